/*
 * A vertical LinearLayout title bar that inflates view_title_bar: a back icon, a centred title, a
 * right-hand slot holding text or a custom layout, and a spacer for the status bar. The
 * constructor inflates the children before reading XML attributes, because attribute handling
 * writes straight into those views. The static getTitleText and addTitleTextListener let a
 * data-binding layer read the shown title and be notified when it changes. A back tap goes to
 * backClickListener when one is set, and otherwise to the hosting Activity's onBackPressed.
 */
package com.quariria.trialdrive.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.InverseBindingListener;

import com.quariria.library.impl.TextWatcherImpl;
import com.quariria.library.utils.UiOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.Styleable;

public class TitleBarView extends LinearLayout implements View.OnClickListener {
    private AppCompatImageView backImg;
    private AppCompatTextView  titleView;
    private FrameLayout        rightLayout;
    private AppCompatTextView  rightTxt;
    private Space              statusBarSpace;

    private String titleText = "";
    private String rightText = "";
    /**
     * -1 means no custom right layout was given.
     */
    private int rightLayoutRes = -1;
    private boolean fitStatusBar;
    private boolean hideBack;
    /**
     * 0 selects the grey back arrow. Any other value selects the cancel icon.
     */
    private int backIconType = 0;

    /**
     * When this is null, back taps fall through to Activity.onBackPressed.
     */
    View.OnClickListener backClickListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // initViews must precede initAttributes, since the attribute values are applied to the
        // inflated views.
        initViews();
        initAttributes(context, attrs);
    }


    /**
     * Reads the text currently shown, not the titleText field, so it reflects any direct change to
     * the TextView.
     */
    public static String getTitleText(TitleBarView view) {
        return view.getTitleView().getText().toString();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Styleable indices as read here: 0 title, 1 fitStatusBar, 2 hideBack, 3 right layout, 4
        // right text, 5 back icon type, 6 title size. getString returns null for a missing
        // attribute, which TextUtils.isEmpty treats as empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.TitleBarView);
        if (null != ta) {
            titleText = ta.getString(0);
            rightText = ta.getString(4);
            rightLayoutRes = ta.getResourceId(3, -1);
            fitStatusBar = ta.getBoolean(1, false);
            hideBack = ta.getBoolean(2, false);
            // The title size defaults to 17 and is applied in sp units below.
            titleTextSize = ta.getInteger(6, 17);
            backIconType = ta.getInteger(5, 0);
            ta.recycle();
        }
        backImg.setImageResource(backIconType == 0 ? R.drawable.icon_back_grey : R.drawable.icon_cancel);
        backImg.setVisibility(hideBack ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        if (!TextUtils.isEmpty(rightText)) {
            rightTxt.setText(rightText);
        }
        // A custom right layout replaces everything currently held in the right frame.
        if (rightLayoutRes != -1) {
            setRightLayout(rightLayoutRes);
        }
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_title_bar, this);
        backImg = findViewById(R.id.img_title_bar_left);
        titleView = findViewById(R.id.txt_title_bar_center);
        rightLayout = findViewById(R.id.flayout_title_bar_right);
        rightTxt = findViewById(R.id.txt_title_bar_right);
        backImg.setOnClickListener(this);
        statusBarSpace = findViewById(R.id.space_title_bar_status);
    }

    /**
     * Only the right TextView is toggled. A listener set through setRightClickListener sits on the
     * enclosing frame.
     */
    public static void setRightEnabled(TitleBarView view, boolean enabled) {
        view.getRightTxt().setEnabled(enabled);
    }

    private AppCompatTextView getRightTxt() {
        return rightTxt;
    }

    public AppCompatImageView getBackImg() {
        return backImg;
    }

    public TextView getTitleView() {
        return titleView;
    }

    private int titleTextSize;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The spacer height is set when the view is attached, using the status bar height reported
        // by UiOps at that moment.
        if (fitStatusBar) {
            statusBarSpace.getLayoutParams().height = UiOps.getStatusBarHeight(getContext());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back image is the only view registered with this listener, so other ids do nothing.
        if (id == R.id.img_title_bar_left) {
            if (backClickListener != null) {
                backClickListener.onClick(v);
            } else {
                // If the context is not an Activity, a back tap with no custom listener does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        } else {
        }
    }

    public void setBackImg(int res) {
        backImg.setImageResource(res);
    }

    public void setBackImgClickListener(View.OnClickListener l) {
        this.backClickListener = l;
    }

    public void setRightClickListener(View.OnClickListener l) {
        rightLayout.setOnClickListener(l);
    }

    /**
     * The layout is inflated with no parent, then added with MATCH_PARENT in both dimensions, so
     * its root's XML width and height are replaced.
     */
    public void setRightLayout(int layoutRes) {
        View layout = inflate(getContext(), layoutRes, null);
        rightLayout.removeAllViews();
        rightLayout.addView(layout, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Also fires any watcher added by addTitleTextListener, because the TextView's text changes.
     */
    public void setTitleText(String title) {
        titleText = title;
        titleView.setText(title);
    }

    /**
     * Each call adds another watcher. The binding listener fires on every title change, including
     * changes from setTitleText.
     */
    public static void addTitleTextListener(TitleBarView view, InverseBindingListener callback) {
        view.getTitleView().addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                callback.onChange();
            }
        });
    }
}
