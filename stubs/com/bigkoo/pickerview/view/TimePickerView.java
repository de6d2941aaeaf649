// Stand-in for the unserved PickerView library (com.contrarywind:Android-PickerView): date (and time) picker.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * type is {year, month, day, hours, minutes, seconds}. A date dialog is shown; when hours or
 * minutes are wanted a time dialog follows, then the listener gets the picked Date.
 */
public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
        Calendar startDate, Calendar endDate) {
        super(context);
        this.listener = listener;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Dialog createDialog() {
        Calendar picked = Calendar.getInstance();
        if (startDate != null && picked.before(startDate)) {
            picked.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && picked.after(endDate)) {
            picked.setTimeInMillis(endDate.getTimeInMillis());
        }
        // The date dialog always shows; only hours or minutes add a time dialog, and seconds
        // become 0, where the library shows one wheel per true entry.
        boolean withTime = type != null && type.length > 4 && (type[3] || type[4]);
        DatePickerDialog dateDialog = new DatePickerDialog(context, (view, year, month, day) -> {
            picked.set(year, month, day);
            if (withTime) {
                dialog = new TimePickerDialog(context, (tv, hour, minute) -> {
                    picked.set(Calendar.HOUR_OF_DAY, hour);
                    picked.set(Calendar.MINUTE, minute);
                    picked.set(Calendar.SECOND, 0);
                    deliver(picked);
                }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true);
                dialog.show();
            } else {
                deliver(picked);
            }
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            dateDialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            dateDialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        return dateDialog;
    }

    private void deliver(Calendar picked) {
        if (listener != null) {
            // The view argument is null; the library passes the confirming view.
            listener.onTimeSelect(picked.getTime(), null);
        }
    }
}
