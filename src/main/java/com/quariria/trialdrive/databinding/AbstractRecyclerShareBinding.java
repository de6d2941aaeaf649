/*
 * Abstract binding base for a layout with a recycler list plus share and message controls. It
 * exposes those three views and keeps the click handler that a subclass calls with a view id when
 * either control is tapped.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.library.recycler.BaseRecyclerView;
import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class AbstractRecyclerShareBinding extends ViewDataBinding {
    // variables
    protected OnIndexClickListener clickHandler;

    @NonNull
    public final BaseRecyclerView recyclerView;
    @NonNull
    public final ImageView messageIcon;
    @NonNull
    public final TextView shareText;

    protected AbstractRecyclerShareBinding(Object bindingComponent, View root, int localFieldCount, BaseRecyclerView recyclerView,
                                           ImageView messageIcon, TextView shareText) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.messageIcon = messageIcon;
        this.shareText = shareText;
    }


    /**
     * Implementations store the handler; passing null leaves taps on the share and message
     * controls with no effect.
     */
    public abstract void setClickHandler(@Nullable OnIndexClickListener clickHandler);
}
