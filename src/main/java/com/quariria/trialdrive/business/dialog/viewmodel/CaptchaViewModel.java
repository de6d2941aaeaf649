package com.quariria.trialdrive.business.dialog.viewmodel;

import androidx.lifecycle.o;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;

/**
 * Loads image captchas and checks the entered code, publishing both results for the view to
 * observe.
 */
public class CaptchaViewModel extends BaseViewModel {


    private o<String> imageLiveData = new o<>();
    private o<Boolean> checkImageCode = new o<>();

    public o<Boolean> getCheckImageCode() {
        return checkImageCode;
    }

    public o<String> getImageLiveData() {
        return imageLiveData;
    }

    public void loadImageCaptcha(String phone,String type) {
        NetRepository.getInstance().getImageCaptcha(phone,type)
                .a(new NetObserver<String>(this) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Failure is published as an empty string, so observers must treat an
                        // empty value as no image.
                        imageLiveData.i("");
                    }

                    @Override
                    public void onNext(String content) {

                     if (content.contains("="))
                     {
                         content=content.replace("=","=");
                         imageLiveData.i(content);
                     }
                     else
                         imageLiveData.i(content);

                    }
                });
    }


    public void checkCaptcha(String phone, String imageId, String imageCode) {
        NetRepository.getInstance().checkImageCaptcha(phone, imageId, imageCode)
                .a(new NetObserver<HttpResponse>(this) {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                        // Errors publish false. onNext publishes true for any response without
                        // reading its content, so true only means the request itself succeeded.
                        checkImageCode.i(false);
                    }

                    @Override
                    public void onNext(HttpResponse response) {

                        checkImageCode.i(true);

                    }
                });
    }
}
