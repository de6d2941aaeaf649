/*
 * Abstract base that holds the views of a loading list screen plus two pieces of state, a click
 * handler and an enabled flag. Subclass setters store these values and their binding passes read
 * them.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quariria.library.recycler.BaseRecyclerView;
import com.quariria.library.widget.loadinglayout.LoadingLayout;
import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class LoadingRecyclerBinding extends ViewDataBinding {

    protected OnIndexClickListener clickHandler;
    /**
     * Boxed, so it can be null until set. LoadingEditBinding unboxes it with null read as false.
     */
    protected Boolean enabled;
    public final ImageView imageView;
    public final TextView actionText;
    public final LoadingLayout loadingLayout;
    public final BaseRecyclerView recyclerView;

    protected LoadingRecyclerBinding(Object bindingComponent,
                                     View root,
                                     int localFieldCount,
                                     LoadingLayout loadingLayout,
                                     BaseRecyclerView recyclerView,
                                     ImageView imageView,
                                     TextView actionText){
        super(bindingComponent, root, localFieldCount);
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.actionText = actionText;
    }

    public abstract void setClickHandler(OnIndexClickListener clickHandler);

    public abstract void setEnabled(Boolean enabled);

    /**
     * Returns the stored flag as is, which can be null.
     */
    public Boolean getEnabled() {
        return this.enabled;
    }
}
