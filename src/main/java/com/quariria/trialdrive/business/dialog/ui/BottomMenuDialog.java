/*
 * Shows a list of strings as a full-width sheet pinned to the bottom of a dimmed screen and
 * reports taps through a callback. The caller sets the list and the callback on the instance
 * before showing it, and onViewCreated builds the adapter from that list and wires both click
 * paths. A row tap passes the row index and a title tap passes -1, so one handler can tell them
 * apart.
 */
package com.quariria.trialdrive.business.dialog.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.databinding.ListDialogBinding;

import java.util.List;

public class BottomMenuDialog extends DialogFragment {

    public static String TAG = "bottom_dialog";

    private ListDialogBinding binding;

    private CallBack callBack;

    /**
     * Read only in onViewCreated and kept in a field, not in the arguments, so it must be set
     * before the view is created.
     */
    private List<String> listData;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setListData(List<String> listData) {
        this.listData = listData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; size and placement come from the window attributes set in
        // onStart instead.
        binding = (ListDialogBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_bottom_menu, null, false);
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Dim level on the 0 to 1 scale; it only takes effect with FLAG_DIM_BEHIND, added
            // below.
            lp.dimAmount = 0.6f;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // Dialog正常比较长按屏幕外部时，Dialog消失
            if (getDialog() != null) {
                getDialog().setCanceledOnTouchOutside(true);
            }
            // This sheet stays cancelable, so back press or a tap outside closes it.
            setCancelable(true);
        }
    }

    /**
     * 开始使用dialog
     *
     * @param view               {@link View}
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context the adapter cannot be built, so the list and both click handlers are
        // left unset.
        if (getContext() == null) {
            return;
        }
        BottomMenuAdapter adapter = new BottomMenuAdapter(getContext(),
                android.R.layout.simple_expandable_list_item_1, listData);
        binding.listView.setAdapter(adapter);

        binding.listView.setOnItemClickListener((p, v, i, id) -> {
            if (null != callBack) {
                callBack.onClick(i);
            }
        });

        binding.titleView.setOnClickListener(v -> {
            if (null != callBack) {
                callBack.onClick(-1);
            }
        });
    }

    public interface CallBack {
        void onClick(int position);
    }
}
