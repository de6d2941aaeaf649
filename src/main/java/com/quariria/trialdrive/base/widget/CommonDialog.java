/*
 * Shows a message with confirm and cancel buttons as a full-width dialog pinned to the bottom of
 * the screen, and reports the tapped button through BackCallback. The text setters only store
 * strings, and onCreate copies them into the views once, when the dialog is first shown. So they
 * must be called before show(); later calls change only the fields. A tap outside the dialog
 * closes it without invoking the callback.
 */
package com.quariria.trialdrive.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quariria.trialdrive.R;

public class CommonDialog extends Dialog {
    public static String BUTTON_OK     = "ok";
    public static String BUTTON_CANCEL = "cancel";
    private Context                 context;
    private String                  contentText;
    private String                  confirmText;
    private String                  cancelText;
    private BackCallback            callback;
    private TextView                contentView;
    private TextView                confirmButton;
    private TextView                cancelButton;
    private View                    layoutView;

    public CommonDialog(Context context, int res, BackCallback callback) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.callback = callback;
        // A res of 0 selects the default common_dialog layout. Any custom layout must still
        // provide tvContant, btnConfirm and btnCancel, or initViews yields null views and binding
        // throws.
        View inflate = View.inflate(this.context,
                res == 0 ? R.layout.common_dialog : res, null);
        layoutView = inflate;

    }
    /**
     * set cancel button text
     * @param text cancel text
     */
    public void setCancelText(String text) {
        cancelText = text;
    }

    public void setContentText(String text) {
        contentText = text;
    }

    /**
     * set confirm button text
     * @param text confirm text
     */
    public void setConfirmText(String text) {
        confirmText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutView);
        // Closing by an outside touch bypasses bindClicks, so the callback never hears about this
        // exit.
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = -1;
        param.height = -2;
        window.setAttributes(param);
        // initViews must run first, because bindTexts and bindClicks use the view fields it fills.
        initViews();
        bindTexts();
        bindClicks();
    }

    private void bindClicks() {
        // The callback must be non-null. It runs before dismiss.
        confirmButton.setOnClickListener(v -> {

            callback.back(BUTTON_OK);
            dismiss();
        });
        cancelButton.setOnClickListener(v -> {
            callback.back(BUTTON_CANCEL);
            dismiss();
        });
    }

    private void bindTexts() {
        // A text left null keeps whatever the layout XML defines for that view.
        if (null != contentText) {
            contentView.setText(contentText);
        }
        if (null != confirmText) {
            confirmButton.setText(confirmText);
        }
        if (null != cancelText) {
            cancelButton.setText(cancelText);
        }
    }

    private void initViews() {
        contentView = findViewById(R.id.tvContant);
        confirmButton = findViewById(R.id.btnConfirm);
        cancelButton = findViewById(R.id.btnCancel);
    }


    public interface BackCallback {
        /**
         * @param button BUTTON_OK or BUTTON_CANCEL
         */
        void back(String button);
    }
}
