/*
 * Password input on the view_password_edit data-binding layout, with a show/hide toggle. The
 * constructor reads the hint, gravity, length cap and toggle flag. initView then sets the
 * binding's label text from a string resource, applies hint, gravity and filter to the EditText,
 * registers this view as the icon's click listener, and clears the visible flag. Icon clicks and
 * bindShowPassword both go through setShowPassword, which keeps the binding's visible flag and the
 * EditText's input type in step.
 */
package com.quariria.trialdrive.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;

import com.quariria.library.impl.TextWatcherImpl;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.Styleable;
import com.quariria.trialdrive.databinding.InputBinding2;

/**
 * 密码输入框
 *
 */
public class PasswordEditView extends LinearLayout implements View.OnClickListener {
    private InputBinding2 binding;
    private String hint;
    /**
     * Defaults to 6; a value of 0 or less skips the length filter in applyInputConfig.
     */
    private int maxLength;
    private int gravity;
    /**
     * Defaults to true and is given to the binding as its enabled variable after the visible flag
     * is cleared.
     */
    private boolean toggleEnabled;

    public PasswordEditView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public static void bindTextChanged(PasswordEditView view,
                                       final InverseBindingListener listener) {
        view.getCenterEdit().addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                listener.onChange();
            }
        });
    }

    public static void bindShowPassword(PasswordEditView view, boolean show) {
        view.setShowPassword(show);
    }

    /**
     * Skips equal values, including null against empty text, so unchanged text does not fire the
     * watcher from bindTextChanged again.
     */
    public static void setCenterText(PasswordEditView view, String notice) {
        CharSequence oldText = view.getCenterEdit().getText();
        // 内容相同时不重复设置
        if (notice == oldText || (notice == null && oldText.length() == 0)) {
            return;
        }
        if (oldText.toString().equals(notice)) {
            return;
        }
        view.getCenterEdit().setText(notice);
    }

    public static String getCenterText(PasswordEditView view) {
        return view.getCenterEdit().getText().toString();
    }

    public PasswordEditView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        readAttributes(context, attributeSet);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet,
                Styleable.PasswordEditView);
        if (null != array) {
            hint = array.getString(2);
            gravity = array.getInt(0, 0);
            maxLength = array.getInt(3, 6);
            toggleEnabled = array.getBoolean(1, true);
        }
        if (null != array) {
            array.recycle();
        }
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.inflate(mInflater, R.layout.view_password_edit, this,
                true);
        binding.setText(getResources().getString(R.string.please_input_password));
        applyInputConfig();
        binding.icon.setOnClickListener(this);
        // Only the binding flag is set here; the input type is not touched until setShowPassword
        // runs.
        binding.setVisible(false);
        binding.setEnabled(toggleEnabled);
    }

    private void applyInputConfig() {
        binding.editText.setHint(hint);
        binding.editText.setGravity(gravity);
        if (maxLength > 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            binding.editText.setFilters(filters);
        }
    }

    public EditText getCenterEdit() {
        return binding.editText;
    }

    public ImageView getShowPwdImg() {
        return binding.icon;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The click is acted on only when the view's id is img_right. The next state is the
        // inverse of the binding's current visible flag, so each tap flips it.
        if (i == R.id.img_right) {
            setShowPassword(!binding.getVisible());

        }
    }

    /**
     * Keeps the binding flag and the input type together: true uses the visible-password variation
     * and false the masked one.
     */
    public void setShowPassword(boolean showPassword) {
        binding.setVisible(showPassword);
        if (showPassword) {
            binding.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can reset the cursor, so it is moved back after the last
        // character; an empty field gives position 0.
        binding.editText.setSelection(binding.editText.getText().length());
    }
}
