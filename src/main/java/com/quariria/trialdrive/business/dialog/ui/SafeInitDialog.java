/*
 * Shows a frameless loading dialog with a message and an endlessly spinning image over a dimmed
 * screen. The message comes from the constructor or setContent and is written into the inflated
 * binding's text view. onViewCreated starts the rotation and onDestroyView cancels it. onCreate
 * keeps the instance across configuration changes and dismisses any instance rebuilt from saved
 * state. onStart sizes the window to a fraction of the screen width each time the dialog starts.
 */
package com.quariria.trialdrive.business.dialog.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.library.utils.UiOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.databinding.ImageTextBinding;
import com.tencent.mars.xlog.Log;

public class SafeInitDialog extends DialogFragment {

    private ImageTextBinding binding;
    /**
     * Held so onCreateView can show text given before the view exists; an instance made through
     * the no-argument constructor starts with null here.
     */
    String contentMsg;

    /**
     * Stays null until startAnimation runs, which is why stopAnimation checks it before
     * cancelling.
     */
    private ObjectAnimator animator;

    public SafeInitDialog() {
    }

    public SafeInitDialog(String contentMsg) {
        this.contentMsg = contentMsg;
    }

    /**
     * Turns the image one full circle every 2000 ms at constant speed, jumping back to 0 and
     * repeating until cancelled. It reads binding, so it is only called from onViewCreated, after
     * onCreateView has set it.
     */
    private void startAnimation() {
        binding.loadingImage.setImageResource(R.drawable.icon_active_ing);
        animator = ObjectAnimator.ofFloat(binding.loadingImage, "rotation", 0f, 360f);
        animator.setDuration(2000);
        //设置动画重复次数
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);//ValueAnimator.RESTART:重新播放
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // Cancelling leaves the image at whatever angle it had reached, so this puts it back
            // to 0 degrees.
            binding.loadingImage.setRotation(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme);
        // Kept across a configuration change, so BaseActivity's shared reference can still close it.
        // One restored after the process was gone has nothing left to close it, so it closes itself.
        setRetainInstance(true);
        if (saveInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the returned root becomes the dialog's content.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_safe_init, null, false);
        binding.captchaText.setText(contentMsg);
        View root = binding.getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        stopAnimation();
        super.onDestroyView();
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow == null) {
                return;
            }
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            //设置弹窗宽度
            params.width = (int) (UiOps.getScreenWidth(getContext()) * ( 0.394f));
            // This dim level only takes effect together with FLAG_DIM_BEHIND, which is added after
            // the attributes are applied.
            params.dimAmount = 0.6f;
            dialogWindow.setAttributes(params);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (getDialog() != null) {
                getDialog().setCanceledOnTouchOutside(true);
            }
            this.setCancelable(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only logs whether the key manager's status equals 0; the dialog behaves the same either
        // way.
        Log.e("SafeInitDailog","QuaririaSecureKeyManager.getInitializationStatus() == QuaririaErrorCode.OK ==========  "+(QuaririaSecureKeyManager.getInitializationStatus() == 0));
        startAnimation();
    }

    public static String TAG = "SafeInitDialog";

    /**
     * Updates both the stored text and the visible one. binding is assigned in onCreateView, so
     * this must run after the view exists; the stored copy is shown again if the view is created
     * anew.
     */
    public void setContent (String content) {
        contentMsg = content;
        binding.captchaText.setText(content);
    }
}
