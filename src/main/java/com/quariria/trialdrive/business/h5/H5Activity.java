/*
 * Displays a web page full screen. One of three static starters puts a URL, and optionally a title
 * or a zoom flag, into an Intent. onCreate inflates the layout, reads those extras, sets up the
 * WebView and its chrome client, then loads the URL with the AppHeaders headers and sets the title
 * bar. Load progress flows from the chrome client into the progress bar. The activity finishes on
 * every pause, so it is never resumed from the background.
 */
package com.quariria.trialdrive.business.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.quariria.library.network.util.AppHeaders;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.business.h5.impl.QuaririaWebChromeClient;
import com.quariria.trialdrive.databinding.WebViewBinding;

public class H5Activity extends BaseActivity {

    /**
     * These extra keys are shared by the starters and readIntent, while the zoom flag uses the
     * literal "need_zoom" in both places.
     */
    private static String KEY_H5_URL = "KEY_H5_URL";
    private static String KEY_TITLE = "KEY_TITLE";


    private WebViewBinding binding;
    private String url;
    private boolean needZoom = false;
    private String title = "";

    private void readIntent() {
        url = getIntent().getStringExtra(KEY_H5_URL);
        needZoom = getIntent().getBooleanExtra("need_zoom", false);
        // When no title extra was given, as with the two-argument starters, getStringExtra returns
        // null and replaces the "" default.
        title = getIntent().getStringExtra(KEY_TITLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setChromeClient() {

        if (needZoom) {
            // A value of 300 draws text at three times the default zoom of 100.
            binding.webView.getSettings().setTextZoom(300);
        }
        if (Build.VERSION.SDK_INT > 21) {
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setBlockNetworkImage(false);
        binding.webView.setWebChromeClient(new QuaririaWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                showProgressBar(progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }


    private void showProgressBar(int progress) {
        binding.progressBar.setProgress(progress);
        // For example, progress 42 shows the bar at 42, and progress 100 hides it.
        binding.progressBar.setVisibility((progress == 100) ? View.GONE : View.VISIBLE);
    }

    public static void startH5Activity(Context context, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(KEY_H5_URL, url);
        context.startActivity(intent);
    }

    public static void startH5NeedZoom(Context context, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(KEY_H5_URL, url);
        intent.putExtra("need_zoom", true);
        context.startActivity(intent);
    }

    public static void startH5Activity(Context context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(KEY_H5_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_h5);
        // readIntent must run before setChromeClient, which reads needZoom. Both must run after
        // setContentView, because they use binding.
        readIntent();
        setChromeClient();
        binding.webView.loadUrl(url, AppHeaders.getHeaders());
        binding.titleBar.setTitleText(title);
    }


    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
