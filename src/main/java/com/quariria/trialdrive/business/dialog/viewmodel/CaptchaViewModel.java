/*
 * Feeds two LiveData streams from network calls: one carries the captcha image content as a
 * string, the other whether a submitted code was accepted. Each request subscribes through a
 * NetObserver bound to this view model. Failures post "" and false, so observers receive a value
 * whether the call succeeds or fails.
 */
package com.quariria.trialdrive.business.dialog.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;

public class CaptchaViewModel extends BaseViewModel {


    /**
     * Holds the response string, or "" after a failed load, so observers should treat an empty
     * value as no image.
     */
    private MutableLiveData<String> imageLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> checkImageCode = new MutableLiveData<>();

    public MutableLiveData<Boolean> getCheckImageCode() {
        return checkImageCode;
    }

    public MutableLiveData<String> getImageLiveData() {
        return imageLiveData;
    }

    /**
     * setValue must be called on the main thread, so this depends on the repository's observable
     * delivering its results there.
     */
    public void loadImageCaptcha(String phone,String type) {
        NetRepository.getInstance().getImageCaptcha(phone,type)
                .subscribe(new NetObserver<String>(this) {
                    @Override
                    public void onError(Throwable t) {
                        // The base class handling runs first, then the empty value is posted.
                        super.onError(t);
                        imageLiveData.setValue("");
                    }

                    @Override
                    public void onNext(String content) {

                     if (content.contains("="))
                     {
                         content=content.replace("=","=");
                         imageLiveData.setValue(content);
                     }
                     else
                         imageLiveData.setValue(content);

                    }
                });
    }


    public void checkCaptcha(String phone, String imageId, String imageCode) {
        NetRepository.getInstance().checkImageCaptcha(phone, imageId, imageCode)
                .subscribe(new NetObserver<HttpResponse>(this) {

                    @Override
                    public void onError(Throwable t) {
                        // After the base handling, false is posted, so a network failure reads the
                        // same as a rejected code.
                        super.onError(t);

                        checkImageCode.setValue(false);
                    }

                    @Override
                    public void onNext(HttpResponse response) {

                        // Any response that reaches onNext counts as a pass; its contents are not
                        // examined here.
                        checkImageCode.setValue(true);

                    }
                });
    }
}
