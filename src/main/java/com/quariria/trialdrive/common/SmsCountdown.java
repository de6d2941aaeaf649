/*
 * Tracks a 60-second SMS resend window by saving the send time under "sms_time" through SaverOps,
 * so the window outlasts the screen that started it. recordSmsSent must be called when a code is
 * sent. isCountingDown and startCountdown then measure the elapsed seconds from that saved time,
 * and startCountdown steps a TextView through the remaining seconds with an RxJava interval.
 */
package com.quariria.trialdrive.common;

import android.widget.TextView;

import com.quariria.library.impl.BaseObserver;
import com.quariria.library.saver.SaverOps;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 短信倒计时类，提供记录短信发送时间，提供短信倒计时
 */
public class SmsCountdown {

    private Disposable disposable;

    /**
     * 获取上次发送短信到现在经过的秒数
     *
     * @return 上次发送短信到现在经过的秒数
     */
    private long getSecondsSinceSent() {
        long phoneTime = SaverOps.getInstance().getLong("sms_time", 0);
        long now = System.currentTimeMillis();
        return (now - phoneTime) / 1000;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    /**
     * 短信是否正在倒计时 通过判断当前时间与sendSmsTime时间差是否不超过60秒
     *
     * @return true 正在倒计时
     */
    public boolean isCountingDown() {
        long phoneTime = SaverOps.getInstance().getLong("sms_time", 0);
        // With no saved time, the default of 0 makes the elapsed time huge, so the result is
        // false. Exactly 60 elapsed seconds still counts as counting down.
        return (System.currentTimeMillis() - phoneTime) / 1000L <= 60;
    }

    /**
     * 记录短信发送的时间
     */
    public void recordSmsSent() {
        SaverOps.getInstance().applyLong("sms_time", System.currentTimeMillis());
    }

    /**
     * 短信倒计时 每隔一秒秒更新sendSms控件，文字显示为倒计时的秒数，控件置灰不可点击
     * 倒计时结束后，更新sendSms为原来的文字，控件变为可点击状态
     *
     * @param view 显示倒计时的控件
     */
    public void startCountdown(TextView view) {
        if (isCountingDown()) {
            long secondsSinceSent = getSecondsSinceSent();
            // The elapsed seconds are fixed once, here. Example: a code sent 20 s ago gives 41
            // ticks that show 40S down to 0S, then onComplete restores the button. The first tick
            // arrives at once, and observeOn keeps the view updates on the main thread.
            io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS).take(61 - secondsSinceSent)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Long>() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            view.setEnabled(true);
                            view.setText("获取验证码");
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // Kept so that the owner can stop the timer through getDisposable.
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long integer) {
                            super.onNext(integer);
                            long value = 60 - integer - secondsSinceSent;
                            view.setEnabled(false);
                            view.setText(String.valueOf(value).concat("S"));
                        }
                    });
        }
    }

}
