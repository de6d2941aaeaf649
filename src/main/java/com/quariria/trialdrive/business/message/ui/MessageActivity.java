/*
 * Hosts the message list: a static helper launches the activity from any context, and onCreate
 * places a MessageFragment under its tag through FragmentOps.
 */
package com.quariria.trialdrive.business.message.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.base.activity.BaseActivity;

public class MessageActivity extends BaseActivity {
    /**
     * Uses an explicit intent with no extras, since the fragment takes no arguments.
     */
    public static void startMessageActivity(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentOps.initFragment(getSupportFragmentManager(), new MessageFragment(),MessageFragment.TAG);
    }
}
