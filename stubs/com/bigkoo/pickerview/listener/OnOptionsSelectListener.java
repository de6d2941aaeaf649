// Stand-in for the unserved PickerView library (com.contrarywind:Android-PickerView): option pick callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
