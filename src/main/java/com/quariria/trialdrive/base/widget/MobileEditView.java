/*
 * Phone-number input on the view_mobile_edit data-binding layout. The constructor reads attributes
 * first, and initView then passes them into the binding: the title becomes the errorText variable,
 * the clearable flag the enabled variable, and the hint the hintText variable. The EditText itself
 * gets gravity, phone input type and a length filter. The clear icon resets the binding's
 * inputText variable, while the static helpers read and write the EditText directly and write only
 * when the value changes.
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
import com.quariria.trialdrive.databinding.InputBinding;

/**
 * 手机号码输入框
 *
 */
public class MobileEditView extends LinearLayout {
    private String title;
    private String hint;
    private int gravity;
    /**
     * A default cap of 11 characters, also used as the attribute default; it becomes the only
     * InputFilter on the field.
     */
    private int maxLength = 11;
    /**
     * Defaults to true and is passed to the binding as its enabled variable.
     */
    private boolean clearable = true;
    private InputBinding binding;

    public MobileEditView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public static void bindTextChanged(MobileEditView view,
                                       final InverseBindingListener listener) {
        view.getCenterEdit().addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                listener.onChange();
            }
        });
    }

    /**
     * Leaves equal text, or null against empty text, untouched so setText does not fire the
     * watcher added by bindTextChanged again. Null against non-empty text still calls
     * setText(null).
     */
    public static void setCenterText(MobileEditView view, String notice) {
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

    public static String getCenterText(MobileEditView view) {
        return view.getCenterEdit().getText().toString();
    }

    public MobileEditView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        readAttributes(context, attributeSet);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet,
                Styleable.MobileEditView);
        if (null != array) {
            title = array.getString(2);
            hint = array.getString(1);
            gravity = array.getInt(0, 0);
            maxLength = array.getInt(3, 11);
            clearable = array.getBoolean(4, true);
        }
        if (null != array) {
            array.recycle();
        }
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.inflate(mInflater, R.layout.view_mobile_edit, this,
                true);
        binding.setErrorText(title);
        binding.setEnabled(clearable);
        binding.setHintText(hint);
        binding.inputEdit.setGravity(gravity);
        binding.inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // No positive check guards this filter, so a maxLength attribute of 0 would admit no
        // characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        binding.inputEdit.setFilters(filters);
        // Clearing sets the binding's inputText variable to an empty string instead of calling
        // setText on inputEdit.
        binding.clearIcon.setOnClickListener(view -> binding.setInputText(""));
    }

    public EditText getCenterEdit() {
        return binding.inputEdit;
    }


}
