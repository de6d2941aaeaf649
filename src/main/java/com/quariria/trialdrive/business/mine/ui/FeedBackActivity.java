/*
 * Opens the feedback screen. startFeedBackActivity launches it with no extras, and onCreate gives
 * FragmentOps a new FeedBackFragment together with its tag.
 */
package com.quariria.trialdrive.business.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.base.activity.BaseActivity;

public class FeedBackActivity extends BaseActivity {
    public static void startFeedBackActivity(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment instance is built on every onCreate, including when the activity is
        // recreated.
        FragmentOps.initFragment(getSupportFragmentManager(), new FeedBackFragment(), FeedBackFragment.TAG);
    }
}
