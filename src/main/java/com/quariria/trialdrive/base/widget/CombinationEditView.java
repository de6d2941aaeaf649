/*
 * Labelled single-line input whose behavior is picked by an inputMode attribute. The constructor
 * reads attributes, and initView then inflates view_combination_edit, sets hint and gravity, shows
 * or hides the left label, and applies one of four input setups. Mode 1 gives phone input capped
 * at 11 characters, mode 2 a masked password with an optional cap, mode 3 numeric input capped at
 * 18 characters, and mode 4 a filter that admits only ASCII letters and characters in U+4E00 to
 * U+9FA5; other values add nothing. In modes 1 and 3 a configured right icon clears the text on
 * tap, and in mode 1 bindTextChanged also hides it while the field is empty.
 */
package com.quariria.trialdrive.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import com.quariria.library.impl.TextWatcherImpl;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.Styleable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 组合输入框
 *
 */
public class CombinationEditView extends LinearLayout {
    private EditText centerEdit;
    private ImageView rightImg;
    private String title;
    private String hint;
    private Drawable rightIcon;
    /**
     * 0, the default, selects no special setup; 1 to 4 choose the branches in initView, and
     * isPhoneMode tests for 1.
     */
    private int inputMode;
    private int gravity;
    /**
     * Used only by modes 2 and 4, and only when greater than 0; the default 0 leaves those fields
     * without a length filter.
     */
    private int maxLength;

    public CombinationEditView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public static void bindTextChanged(CombinationEditView view,
                                       final InverseBindingListener listener) {
        view.getCenterEdit().addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                listener.onChange();
                // Phone mode only: the right image is GONE for empty text and VISIBLE otherwise.
                // For example, deleting the last digit gives s.length() == 0 and hides it.
                if (view.isPhoneMode()) {
                    view.getRightImg().setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    public static void setCenterText(CombinationEditView view, String notice) {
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

    public static String getCenterText(CombinationEditView view) {
        return view.getCenterEdit().getText().toString();
    }

    public CombinationEditView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        // readAttributes must run first because initView reads every field it fills.
        readAttributes(context, attributeSet);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet,
                Styleable.CombinationEditView);
        if (null != array) {
            title = array.getString(0);
            hint = array.getString(3);
            rightIcon = array.getDrawable(1);
            gravity = array.getInt(2, 0);
            inputMode = array.getInt(4, 0);
            maxLength = array.getInt(5, 0);
        }
        if (null != array) {
            array.recycle();
        }
    }

    private void initView() {
        inflate(getContext(), R.layout.view_combination_edit, this);
        TextView leftText = (TextView) findViewById(R.id.txt_left);
        centerEdit = (EditText) findViewById(R.id.edit_center);
        rightImg = (ImageView) findViewById(R.id.img_combination_right);
        centerEdit.setHint(hint);
        // gravity defaults to 0 when the attribute is absent and is passed to setGravity
        // unchanged.
        centerEdit.setGravity(gravity);
        if (!TextUtils.isEmpty(title)) {
            leftText.setText(title);
        } else {
            leftText.setVisibility(View.GONE);
        }
        if (null != rightIcon) {
            rightImg.setImageDrawable(rightIcon);
        }
        if (inputMode == 1) {
            centerEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            centerEdit.setFilters(filters);
            // Without an icon the image is removed from the layout. With one, a tap empties the
            // field, which also triggers any watcher added by bindTextChanged.
            if (rightIcon == null) {
                rightImg.setVisibility(View.GONE);
            } else {
                rightImg.setOnClickListener(v -> centerEdit.setText(""));
            }
        } else if (inputMode == 2) {
            if (maxLength > 0) {
                InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
                centerEdit.setFilters(filters);
            }
            getCenterEdit().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (inputMode == 3) {
            centerEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] filters = {new InputFilter.LengthFilter(18)};
            centerEdit.setFilters(filters);
            if (rightIcon == null) {
                rightImg.setVisibility(View.GONE);
            } else {
                rightImg.setOnClickListener(v -> centerEdit.setText(""));
            }
        } else if (inputMode == 4) {
            // 只允许输入字母和汉字
            InputFilter filter = (source, start, end, dest, dstart, dend) -> {
                // Checks every character of the inserted range. A single rejected character
                // discards the whole insertion by returning an empty string, while returning null
                // keeps the source as typed. For example, pasting "ab1" inserts nothing and
                // pasting "ab" inserts both letters.
                for (int i = start; i < end; i++) {
                    if (!isLetterOrChinese(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            };

            InputFilter[] filters;
            // The character filter comes first in the array, so the length cap only counts text
            // that has already passed it.
            if (maxLength > 0) {
                filters = new InputFilter[]{filter, new InputFilter.LengthFilter(maxLength)};
            } else {
                filters = new InputFilter[]{filter};
            }
            centerEdit.setFilters(filters);

        }
    }

    public boolean isPhoneMode(){
        return inputMode == 1;
    }

    public EditText getCenterEdit() {
        return centerEdit;
    }

    public ImageView getRightImg() {
        return rightImg;
    }

    public static boolean isLetterOrChinese(char a) {
        // Matches a single character against the ASCII letters or the range U+4E00 to U+9FA5.
        Pattern pattern = Pattern.compile("[a-zA-Z\u4e00-\u9fa5]+");
        Matcher matcher = pattern.matcher(String.valueOf(a));
        return matcher.matches();
    }
    public void setSelection(int index){
        centerEdit.setSelection(index);
    }
}
