/*
 * Row with a text on each side, configured from attributes. The left view takes text, color, size,
 * padding and an optional leading drawable; the right view takes text, hint, color, size and an
 * optional trailing drawable. The constructor inflates view_head_tail before reading attributes,
 * because readAttributes ends by calling applyAttributes, which writes into both views. The static
 * helpers serve the right view: bindRightTextChanged reports edits to an InverseBindingListener,
 * bindRightText writes only changed values, getRightText reads the text back, and bindShowRightRes
 * can remove the trailing drawable.
 */
package com.quariria.trialdrive.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import com.quariria.library.impl.TextWatcherImpl;
import com.quariria.library.utils.UiOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.Styleable;

/**
 * 首尾是文字
 *
 */
public class HeadTailTextView extends LinearLayout {
    private String leftText;
    private String rightText;
    private String rightHint;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private int leftTextColor;
    private int rightTextColor;
    /**
     * Read with getDimension and truncated to whole pixels. It becomes the left view's left and
     * right padding, and only when leftText is non-empty.
     */
    private int textPadding;
    /**
     * Read with getInteger, default 14, and passed to setTextSize, which treats it as scaled
     * pixels.
     */
    private int leftTextSize;
    private int rightTextSize;
    private TextView leftView;
    private TextView rightView;
    /**
     * True during construction, so applyAttributes attaches the right drawable; after that only
     * setShowRightRes changes it.
     */
    private boolean showRightRes = true;

    public HeadTailTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public static void bindRightTextChanged(HeadTailTextView view,
                                            final InverseBindingListener listener) {
        view.getRightView().addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                listener.onChange();
            }
        });
    }

    public static void bindShowRightRes(HeadTailTextView view, boolean show) {
        view.setShowRightRes(show);
    }

    /**
     * Skips values equal to the current text, including null against empty text, so an unchanged
     * value does not fire the watcher from bindRightTextChanged again.
     */
    public static void bindRightText(HeadTailTextView view, String notice) {
        CharSequence oldText = view.getRightView().getText();
        // 内容相同时不重复设置
        if (notice == oldText || (notice == null && oldText.length() == 0)) {
            return;
        }
        if (oldText.toString().equals(notice)) {
            return;
        }
        view.getRightView().setText(notice);
    }

    public static String getRightText(HeadTailTextView view) {
        return view.getRightView().getText().toString();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        final TypedArray array = context.obtainStyledAttributes(attributeSet,
                Styleable.HeadTailTextView);
        if (null != array) {
            leftText = array.getString(7);
            leftDrawable = array.getDrawable(6);
            leftTextColor = array.getColor(1, Color.BLACK);
            leftTextSize = array.getInteger(2, 14);
            rightText = array.getString(9);
            rightDrawable = array.getDrawable(3);
            textPadding = (int) array.getDimension(8, 0);
            rightHint = array.getString(0);
            rightTextColor = array.getColor(4, Color.BLACK);
            rightTextSize = array.getInteger(5, 14);
        }
        if (null != array) {
            array.recycle();
        }
        applyAttributes();
    }

    public HeadTailTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        // The views must exist before readAttributes runs, because its last step applies the
        // values to them.
        initView();
        readAttributes(context, attributeSet);
    }


    private void initView() {
        inflate(getContext(), R.layout.view_head_tail, this);
        leftView = (TextView) findViewById(R.id.txt_left_view);
        rightView = (TextView) findViewById(R.id.txt_right_view);
    }

    private void applyAttributes() {
        if (!TextUtils.isEmpty(leftText)) {
            leftView.setText(leftText);
            leftView.setPadding(textPadding, leftView.getPaddingTop(), textPadding, leftView.getPaddingBottom());
        }
        leftView.setTextColor(leftTextColor);
        leftView.setTextSize(leftTextSize);
        setLeftDrawable(leftDrawable);
        if (!TextUtils.isEmpty(rightText)) {
            rightView.setText(rightText);
            // The right color is applied only together with non-empty rightText, so without that
            // attribute the right view keeps its layout color.
            rightView.setTextColor(rightTextColor);
        }
        if (!TextUtils.isEmpty(rightHint)) {
            rightView.setHint(rightHint);
        }
        rightView.setTextSize(rightTextSize);
        // Bounds are set from the intrinsic size because setCompoundDrawables draws with whatever
        // bounds the drawable already has; the 5 dp gap is converted to pixels.
        if (null != rightDrawable && showRightRes) {
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(),
                    rightDrawable.getIntrinsicHeight());
            rightView.setCompoundDrawablePadding(UiOps.dip2px(5.0F));
            rightView.setCompoundDrawables(null, null, rightDrawable, null);

        }
    }

    public TextView getRightView() {
        return rightView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setLeftDrawable(Drawable leftDrawable) {
        if (null != leftDrawable) {
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(),
                    leftDrawable.getIntrinsicHeight());
            leftView.setCompoundDrawablePadding(UiOps.dip2px(5.0F));
            leftView.setCompoundDrawables(leftDrawable, null, null, null);
        }
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    public void setShowRightRes(boolean showRightRes) {
        this.showRightRes = showRightRes;
        // Only false changes the view: it removes every compound drawable from the right view.
        // True just stores the flag, which applyAttributes reads only during construction.
        if (!showRightRes) {
            rightView.setCompoundDrawables(null, null, null, null);
        }
    }
}
