// Stand-in for the unserved PickerView library (com.contrarywind:Android-PickerView): time pick callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
