/*
 * Describes a dialog in final fields: its type and tag, its texts, the content gravity, whether
 * the back key and outside touches close it, and three kinds of callback. Builder starts from
 * defaults and copies its values only in create. Changing a builder afterwards therefore leaves
 * DialogInfo objects it already made unchanged, and one builder can create several.
 * BaseDialogFragment reads these values to build views and route clicks. DialogOps compares type,
 * title and content to decide whether a dialog with the same tag is already showing.
 */
package com.quariria.library.dialog;

import android.view.Gravity;

/**
 * What a dialog shows and whom it calls back; built with Builder.
 */
public class DialogInfo {

    private final DialogType type;
    /**
     * Used as the fragment tag when the dialog is shown and passed back to every callback, so one
     * callback can serve several dialogs by telling them apart by tag.
     */
    private final String tag;
    private final CharSequence titleText;
    /**
     * The body text, which may be spannable. DialogOps compares it with TextUtils.equals when
     * checking for a duplicate.
     */
    private final CharSequence dialogContext;
    private final CharSequence singleText;
    private final CharSequence positiveText;
    private final CharSequence negativeText;
    /**
     * A text appearance style resource for the positive button; the default 0 means no style is
     * applied.
     */
    private final int positiveTextStyle;
    private final int gravity;
    private final boolean backAble;
    private final boolean spaceAble;
    private final SingleDialogFragmentCallBack singleCallBack;
    private final ExecuteDialogFragmentCallBack executeCallBack;
    private final CustomerFragmentCallBack customerCallBack;

    private DialogInfo(Builder b) {
        type = b.type;
        tag = b.tag;
        titleText = b.titleText;
        dialogContext = b.dialogContext;
        singleText = b.singleText;
        positiveText = b.positiveText;
        negativeText = b.negativeText;
        positiveTextStyle = b.positiveTextStyle;
        gravity = b.gravity;
        backAble = b.backAble;
        spaceAble = b.spaceAble;
        singleCallBack = b.singleCallBack;
        executeCallBack = b.executeCallBack;
        customerCallBack = b.customerCallBack;
    }

    public DialogType getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public CharSequence getTitleText() {
        return titleText;
    }

    public CharSequence getDialogContext() {
        return dialogContext;
    }

    public CharSequence getSingleText() {
        return singleText;
    }

    public CharSequence getPositiveText() {
        return positiveText;
    }

    public CharSequence getNegativeText() {
        return negativeText;
    }

    public int getPositiveTextStyle() {
        return positiveTextStyle;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isBackAble() {
        return backAble;
    }

    public boolean isSpaceAble() {
        return spaceAble;
    }

    public SingleDialogFragmentCallBack getSingleDialogFragmentCallBack() {
        return singleCallBack;
    }

    public ExecuteDialogFragmentCallBack getExecuteDialogFragmentCallBack() {
        return executeCallBack;
    }

    public CustomerFragmentCallBack getCustomerFragmentCallBack() {
        return customerCallBack;
    }

    public static class Builder {
        private final DialogType type;
        private final String tag;
        private CharSequence titleText;
        private CharSequence dialogContext;
        /**
         * The single and positive buttons share the same default text, and the negative button has
         * its own. Each default applies unless the matching setter replaces it.
         */
        private CharSequence singleText = "确定";
        private CharSequence positiveText = "确定";
        private CharSequence negativeText = "取消";
        private int positiveTextStyle;
        /**
         * Content is centered unless setGravity changes it; the title is always centered by
         * BaseDialogFragment.
         */
        private int gravity = Gravity.CENTER;
        /**
         * Both default to true, so a dialog closes on the back key and on outside touches unless a
         * setter turns that off.
         */
        private boolean backAble = true;
        private boolean spaceAble = true;
        /**
         * All callbacks are optional and null by default. BaseDialogFragment checks for null
         * before each call, so a button with no callback only closes the dialog.
         */
        private SingleDialogFragmentCallBack singleCallBack;
        private ExecuteDialogFragmentCallBack executeCallBack;
        private CustomerFragmentCallBack customerCallBack;

        public Builder(DialogType type, String tag) {
            // A null type becomes SINGLE, so the fragment always has a layout to build. A null tag
            // is kept as is, and DialogOps then skips its duplicate check.
            this.type = type == null ? DialogType.SINGLE : type;
            this.tag = tag;
        }

        public Builder setTitleText(CharSequence titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setDialogContext(CharSequence dialogContext) {
            this.dialogContext = dialogContext;
            return this;
        }

        public Builder setSingleText(CharSequence singleText) {
            this.singleText = singleText;
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /** A text appearance style resource for the positive button. */
        public Builder setPositiveTextStyle(int positiveTextStyle) {
            this.positiveTextStyle = positiveTextStyle;
            return this;
        }

        /** Gravity of the content text. */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Whether the back key closes the dialog. */
        public Builder setBackAble(boolean backAble) {
            this.backAble = backAble;
            return this;
        }

        /** Whether touching outside closes the dialog. */
        public Builder setSpaceAble(boolean spaceAble) {
            this.spaceAble = spaceAble;
            return this;
        }

        public Builder setSingleDialogFragmentCallBack(SingleDialogFragmentCallBack callBack) {
            this.singleCallBack = callBack;
            return this;
        }

        public Builder setExecuteDialogFragmentCallBack(ExecuteDialogFragmentCallBack callBack) {
            this.executeCallBack = callBack;
            return this;
        }

        public Builder setCustomerFragmentCallBack(CustomerFragmentCallBack callBack) {
            this.customerCallBack = callBack;
            return this;
        }

        /**
         * Each call makes a new DialogInfo from the builder's current values.
         */
        public DialogInfo create() {
            return new DialogInfo(this);
        }
    }
}
