/*
 * Phone-number input built on a data-binding layout. The constructor reads a title and a hint from
 * styled attributes, then inflates view_change_phone_edit and sets its EditText to phone input
 * capped at 11 characters. The static helpers all work on that same EditText: bindTextChanged
 * reports each edit to an InverseBindingListener, setCenterText writes a value only when it
 * differs from the current text, and getCenterText reads the text back as a String.
 */
package com.quariria.trialdrive.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;

import com.quariria.library.impl.TextWatcherImpl;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.Styleable;
import com.quariria.trialdrive.databinding.AbstractInputBinding;

/**
 * 修改手机号码输入框
 *
 */
public class ChangePhoneEditView extends LinearLayout {
    /**
     * Generated binding for the inflated layout, assigned in initView; getCenterEdit and every
     * static helper reach the EditText through it.
     */
    private AbstractInputBinding binding;
    private String title;
    private String hint;

    public ChangePhoneEditView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public static void bindTextChanged(ChangePhoneEditView view,
                                       final InverseBindingListener listener) {
        view.getCenterEdit().addTextChangedListener(new TextWatcherImpl(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                listener.onChange();
            }
        });
    }

    /**
     * Returns early when the text already matches, including null against empty text, because
     * setting the same text again would fire the watcher added by bindTextChanged and call the
     * listener for no real change. A null notice against non-empty text falls through and calls
     * setText(null).
     */
    public static void setCenterText(ChangePhoneEditView view, String notice) {
        CharSequence oldText = view.getCenterEdit().getText();
        // 内容相同时不重复设置
        if (notice == oldText
                || (notice == null && oldText.length() == 0)) {
            return;
        }
        if (oldText.toString().equals(notice)) {
            return;
        }
        view.getCenterEdit().setText(notice);
    }

    public static String getCenterText(ChangePhoneEditView view) {
        return view.getCenterEdit().getText().toString();
    }

    public ChangePhoneEditView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        // Attributes are read first because initView copies title and hint into the binding.
        readAttributes(context, attributeSet);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        // Indices 2 and 1 of Styleable.MobileEditView fill title and hint; an absent attribute
        // leaves the field null.
        TypedArray array = context.obtainStyledAttributes(attributeSet,
                Styleable.MobileEditView);
        if (null != array) {
            title = array.getString(2);
            hint = array.getString(1);
            array.getInt(0, 0);

        }
        if (null != array) {
            array.recycle();
        }
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.inflate(mInflater, R.layout.view_change_phone_edit, this,
                true);
        binding.setHint(title);
        binding.setText(hint);
        binding.editText.setInputType(InputType.TYPE_CLASS_PHONE);
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        binding.editText.setFilters(filters);

        }

    public EditText getCenterEdit() {
        return binding.editText;
    }


}
