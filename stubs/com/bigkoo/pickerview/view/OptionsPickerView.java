// Stand-in for the unserved PickerView library (com.contrarywind:Android-PickerView): single-column option list.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final List<T> items = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        items.clear();
        if (optionsItems != null) {
            items.addAll(optionsItems);
        }
    }

    @Override
    protected Dialog createDialog() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        return new AlertDialog.Builder(context)
            .setItems(labels, (d, which) -> {
                if (listener != null) {
                    // Only the tapped row is reported: options2 and options3 are 0 and the view is
                    // null, unlike the library.
                    listener.onOptionsSelect(which, 0, 0, null);
                }
            })
            .setNegativeButton(android.R.string.cancel, null)
            .create();
    }
}
