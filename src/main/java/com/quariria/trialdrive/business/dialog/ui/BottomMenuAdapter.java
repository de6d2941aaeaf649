/*
 * Lets ArrayAdapter inflate each row from the given resource and bind its string, then restyles
 * the row when it is a TextView.
 */
package com.quariria.trialdrive.business.dialog.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * BottomMenuDialog 的菜单列表，每行一个居中的文字项
 */
public class BottomMenuAdapter extends ArrayAdapter<String> {

    public BottomMenuAdapter(Context context, int resource, List<String> objects) {
        // A null list becomes an empty one, so getCount and the other list calls always have a
        // list to work on.
        super(context, resource, objects == null ? new ArrayList<>() : objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The style is set on every call, including on recycled views, so each row gets it. A row
        // layout that is not a TextView is returned unstyled.
        if (view instanceof TextView) {
            ((TextView) view).setGravity(Gravity.CENTER);
            ((TextView) view).setTextSize(16);
            ((TextView) view).setTextColor(0xFF333333);
        }
        return view;
    }
}
