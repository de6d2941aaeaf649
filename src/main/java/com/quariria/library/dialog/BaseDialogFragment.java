/*
 * Shows a dialog described by a DialogInfo. newInstance hands the DialogInfo in and it is held
 * only in a field, not in the arguments bundle. onCreate applies the back-key rule and
 * onCreateDialog the outside-touch rule. onCreateView returns either the CUSTOMER callback's view
 * or a white rounded card of title, content and buttons built in code. onStart then makes the
 * window transparent and sizes it to 80% of the screen width. Every button dismisses the dialog
 * first and then calls its callback with the dialog's tag.
 */
package com.quariria.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog described by a DialogInfo. Views are built in code: an optional title, the content
 * text and one or two buttons, or for CUSTOMER the view the callback returns.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Set only by newInstance and never saved in the arguments bundle, so a fragment the system
     * recreates has it null. onCreate, onCreateDialog and onCreateView check for null before
     * reading it.
     */
    private DialogInfo info;

    public static BaseDialogFragment newInstance(DialogInfo info) {
        BaseDialogFragment fragment = new BaseDialogFragment();
        fragment.info = info;
        return fragment;
    }

    public DialogInfo getDialogInfo() {
        return info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window's own title bar, because the title is a view inside the card that
        // buildView builds.
        setStyle(STYLE_NO_TITLE, 0);
        if (info == null) {
            // Re-created by the system after process death: the callbacks are gone.
            dismissAllowingStateLoss();
            return;
        }
        // The fragment keeps this flag and applies it to the dialog it creates later, so the back
        // key follows backAble.
        setCancelable(info.isBackAble());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (info != null) {
            // Outside touches follow spaceAble; this can only be set here because the dialog
            // object does not exist before this point.
            dialog.setCanceledOnTouchOutside(info.isSpaceAble());
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (info == null) {
            return null;
        }
        // A CUSTOMER dialog with no callback, or whose callback returns null, falls back to the
        // built layout. Its type is not EXECUTE, so it gets the single button.
        if (info.getType() == DialogType.CUSTOMER && info.getCustomerFragmentCallBack() != null) {
            View view = info.getCustomerFragmentCallBack().getCustomerView(info.getTag());
            if (view != null) {
                // The callback may return a view that still belongs to an earlier showing. Adding
                // a view that already has a parent throws IllegalStateException, so it is detached
                // first.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return view;
            }
        }
        return buildView(inflater.getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the white card show
            // instead of the default frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 80% of screen width: on a screen 1080 pixels wide the dialog is 864 pixels wide, and
            // its height wraps the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View buildView(Context context) {
        // The title and content share the same 20dp padding. The title gets none at the bottom so
        // it sits close to the content.
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 10));
        root.setBackground(bg);

        // The title view is added only when the title text is non-empty; otherwise the card starts
        // with the content.
        if (!TextUtils.isEmpty(info.getTitleText())) {
            TextView title = new TextView(context);
            title.setId(android.R.id.title);
            title.setText(info.getTitleText());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTextColor(0xFF333333);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(Gravity.CENTER);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView content = new TextView(context);
        // Ids from android.R.id give the title, content and button views fixed ids for lookup.
        content.setId(android.R.id.message);
        content.setText(info.getDialogContext());
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        content.setTextColor(0xFF666666);
        content.setGravity(info.getGravity());
        content.setPadding(pad, pad, pad, pad);
        // LinkMovementMethod makes clickable spans in spannable content text respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        // A 1-pixel divider separates the content from the 48dp button row.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));

        // Only EXECUTE gets two buttons; SINGLE, and a CUSTOMER dialog that fell back here, get
        // the single button.
        if (info.getType() == DialogType.EXECUTE) {
            TextView negative = button(context, info.getNegativeText(), android.R.id.button2);
            negative.setTextColor(0xFF999999);
            // The dismiss is started before the callback runs, whatever the callback then does.
            negative.setOnClickListener(v -> {
                dismissSelf();
                if (info.getExecuteDialogFragmentCallBack() != null) {
                    info.getExecuteDialogFragmentCallBack().onNegativeBtnClick(info.getTag());
                }
            });
            // Zero width with weight 1 splits the row evenly between the two buttons on either
            // side of the 1-pixel line.
            buttons.addView(negative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            View line = new View(context);
            line.setBackgroundColor(0xFFE5E5E5);
            buttons.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView positive = button(context, info.getPositiveText(), android.R.id.button1);
            // 0 means no style was set. The style is applied after button() sets the default size
            // and color, so any values it defines replace those defaults.
            if (info.getPositiveTextStyle() != 0) {
                TextViewCompat.setTextAppearance(positive, info.getPositiveTextStyle());
            }
            positive.setOnClickListener(v -> {
                dismissSelf();
                if (info.getExecuteDialogFragmentCallBack() != null) {
                    info.getExecuteDialogFragmentCallBack().onPositiveBtnClick(info.getTag());
                }
            });
            buttons.addView(positive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            TextView single = button(context, info.getSingleText(), android.R.id.button1);
            single.setOnClickListener(v -> {
                dismissSelf();
                // Prefers the single callback and falls back to the execute callback's positive
                // click, so a dialog that only has an execute callback still reports its button.
                // With neither callback, the click only closes the dialog.
                if (info.getSingleDialogFragmentCallBack() != null) {
                    info.getSingleDialogFragmentCallBack().onSingleBtnClick(info.getTag());
                } else if (info.getExecuteDialogFragmentCallBack() != null) {
                    info.getExecuteDialogFragmentCallBack().onPositiveBtnClick(info.getTag());
                }
            });
            buttons.addView(single, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return root;
    }

    private static TextView button(Context context, CharSequence text, int id) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setTextColor(0xFF0EBEFF);
        button.setClickable(true);
        return button;
    }

    /**
     * Rounds to the nearest pixel. With density 2.75, 20dp gives (int)(55.0 + 0.5) = 55, and 10dp
     * gives (int)(27.5 + 0.5) = 28.
     */
    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Closes the dialog; safe after the host saved its state or when not shown. */
    public void dismissSelf() {
        // A null manager means the fragment is not attached, so there is nothing to remove and the
        // call does nothing.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
