/*
 * Binds a list screen with a loading layout, a recycler view, an edit action text, and an image
 * and hint pair whose visibilities swap on a Boolean. setEnabled and setClickHandler store into
 * fields of LoadingRecyclerBinding, mark dirtyFlags under the lock and request a rebind.
 * executeBindings reads and clears the mask and updates only what changed. Clicks on actionText go
 * through a PositionClickListener to onPositionClick and on to the click handler. The
 * constructor's invalidateAll makes the first pass attach that listener and set both visibilities.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.library.recycler.BaseRecyclerView;
import com.quariria.library.widget.loadinglayout.LoadingLayout;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.listener.PositionClickListener;

public class LoadingEditBinding extends LoadingRecyclerBinding implements PositionClickListener.Callback{

    private final LinearLayout rootLayout;

    private final TextView hintText;

    private final View.OnClickListener editClickListener;

    /**
     * Bits: 0x1 enabled, 0x2 click handler, 0x4 full rebind. Bits 0x8 and 0x10 are set only on the
     * local copy.
     */
    private long dirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 and 5 are looked up by id. Slots 0 to 3 come from binding tags.
        sViewsWithIds.put(R.id.loading, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    public LoadingEditBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if ( 81 == variableId ) {
            setEnabled((Boolean) variable);
        } else if (18 == variableId ){
            setClickHandler((OnIndexClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickHandler(OnIndexClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            // Nothing in executeBindings tests 0x2. The handler is read when a click happens.
            dirtyFlags |= 0x2L;

        }
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        synchronized(this) {
            dirtyFlags |= 0x1L;

        }
        super.notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int pos, View view) {
        // Every click, whatever its position, reports the edit text id. When the handler is null,
        // the click is dropped.
        OnIndexClickListener listener = this.clickHandler;
        int sum = 0;
        sum += listener != null ? 1 : 0;
        if(sum != 0) {
            listener.onClick(R.id.txt_edit);
        }
    }

    @Override
    protected void executeBindings() {
        long flag;
        synchronized(this) {
            flag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int hintVisible = 0;
        Boolean flagEnabled = this.enabled;
        boolean mFlagEnabled = false;
        int imageVisible = 0;

        // 0x5 means enabled changed or a full rebind. safeUnbox turns null into false, so before
        // setEnabled is called the image shows and the hint is gone. setEnabled(true) swaps them
        // (image 8, hint 0).
        if ((flag & 0x5L) != 0) {
            mFlagEnabled = ViewDataBinding.safeUnbox(flagEnabled);
            if((flag & 0x5L) != 0) {
                if(mFlagEnabled) {
                    flag |= 0x10L;
                } else  {
                    flag |= 0x8L;
                }
            }

            if (mFlagEnabled){
                imageVisible = 8;
                hintVisible = 0;
            } else {
                imageVisible = 0;
                hintVisible = 8;
            }
        }

        // The listener is attached only on a full rebind, since it never changes after
        // construction.
        if ((flag & 0x4L) != 0) {
            this.actionText.setOnClickListener(this.editClickListener);
        }

        if ((flag & 0x5L) != 0) {
            hintText.setVisibility(hintVisible);
            imageView.setVisibility(imageVisible);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone is enough, because both branches of executeBindings include it.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    private LoadingEditBinding(DataBindingComponent bindingComponent,
                                           View root,
                                           Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (LoadingLayout)bindings[4],
                (BaseRecyclerView)bindings[5],
                (ImageView)bindings[1],
                (TextView)bindings[3]
                );
        // Slot 0 is the root layout and slot 2 is the hint. Their binding tags are cleared
        // together with those of the image and action text, and then the root is tagged with this
        // binding.
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        this.hintText = (TextView)bindings[2];
        this.hintText.setTag(null);
        imageView.setTag(null);
        actionText.setTag(null);
        setRootTag(root);
        // onPositionClick does not check the position, so any position leads to the same id.
        this.editClickListener =
                new PositionClickListener(this, 1);
        invalidateAll();
    }

}
