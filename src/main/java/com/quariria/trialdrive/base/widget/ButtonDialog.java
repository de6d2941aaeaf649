/*
 * Shows a caller-supplied layout as a full-width dialog pinned to the bottom of the screen, and
 * reports which of three views was tapped through ResultCallback before closing itself. The layout
 * must contain views with ids tvContant, btnConfirm and btnCancel, because onCreate attaches the
 * shared listener to each without a null check.
 */
package com.quariria.trialdrive.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quariria.trialdrive.R;

public class ButtonDialog extends Dialog {
    public static String CONTENT_KEY = "contant";
    public static String OK          = "ok";
    public static String CANCEL      = "cancel";
    private View     contentView;
    private ResultCallback callback;

    public ButtonDialog(Context context, int layoutId, ResultCallback callback) {
        super(context, R.style.MyDialog);
        // The layout is inflated in the constructor with no parent, and is only attached to the
        // window in onCreate.
        contentView = View.inflate(context, layoutId, null);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.contentView);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams param = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height fitted to the
        // content.
        param.width = -1;
        param.height = -2;
        window.setAttributes(param);
        findViewById(R.id.tvContant).setOnClickListener(clickListener);
        findViewById(R.id.btnConfirm).setOnClickListener(clickListener);
        findViewById(R.id.btnCancel).setOnClickListener(clickListener);
    }

    /**
     * The callback is invoked before dismiss, so it runs while the dialog is still showing, and it
     * must not be null.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.btnConfirm == v.getId()) {
                callback.back(OK);
                dismiss();
            } else if (R.id.btnCancel == v.getId()) {
                callback.back(CANCEL);
                dismiss();
            } else {
                // Only tvContant reaches this branch, and it reports CONTENT_KEY.
                callback.back(CONTENT_KEY);
                dismiss();
            }
        }
    };

    public interface ResultCallback {
        void back(String button);
    }
}
