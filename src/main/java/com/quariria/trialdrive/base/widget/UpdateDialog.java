/*
 * A dialog built from update_dialog whose OK button opens the update address with an ACTION_VIEW
 * intent. Both buttons close the dialog. The layout must provide btnOk and btnCancel, since their
 * listeners are set without null checks.
 */
package com.quariria.trialdrive.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.quariria.trialdrive.FunDriveApplication;
import com.quariria.trialdrive.R;

public class UpdateDialog extends Dialog {
    private String updateUrl;

    public UpdateDialog(Context context, String updateUrl) {
        super(context);
        this.updateUrl = updateUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        findViewById(R.id.btnOk).setOnClickListener(clickListener);
        findViewById(R.id.btnCancel).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.btnOk == v.getId()) {
                //执行下载更新动作
                Uri uri = Uri.parse("https://" + updateUrl);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an Activity.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FunDriveApplication.getInstance()
                        .startActivity(it);
                dismiss();
            } else if (R.id.btnCancel == v.getId()) {
                dismiss();
            } else {
                //非正常关闭
                dismiss();
            }
        }
    };
}
