/*
 * Sends user feedback through the network repository and reports the outcome via LiveData. A
 * succeeded response posts its message to the inherited toast LiveData and sets feedbackSucceed to
 * true.
 */
package com.quariria.trialdrive.business.mine.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;

public class FeedBackViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> feedbackSucceed = new MutableLiveData<>();

    public MutableLiveData<Boolean> getFeedbackSucceed() {
        return feedbackSucceed;
    }

    public void sendFeedback(String suggest, int suggestType) {
        NetRepository.getInstance().sendFeedBack(suggest, suggestType)
                .subscribe(new NetObserver<HttpResponse>(this, 18) {
                    @Override
                    public void onNext(HttpResponse value) {
                        // A response not marked succeeded leaves both LiveData values untouched;
                        // this class itself never posts false to feedbackSucceed.
                        if (value.isSucceed()) {
                            getToastMessage().setValue(value.getMsg());
                            feedbackSucceed.setValue(true);
                        }
                    }
                });
    }
}
