/*
 * Shows a small dimmed notice that a named command failed, then closes itself two seconds later.
 * The command text comes in through the constructor and is kept in fields rather than arguments,
 * and onCreateView prints it with a fixed failure suffix. onViewCreated posts the timed dismiss on
 * a main-thread handler, and onDestroy clears that handler so no pending dismiss runs after the
 * fragment is gone.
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
import com.quariria.trialdrive.databinding.SingleTextBinding2;

@SuppressLint("ValidFragment")
public class CmdFailedDialog extends DialogFragment {

    public static String TAG = "SafeInitDialog";

    private SingleTextBinding2 binding;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String mCmdStr;
    private String mReason;

    public CmdFailedDialog() {
    }

    /**
     * Callers use this one; the no-argument constructor, which the system uses to recreate a
     * fragment, leaves both fields null.
     */
    public CmdFailedDialog(String cmdStr, String reason) {
        mCmdStr = cmdStr;
        mReason = reason;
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
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_cmd_failed, null, false);
        // String concatenation turns a null command into the text "null" before the suffix.
        binding.textView.setText(mCmdStr + "执行失败！");
        return binding.getRoot();
    }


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
            // Width is 39.4 percent of the screen, for example 1080 px gives (int) 425.52 = 425
            // px.
            lp.width = (int) (width * 0.394f);
            lp.dimAmount = 0.6f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // Dialog正常比较长按屏幕外部时，Dialog消失
            if (getDialog() != null) {
                getDialog().setCanceledOnTouchOutside(true);
            }
            // Called last, so back press does not close the notice; only the timer or a caller
            // dismisses it.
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
        // Dismissing with state loss allowed keeps the delayed call from throwing if the host has
        // already saved its state.
        handler.postDelayed(this::dismissAllowingStateLoss, 2000);// 2s后关闭dialog
    }
}
