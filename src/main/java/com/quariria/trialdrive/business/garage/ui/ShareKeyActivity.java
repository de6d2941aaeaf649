/*
 * Opens a screen that shows a SharedKeyFragment and tells it which entry point started it. Callers
 * go through startShareKeyActivity, which puts the entry value into the intent. onCreate copies
 * that value into the fragment's arguments before handing the fragment to FragmentOps.
 */
package com.quariria.trialdrive.business.garage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.base.activity.BaseActivity;

/**
 * 分享钥匙
 */
public class ShareKeyActivity extends BaseActivity {

    /**
     * The same key names both the intent extra and the fragment argument.
     */
    public static String KEY_ENTER_FROM = "KEY_ENTER_FROM";
    public static int ENTER_FROM_HOME = 1;
    public static int ENTER_FROM_GARAGE = 2;

    public static void startShareKeyActivity(Context context, int enterFrom) {
        Intent intent = new Intent(context, ShareKeyActivity.class);
        intent.putExtra(KEY_ENTER_FROM, enterFrom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedKeyFragment fragment = new SharedKeyFragment();
        Bundle bundle = new Bundle();
        // An intent without the extra, such as one built without startShareKeyActivity, is treated
        // as coming from the garage (2).
        bundle.putInt(KEY_ENTER_FROM, getIntent().getIntExtra(KEY_ENTER_FROM, ENTER_FROM_GARAGE));
        fragment.setArguments(bundle);
        FragmentOps.initFragment(getSupportFragmentManager(), fragment, SharedKeyFragment.TAG);
    }
}
