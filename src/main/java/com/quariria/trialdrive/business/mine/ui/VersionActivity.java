/*
 * Version screen that binds activity_version and sets the displayed value to "V" joined with a
 * fixed string, so it reads V1.1.0 until that literal changes; startVersionActivity launches it
 * from any Context.
 */
package com.quariria.trialdrive.business.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.databinding.ValueBinding;

public class VersionActivity extends BaseActivity {

    public static void startVersionActivity(Context context) {
        Intent intent = new Intent(context, VersionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ValueBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_version);
        binding.setValue("V".concat("1.1.0"));
    }
}
