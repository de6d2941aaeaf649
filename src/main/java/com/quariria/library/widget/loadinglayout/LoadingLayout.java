/*
 * Lays a white cover over its content that shows either a spinner or a retry prompt. The cover is
 * built on the first showProgress or showRetryView and reused after that. Each of these calls
 * re-adds the cover if it was detached and brings it to the top of the child stack. removeProgress
 * only hides the cover and stops the spinner, leaving the views ready for the next call.
 */
package com.quariria.library.widget.loadinglayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Wraps page content. showProgress covers it with a spinner, showRetryView with a
 * "tap to retry" prompt that calls CallBack.onRetry, removeProgress uncovers it.
 */
public class LoadingLayout extends FrameLayout {

    private LinearLayout cover;
    private LoadingView loadingView;
    private TextView retryView;
    private CallBack callBack;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void ensureCover() {
        if (cover == null) {
            Context context = getContext();
            cover = new LinearLayout(context);
            cover.setOrientation(LinearLayout.VERTICAL);
            cover.setGravity(Gravity.CENTER);
            cover.setBackgroundColor(Color.WHITE);
            // Clickable, so taps on the cover do not reach the content beneath it.
            cover.setClickable(true);
            loadingView = new LoadingView(context);
            cover.addView(loadingView);
            retryView = new TextView(context);
            retryView.setText("加载失败，点击重试");
            retryView.setTextColor(0xFF999999);
            retryView.setGravity(Gravity.CENTER);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            retryView.setPadding(pad, pad, pad, pad);
            // callBack is read at click time, so setCallBack can be called before or after the
            // cover exists.
            retryView.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.onRetry();
                }
            });
            cover.addView(retryView);
        }
        // Re-added if something removed it, for example removeAllViews on this layout.
        if (cover.getParent() == null) {
            addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the cover above content children that were added after it.
        cover.bringToFront();
    }

    public void showProgress() {
        ensureCover();
        // The spinner's visibility is restored by showAnimation, which sets it VISIBLE and so
        // undoes a previous showRetryView.
        retryView.setVisibility(View.GONE);
        cover.setVisibility(View.VISIBLE);
        loadingView.showAnimation();
    }

    public void showRetryView() {
        ensureCover();
        // Stopped as well as hidden, so the animator no longer invalidates a view that is gone.
        loadingView.stopAnimation();
        loadingView.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
        cover.setVisibility(View.VISIBLE);
    }

    public void removeProgress() {
        // Before the cover exists there is nothing to hide.
        if (cover != null) {
            loadingView.stopAnimation();
            cover.setVisibility(View.GONE);
        }
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onRetry();
    }
}
