/*
 * Help screen showing a web page: onCreate binds the layout through data binding, takes the help
 * URL from HttpConfig and loads it into the binding's web view through WebViewUtils. The click
 * listener does nothing.
 */
package com.quariria.trialdrive.business.mine.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.common.WebViewUtils;
import com.quariria.trialdrive.datasource.network.ip.HttpConfig;
import com.quariria.trialdrive.databinding.WebBaseBinding;

public class HelpActivity extends BaseActivity implements View.OnClickListener{
    WebBaseBinding binding;
    public static void startHelpActivity(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is kept in a field, so the web view stays reachable after onCreate.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_help);
        String url = HttpConfig.getH5Help();
        WebViewUtils.loadWebPage(binding.webView, url);
    }

    @Override
    public void onClick(View v) {
    }

}
