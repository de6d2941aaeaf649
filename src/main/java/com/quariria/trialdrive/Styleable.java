/*
 * Re-exposes the generated R.styleable attribute arrays and index constants of eight custom views
 * under one class. Each field copies its value from R when the class initialises, so an attribute
 * added in attrs.xml also needs a matching field here before it can be read through this class.
 * Each array is what obtainStyledAttributes takes, and each index reads one attribute from the
 * TypedArray that call returns.
 */
package com.quariria.trialdrive;

/**
 * Attribute arrays of the custom views in base.widget and the index of each attribute in them,
 * taken from the declare-styleable entries in res/values/attrs.xml.
 */
public final class Styleable {
    /**
     * Ten htv_ indices. Each one is valid only against a TypedArray obtained with this same array,
     * never with another view's array.
     */
    public static final int[] HeadTailTextView = R.styleable.HeadTailTextView;
    public static final int HeadTailTextView_htv_rightHint = R.styleable.HeadTailTextView_htv_rightHint;
    public static final int HeadTailTextView_htv_leftTextColor = R.styleable.HeadTailTextView_htv_leftTextColor;
    public static final int HeadTailTextView_htv_leftTextSize = R.styleable.HeadTailTextView_htv_leftTextSize;
    public static final int HeadTailTextView_htv_rightDrawable = R.styleable.HeadTailTextView_htv_rightDrawable;
    public static final int HeadTailTextView_htv_rightTextColor = R.styleable.HeadTailTextView_htv_rightTextColor;
    public static final int HeadTailTextView_htv_rightTextSize = R.styleable.HeadTailTextView_htv_rightTextSize;
    public static final int HeadTailTextView_htv_leftDrawable = R.styleable.HeadTailTextView_htv_leftDrawable;
    public static final int HeadTailTextView_htv_leftText = R.styleable.HeadTailTextView_htv_leftText;
    public static final int HeadTailTextView_htv_textPadding = R.styleable.HeadTailTextView_htv_textPadding;
    public static final int HeadTailTextView_htv_rightText = R.styleable.HeadTailTextView_htv_rightText;

    /**
     * Five mev_ indices. Their numbers come from R, so the order of the fields here says nothing
     * about the positions in the array.
     */
    public static final int[] MobileEditView = R.styleable.MobileEditView;
    public static final int MobileEditView_mev_gravity = R.styleable.MobileEditView_mev_gravity;
    public static final int MobileEditView_mev_hint = R.styleable.MobileEditView_mev_hint;
    public static final int MobileEditView_mev_title = R.styleable.MobileEditView_mev_title;
    public static final int MobileEditView_mev_maxLength = R.styleable.MobileEditView_mev_maxLength;
    public static final int MobileEditView_mev_clearable = R.styleable.MobileEditView_mev_clearable;

    /**
     * Four pev_ indices, read the same way against PasswordEditView's own array.
     */
    public static final int[] PasswordEditView = R.styleable.PasswordEditView;
    public static final int PasswordEditView_pev_gravity = R.styleable.PasswordEditView_pev_gravity;
    public static final int PasswordEditView_pev_toggleEnabled = R.styleable.PasswordEditView_pev_toggleEnabled;
    public static final int PasswordEditView_pev_hint = R.styleable.PasswordEditView_pev_hint;
    public static final int PasswordEditView_pev_maxLength = R.styleable.PasswordEditView_pev_maxLength;

    /**
     * Three tiv_ indices. An index for an attribute that a layout does not set still points to a
     * valid slot, and the TypedArray getter then returns the default passed to it.
     */
    public static final int[] TextImageView = R.styleable.TextImageView;
    public static final int TextImageView_tiv_text = R.styleable.TextImageView_tiv_text;
    public static final int TextImageView_tiv_clickOnIcon = R.styleable.TextImageView_tiv_clickOnIcon;
    public static final int TextImageView_tiv_icon = R.styleable.TextImageView_tiv_icon;

