/*
 * Settings-style row with a left image, a content text, a right text, a red dot image and a right
 * arrow, all inflated from view_textview_item_layout. The constructor finds the views first and
 * then applies attributes to them. The public setters later change text, visibility, text color
 * and the right text's click listener directly.
 */
package com.quariria.trialdrive.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.Styleable;

public class TextViewItem extends RelativeLayout {

    private ImageView   arrowImage;
    private ImageView   leftImage;
    private TextView    contentText;
    private TextView    rightText;
    private ImageView   redRoundImage;

    public TextViewItem(Context context,AttributeSet attrs) {
        super(context,attrs);
        initView(context);
        applyAttributes(context,attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs,Styleable.TextViewItem);
        // Missing image attributes fall back to icon_arrow_right and icon_version. Every
        // visibility flag read here defaults to true, so an item declared without attributes shows
        // all five views, red dot included.
        int imageId = typedArray.getResourceId(11, R.drawable.icon_arrow_right);
        arrowImage.setImageResource(imageId);
        arrowImage.setVisibility(typedArray.getBoolean(12,true)?View.VISIBLE:View.GONE);

        int leftImageId = typedArray.getResourceId(4, R.drawable.icon_version);
        leftImage.setVisibility(typedArray.getBoolean(5,true)?View.VISIBLE:View.GONE);
        leftImage.setImageResource(leftImageId);

        // Text is replaced only when the attribute is non-empty; otherwise the layout's own text
        // stays.
        String contentStr = typedArray.getString(0);
        if(!TextUtils.isEmpty(contentStr)){
            contentText.setText(contentStr);
        }

        // Sizes are read as floats with a default of 14 and passed to setTextSize, which treats
        // them as scaled pixels.
        contentText.setTextSize(typedArray.getFloat(2,14));
        contentText.setVisibility(typedArray.getBoolean(3,true)?View.VISIBLE:View.GONE);

        String rightStr = typedArray.getString(7);
        if(!TextUtils.isEmpty(rightStr)){
            rightText.setText(rightStr);
        }
        rightText.setTextSize(typedArray.getFloat(9,14));
        rightText.setVisibility(typedArray.getBoolean(10,true)?View.VISIBLE:View.GONE);
        redRoundImage.setVisibility(typedArray.getBoolean(6,true)?View.VISIBLE:View.GONE);
        // Recycled after the last read; the array must not be read after this point.
        typedArray.recycle();

    }


    private void initView(Context context){
        inflate(context,R.layout.view_textview_item_layout, this);
        arrowImage = findViewById(R.id.text_item_right_image);
        leftImage = findViewById(R.id.text_item_left_image);
        contentText = findViewById(R.id.text_item_content_tv);
        // The right text is the view with id text_item_left_tv.
        rightText = findViewById(R.id.text_item_left_tv);
        redRoundImage = findViewById(R.id.text_item_red_round_image);
    }

    public void setRightImageVisibility(int visibility){
        arrowImage.setVisibility(visibility);
    }

    public String getContentStr() {
        return contentText.getText().toString();
    }
    public String getRightContentStr() {
        return rightText.getText().toString();
    }

    public void setContentTv(String contentStr) {
        // Null and empty input both show an empty string.
        contentText.setText(TextUtils.isEmpty(contentStr)?"":contentStr);
    }

    public void setRightContentTv(String rightTv) {
        rightText.setText(TextUtils.isEmpty(rightTv)?"":rightTv);
    }
    public void setRedRoundVisibility(int visibility){
        redRoundImage.setVisibility(visibility);
    }
    
    public void setRightClickListener(OnClickListener l){
        rightText.setOnClickListener(l);
    }
    /**
     * The int goes straight to setTextColor, which takes a color value, so pass a resolved color
     * rather than a resource id.
     */
    public void setRightContentTextColor(int resId){
        rightText.setTextColor(resId);
    }

    public void setRightContentTvVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }
}
