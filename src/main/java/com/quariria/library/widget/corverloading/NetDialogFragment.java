/*
 * Covers the screen with a centred spinning LoadingView on a transparent, lightly dimmed dialog
 * window. The spinner starts in onStart, once the view exists. It stops in dismiss, which closes
 * the dialog while allowing state loss.
 */
package com.quariria.library.widget.corverloading;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quariria.library.widget.loadinglayout.LoadingView;

/**
 * Covering progress dialog shown while a request runs; back does not close it.
 */
public class NetDialogFragment extends DialogFragment {

    private LoadingView loadingView;

    /**
     * A null bundle leaves the arguments unset.
     */
    public static NetDialogFragment getInstance(Bundle bundle) {
        NetDialogFragment fragment = new NetDialogFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Also ignores taps outside the dialog, so only dismiss closes it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built in code with no layout resource; the frame lets the spinner be centred.
        FrameLayout root = new FrameLayout(inflater.getContext());
        loadingView = new LoadingView(inflater.getContext());
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // Styled here, after the dialog exists. The transparent background leaves only the spinner
        // visible, and a dim amount of 0.2 darkens what lies behind it slightly.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
        // onStart can run again when the host returns to the foreground. showAnimation does not
        // restart an animator that is already running.
        if (loadingView != null) {
            loadingView.showAnimation();
        }
    }

    /** Safe before the show transaction ran and after the host saved its state. */
    @Override
    public void dismiss() {
        if (loadingView != null) {
            loadingView.stopAnimation();
        }
        // Any IllegalStateException thrown while dismissing is swallowed.
        try {
            dismissAllowingStateLoss();
        } catch (IllegalStateException ignored) {
            // never attached to a FragmentManager
        }
    }
}