    /**
     * Thirteen tvi_ indices, the largest group in this class.
     */
    public static final int[] TextViewItem = R.styleable.TextViewItem;
    public static final int TextViewItem_tvi_contentText = R.styleable.TextViewItem_tvi_contentText;
    public static final int TextViewItem_tvi_contentTextColor = R.styleable.TextViewItem_tvi_contentTextColor;
    public static final int TextViewItem_tvi_contentTextSize = R.styleable.TextViewItem_tvi_contentTextSize;
    public static final int TextViewItem_tvi_contentVisible = R.styleable.TextViewItem_tvi_contentVisible;
    public static final int TextViewItem_tvi_leftImage = R.styleable.TextViewItem_tvi_leftImage;
    public static final int TextViewItem_tvi_leftImageVisible = R.styleable.TextViewItem_tvi_leftImageVisible;
    public static final int TextViewItem_tvi_redRoundVisible = R.styleable.TextViewItem_tvi_redRoundVisible;
    public static final int TextViewItem_tvi_rightText = R.styleable.TextViewItem_tvi_rightText;
    public static final int TextViewItem_tvi_rightTextColor = R.styleable.TextViewItem_tvi_rightTextColor;
    public static final int TextViewItem_tvi_rightTextSize = R.styleable.TextViewItem_tvi_rightTextSize;
    public static final int TextViewItem_tvi_rightTextVisible = R.styleable.TextViewItem_tvi_rightTextVisible;
    public static final int TextViewItem_tvi_rightImage = R.styleable.TextViewItem_tvi_rightImage;
    public static final int TextViewItem_tvi_rightImageVisible = R.styleable.TextViewItem_tvi_rightImageVisible;

    /**
     * Seven tbv_ indices, used only with the TitleBarView array above them.
     */
    public static final int[] TitleBarView = R.styleable.TitleBarView;
    public static final int TitleBarView_tbv_titleText = R.styleable.TitleBarView_tbv_titleText;
    public static final int TitleBarView_tbv_fitStatusBar = R.styleable.TitleBarView_tbv_fitStatusBar;
    public static final int TitleBarView_tbv_hideBack = R.styleable.TitleBarView_tbv_hideBack;
    public static final int TitleBarView_tbv_rightLayout = R.styleable.TitleBarView_tbv_rightLayout;
    public static final int TitleBarView_tbv_rightText = R.styleable.TitleBarView_tbv_rightText;
    public static final int TitleBarView_tbv_backIconType = R.styleable.TitleBarView_tbv_backIconType;
    public static final int TitleBarView_tbv_titleTextSize = R.styleable.TitleBarView_tbv_titleTextSize;

    /**
     * Six cev_ indices, used only with the CombinationEditView array.
     */
    public static final int[] CombinationEditView = R.styleable.CombinationEditView;
    public static final int CombinationEditView_cev_title = R.styleable.CombinationEditView_cev_title;
    public static final int CombinationEditView_cev_rightIcon = R.styleable.CombinationEditView_cev_rightIcon;
    public static final int CombinationEditView_cev_gravity = R.styleable.CombinationEditView_cev_gravity;
    public static final int CombinationEditView_cev_hint = R.styleable.CombinationEditView_cev_hint;
    public static final int CombinationEditView_cev_inputMode = R.styleable.CombinationEditView_cev_inputMode;
    public static final int CombinationEditView_cev_maxLength = R.styleable.CombinationEditView_cev_maxLength;

    /**
     * Seven cb_ indices: an active and an inactive value for background, icon and title, plus the
     * status.
     */
    public static final int[] ControlButton = R.styleable.ControlButton;
    public static final int ControlButton_cb_activeBackground = R.styleable.ControlButton_cb_activeBackground;
    public static final int ControlButton_cb_activeIcon = R.styleable.ControlButton_cb_activeIcon;
    public static final int ControlButton_cb_activeTitle = R.styleable.ControlButton_cb_activeTitle;
    public static final int ControlButton_cb_status = R.styleable.ControlButton_cb_status;
    public static final int ControlButton_cb_inactiveBackground = R.styleable.ControlButton_cb_inactiveBackground;
    public static final int ControlButton_cb_inactiveIcon = R.styleable.ControlButton_cb_inactiveIcon;
    public static final int ControlButton_cb_inactiveTitle = R.styleable.ControlButton_cb_inactiveTitle;

    /**
     * Private, so the class only holds constants and cannot be instantiated.
     */
    private Styleable() {
    }
}
