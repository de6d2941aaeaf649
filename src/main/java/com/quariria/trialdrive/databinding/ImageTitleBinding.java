/*
 * Abstract base for an image-title row binding. It holds the image, container and two text views,
 * plus the title, subtitle and visible values that a subclass setter stores and its
 * executeBindings reads. The three abstract setters are where subclasses record a change and
 * schedule a rebind.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTitleBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final RelativeLayout container;
    public final TextView titleView;
    protected String title;
    public final TextView subtitleView;
    protected String subtitle;
    /**
     * Defaults to false, so ImageTextBinding2 hides the image until setVisible(true) is called.
     */
    protected boolean visible;

    protected ImageTitleBinding(Object bindingComponent,
                                View root,
                                int localFieldCount,
                                ImageView imageView,
                                RelativeLayout container,
                                TextView titleView,
                                TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);

    public abstract void setVisible(boolean visible);
}
