/*
 * Decides where the app goes at launch. onCreate posts popAgreementDialog and the observer setup
 * to the main thread. On a first install whose agreement flag is unset, it shows an agreement
 * dialog with tappable privacy and user-agreement links; otherwise it goes straight to
 * requestPermissions. If base permissions are already held, a two-second countdown runs before
 * doNext; if not, permission is requested and onBasePermissionGranted calls doNext directly.
 * doNext sends a logged-in user to the pattern-lock check or home, and anyone else to login.
 * Agreeing also starts a chained fetch of the server protocol versions, type 1 then type 2.
 */
package com.quariria.trialdrive.business.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.quariria.library.dialog.CustomSpannableSpan;
import com.quariria.library.impl.BaseObserver;
import com.quariria.library.permission.PermissionManager;
import com.quariria.library.permission.Permissions;
import com.quariria.library.saver.SaverOps;
import com.quariria.library.utils.DeviceUtil;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.business.h5.H5Activity;
import com.quariria.trialdrive.business.home.HomeActivity;
import com.quariria.trialdrive.business.login.ui.LoginActivity;
import com.quariria.trialdrive.business.splash.viewmodel.SplashActivityViewModel;
import com.quariria.trialdrive.business.user.info.ui.patternlock.CheckPatternLockActivity;
import com.quariria.trialdrive.datasource.network.ip.HttpConfig;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    /**
     * Subscription of the splash countdown, kept so onDestroy can dispose it if the activity
     * closes before the two seconds pass.
     */
    private Disposable disposable;

    private SplashActivityViewModel viewModel;

    /**
     * Set while the agreement dialog exists; the agree button nulls it after dismissing, and
     * onDestroy dismisses whatever is still held.
     */
    private Dialog mAgreementDialog = null;

    /**
     * 首次打开App时显示协议窗口
     */
    private void agreementDialog() {

        String agrument = getString(R.string.agrement_content);

        CustomSpannableSpan customSpannableSpan =
            new CustomSpannableSpan(agrument);

        // lastIndexOf takes the last occurrence of each bracketed title in the text, and every
        // span below covers the six characters starting at that index.
        int privateAcccfirst = agrument.lastIndexOf("《隐");
        int userAcccfirst = agrument.lastIndexOf("《用");

        // 加粗
        StyleSpan styleSpanPrivate = new StyleSpan(Typeface.BOLD);
        customSpannableSpan.setSpan(styleSpanPrivate, privateAcccfirst,
            privateAcccfirst + 6,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan styleSpanUser = new StyleSpan(Typeface.BOLD);
        customSpannableSpan
            .setSpan(styleSpanUser, userAcccfirst, userAcccfirst + 6,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 下划线
        UnderlineSpan underlineSpanPrivate = new UnderlineSpan();
        customSpannableSpan.setSpan(underlineSpanPrivate, privateAcccfirst,
            privateAcccfirst + 6,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpanUser = new UnderlineSpan();
        customSpannableSpan.setSpan(underlineSpanUser, userAcccfirst,
            userAcccfirst + 6,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 点击事件
        String privateProtoc = HttpConfig.getH5ParvateProtocol();
        String userProtoc = HttpConfig.getH5Protocol();

        // The links open in H5Activity with URLs read once from HttpConfig when the dialog is
        // built.
        CustomUrlSpan linkSpanPrivate = new CustomUrlSpan((v) -> {
            H5Activity.startH5Activity(this, privateProtoc, "隐私政策");
        });
        CustomUrlSpan linkSpanUser = new CustomUrlSpan((v) -> {
            H5Activity.startH5Activity(this, userProtoc, "用户协议");
        });

        customSpannableSpan.setSpan(linkSpanPrivate, privateAcccfirst,
            privateAcccfirst + 6,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        customSpannableSpan
            .setSpan(linkSpanUser, userAcccfirst, userAcccfirst + 6,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 字体颜色
        ForegroundColorSpan foregroundColorSpanPrivate =
            new ForegroundColorSpan(getResources().getColor(R.color.black));
        customSpannableSpan.setSpan(foregroundColorSpanPrivate,
            privateAcccfirst, privateAcccfirst + 6,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpanUser =
            new ForegroundColorSpan(getResources().getColor(R.color.black));
        customSpannableSpan
            .setSpan(foregroundColorSpanUser, userAcccfirst, userAcccfirst + 6,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        View view = LayoutInflater.from(this)
            .inflate(R.layout.view_agreement_dialog, null);
        ((TextView) view.findViewById(R.id.agreement_title))
            .setText(getString(R.string.agreement));
        TextView textView = view.findViewById(R.id.agreement_content);
        // LinkMovementMethod is what makes the CustomUrlSpan ranges respond to taps; the
        // transparent highlight hides the selection colour a tap would otherwise leave.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(customSpannableSpan);
        textView.setHighlightColor(
            getResources().getColor(R.color.transparent));

        ((View) view.findViewById(R.id.agreement_left_button_area))
            .setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.agreement_lef_btn))
            .setText("拒绝并退出");
        ((TextView) view.findViewById(R.id.agreement_lef_btn))
            .setOnClickListener((v) -> {
                // Refusing closes the splash without saving any flag, so the dialog appears again
                // on the next launch while the first-install check still holds.
                finish();
            });
        ((TextView) view.findViewById(R.id.agreement_right_btn))
            .setText("同意");
        ((TextView) view.findViewById(R.id.agreement_right_btn))
            .setOnClickListener((v) -> {
                if (mAgreementDialog != null) {
                    mAgreementDialog.dismiss();
                    mAgreementDialog = null;
                }

                // Requests protocol version type 1; its success observer in observeViewModel then
                // requests type 2.
                viewModel.getServerProtoclVersion(1);
                // Saving first_open_app as true is what stops popAgreementDialog from showing this
                // dialog again.
                SaverOps.getInstance().applyBoolean("first_open_app", true);
                SaverOps.getInstance().applyBoolean("read_user_protocol", true);
                SaverOps.getInstance().applyBoolean("read_privacy_protocol", true);

                requestPermissions();
            });
        mAgreementDialog = new Dialog(this);
        mAgreementDialog.setContentView(view);
        // Outside taps cannot dismiss the dialog, so the user must choose a button or press back,
        // which closes the activity.
        mAgreementDialog.setCanceledOnTouchOutside(false);
        mAgreementDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }

            // Returning false leaves the key to the dialog's default handling after finish has
            // been requested.
            return false;
        });
        mAgreementDialog.show();
    }

    private void doNext() {
        if (UserSessionHelper.isLoggedIn()) {
            // A non-empty stored pattern routes through the lock check, whose RESULT_OK is handled
            // in onActivityResult; the splash stays open in the meantime instead of finishing.
            if (!TextUtils.isEmpty(UserSessionHelper.getPatternLock())) {
                CheckPatternLockActivity.startFromSplash(this);
            } else {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }

        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    private void popAgreementDialog() {
        boolean showAgreement =
            SaverOps.getInstance().getBoolean("first_open_app");
        boolean isFirstInstall = DeviceUtil.checkIsFirstInstall(this);

        // Example: a fresh install with no saved flag shows the dialog; once the user has agreed,
        // or if DeviceUtil reports it is not a first install, the permission step runs directly.
        if (!showAgreement && isFirstInstall) {
            // 第一次打开app
            agreementDialog();
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        if (PermissionManager.getInstance()
            .hasPermission(this, Permissions.getBasePermission())) {
            Log.e("requestPermissions", "onBasePermissionGranted   进入倒计时。。。。。。");
            startCountDown();
        } else {
            applyBasePermission();
        }
    }

    private void startCountDown() {
        // The interval first emits after one second and take(2) completes after the second tick,
        // so doNext runs on the main thread about two seconds after the countdown starts.
        Observable.interval(1, 1, TimeUnit.SECONDS)
            .take(2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<Long>() {
                @Override
                public void onComplete() {
                    Log.e("SplashActivity", "倒计时结束 ");
                    doNext();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    disposable = d;
                }
            });
    }

    protected void observeViewModel() {
        // Ignores the posted value, so any result for type 1 leads to the type 2 request.
        viewModel.getPrivacyVersionSucceed().observe(this, isSucceed -> {
            viewModel.getServerProtoclVersion(2);
        });

        viewModel.getUserProtocolVersionSucceed().observe(this, isSucceed -> {
            // do nothing
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
        Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both conditions are needed; any other result leaves the splash open with no navigation.
        if (resultCode == Activity.RESULT_OK &&
            requestCode == CheckPatternLockActivity.REQUEST_CHECK_PATTERN) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void onBasePermissionGranted() {
        super.onBasePermissionGranted();
        // Goes to doNext without the two-second countdown used when permissions were already held.
        doNext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        viewModel = new ViewModelProvider(this).get(SplashActivityViewModel.class);

        // Posting defers the dialog and observer setup until the current main-thread message,
        // including onCreate, has finished.
        new Handler().post(() -> {
            popAgreementDialog();

            observeViewModel();
        });
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Dismisses a dialog still open when the activity is destroyed, such as after refusing or
        // pressing back.
        if (mAgreementDialog != null) {
            mAgreementDialog.dismiss();
        }
        super.onDestroy();
    }

}
