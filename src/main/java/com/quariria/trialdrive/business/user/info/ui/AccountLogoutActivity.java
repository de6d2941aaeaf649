package com.quariria.trialdrive.business.user.info.ui;

import android.content.Intent;
import android.os.Bundle;

import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.business.RequestCode;
import com.quariria.trialdrive.business.sms.ui.SmsVerifyActivity;

/**
 * Account closing: the user confirms by SMS code (type 5) on SmsVerifyActivity, which deletes the
 * account. The SMS page's result is handed back to the caller.
 */
public class AccountLogoutActivity extends BaseActivity {
    private static final int SMS_TYPE_ACCOUNT_DEL = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SmsVerifyActivity.startSelf(this, SMS_TYPE_ACCOUNT_DEL, RequestCode.REQUEST_START_SMS_VERIFY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.REQUEST_START_SMS_VERIFY) {
            setResult(resultCode);
            finish();
        }
    }
}
