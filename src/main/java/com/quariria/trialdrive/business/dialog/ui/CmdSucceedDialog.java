/*
 * Shows a small dimmed notice that a named command succeeded, then closes itself two seconds after
 * its view is created. The text comes in through the constructor, is kept in a plain field and is
 * printed with a fixed success suffix when the view inflates. The delayed dismiss is posted on a
 * main-looper handler in onViewCreated and cancelled in onDestroy, so a notice destroyed early
 * never receives it.
 */
package com.quariria.trialdrive.business.dialog.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.quariria.library.utils.UiOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.databinding.AbstractCaptchaBinding;

@SuppressLint("ValidFragment")
public class CmdSucceedDialog extends DialogFragment {

    public static String TAG = "SafeInitDialog";

    private AbstractCaptchaBinding binding;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Package-visible and not in the arguments, so a fragment rebuilt through the no-argument
     * constructor has it null.
     */
    String mCmdStr;

    public CmdSucceedDialog() {
    }

    public CmdSucceedDialog(String cmdStr) {
        mCmdStr = cmdStr;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme);
        // Kept across a configuration change with its text. One restored after the process was
        // gone has lost its text, so it closes itself.
        setRetainInstance(true);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (AbstractCaptchaBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_cmd_succeed, null, false);
        // A null command shows as "null" in front of the suffix, since Java string concatenation
        // prints null that way.
        binding.captchaText.setText(mCmdStr + "执行成功！");
        return binding.getRoot();
    }


    /**
     * Removing every callback and message on this handler drops the pending dismiss when the
     * fragment is destroyed first.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = UiOps.getScreenWidth(getContext());
            // Same sizing as the failure notice: a 720 px wide screen gives (int) 283.68 = 283 px.
            lp.width = (int) (width * 0.394f);
            lp.dimAmount = 0.6f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // Dialog正常比较长按屏幕外部时，Dialog消失
            if (getDialog() != null) {
                getDialog().setCanceledOnTouchOutside(true);
            }
            // Applied last, so back press is ignored and the notice waits for its timer.
            setCancelable(false);
        }
    }

    /**
     * 开始使用dialog
     *
     * @param view               {@link View}
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler.postDelayed(this::dismissAllowingStateLoss, 2000);// 2s后关闭dialog
    }
}
