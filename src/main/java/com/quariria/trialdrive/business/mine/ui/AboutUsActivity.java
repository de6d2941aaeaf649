/*
 * Static about screen: startAboutUsActivity launches it with an explicit intent, and onCreate only
 * inflates its layout, with no view model or click handling.
 */
package com.quariria.trialdrive.business.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.activity.BaseActivity;

public class AboutUsActivity extends BaseActivity {
    public static void startAboutUsActivity(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about__us);
    }
}
