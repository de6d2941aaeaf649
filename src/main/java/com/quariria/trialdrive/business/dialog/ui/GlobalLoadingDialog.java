/*
 * Shows a non-cancelable, dimmed loading spinner sized to part of the screen width. The spinner
 * view is inflated in onCreateView, its animation starts in onActivityCreated, which runs after
 * the view exists, and the overridden dismiss stops it before closing. Callers build it through
 * getInstance, which attaches an optional argument bundle.
 */
package com.quariria.trialdrive.business.dialog.ui;

import android.os.Bundle;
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
import com.quariria.trialdrive.databinding.LoadingBinding;

/**
 * The type Loading dialog.
 */
public class GlobalLoadingDialog extends DialogFragment {
    private LoadingBinding binding;

    /**
     * A null bundle leaves the fragment with no arguments at all rather than an empty bundle.
     */
    public static GlobalLoadingDialog getInstance(Bundle bundle) {
        GlobalLoadingDialog fragment = new GlobalLoadingDialog();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Stops the spinner and then dismisses while allowing state loss, so the call does not throw
     * after the host has saved its state. The spinner is only stopped once onCreateView has run.
     */
    @Override
    public void dismiss() {
        if (binding != null) {
            binding.loadingView.stopAnimation();
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on binding having been set in onCreateView, which the fragment lifecycle runs
        // before this callback.
        binding.loadingView.showAnimation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme);
        // Set here and again in onStart; either way back press does not close the spinner, so code
        // must call dismiss.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (LoadingBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_global_loading, null, false);
        return binding.getRoot();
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
            // Same 0.394 factor as the command notices; on a 1440 px screen the window is (int)
            // 567.36 = 567 px wide.
            lp.width = (int) (width * 0.394f);
            lp.dimAmount = 0.6f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // Dialog正常比较长按屏幕外部时，Dialog消失
            if (getDialog() != null) {
                getDialog().setCanceledOnTouchOutside(true);
            }
            setCancelable(false);
        }
    }

}
