// Stand-in for the unserved PickerView library (com.contrarywind:Android-PickerView): dialog holder.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;

public abstract class BasePickerView {
    protected final Context context;
    protected Dialog dialog;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    protected abstract Dialog createDialog();

    /**
     * Builds a new Dialog on each call, unlike the library's wheel panel.
     */
    public void show() {
        dialog = createDialog();
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
