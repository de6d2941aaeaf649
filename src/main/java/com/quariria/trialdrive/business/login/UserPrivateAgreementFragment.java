/*
 * Shows a fixed web page. Once the base fragment has created the view, it loads the address from
 * HttpConfig.getH5ParvateProtocol into the AbstractWebViewBinding's webView through
 * WebViewUtils.loadWebPage.
 */
package com.quariria.trialdrive.business.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.common.WebViewUtils;
import com.quariria.trialdrive.databinding.AbstractWebViewBinding;
import com.quariria.trialdrive.datasource.network.ip.HttpConfig;

//隐私协议
public class UserPrivateAgreementFragment extends BaseBindingFragment<AbstractWebViewBinding, BaseViewModel> implements OnIndexClickListener {
    /**
     * This tag string equals the class's simple name.
     */
    public static String TAG = "UserPrivateAgreementFragment";

    @SuppressLint("JavascriptInterface")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base call runs first, because the page load after it reads binding.webView.
        super.onViewCreated(view, savedInstanceState);
        String h5ParvateProtocol = HttpConfig.getH5ParvateProtocol();
        WebViewUtils.loadWebPage(binding.webView, h5ParvateProtocol);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_user_private_agreement;
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(int postion) {

    }
}
