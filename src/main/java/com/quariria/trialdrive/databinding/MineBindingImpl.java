/*
 * Concrete binding for MineBinding that maps fifteen view slots from the layout, binds carName
 * into detailText and sends clicks on carImage and actionLayout to clickHandler as layout ids.
 * Each setter stores a value, sets a dirty bit under the lock, notifies the property id and
 * requests a rebind. executeBindings later snapshots and clears the bits and acts on the masks
 * 0x20 and 0x24. Two PositionClickListener instances, numbered 1 and 2, call back into
 * onPositionClick, which reads clickHandler only when the click happens.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.garage.click.CarDetailClickHandler;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.listener.PositionClickListener;

/**
 * Implements PositionClickListener.Callback so that both click listeners share one dispatch
 * method, told apart by the number each was built with.
 */
public class MineBindingImpl extends MineBinding implements PositionClickListener.Callback {

    /**
     * No included layouts are merged into this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the view's slot in the bindings array; slots 1 to 3 are found by their
        // binding tags instead of by id.
        sViewsWithIds.put(R.id.txt_welcome, 4);
        sViewsWithIds.put(R.id.layout_shared_key, 5);
        sViewsWithIds.put(R.id.layout_beShared_key, 6);
        sViewsWithIds.put(R.id.llayout_user_info, 7);
        sViewsWithIds.put(R.id.llayout_help_center, 8);
        sViewsWithIds.put(R.id.llayout_feed_back, 9);
        sViewsWithIds.put(R.id.llayout_setting, 10);
        sViewsWithIds.put(R.id.layout_user_xieyi, 11);
        sViewsWithIds.put(R.id.layout_yszc, 12);
        sViewsWithIds.put(R.id.layout_update, 13);
        sViewsWithIds.put(R.id.layout_about_us, 14);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x20 for the first
     * pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * Attached to carImage and reports number 1 to onPositionClick.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Attached to actionLayout and reports number 2 to onPositionClick.
     */
    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * mapBindings fills the array by tag and id, and the private constructor then casts and stores
     * the slots.
     */
    public MineBindingImpl(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 15 slots: root, three tagged views and eleven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes,
                sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false so the caller can try another binding.
        if (106 == variableId) {
            setUserName((String) variable);
        } else if (14 == variableId) {
            setCarEntity((CarEntity) variable);
        } else if (61 == variableId) {
            // A value that is not a String throws ClassCastException here; null passes and clears
            // the name.
            setCarName((String) variable);
        } else if (18 == variableId) {
            setClickHandler((OnIndexClickListener) variable);
        } else if (19 == variableId) {
            setHandler((CarDetailClickHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickHandler(@Nullable OnIndexClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized (this) {
            // executeBindings tests no mask containing 0x8, so a new handler redraws nothing;
            // clicks read clickHandler when they happen.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setCarName(@Nullable java.lang.String CarName) {
        this.carName = CarName;
        synchronized (this) {
            // 0x4 drives the detailText update in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    /**
     * viewId is the number given to the listener's constructor: 1 comes from carImage and 2 from
     * actionLayout, and any other value matches no case and does nothing.
     */
    @Override
    public final void onPositionClick(int viewId, View view) {
        switch (viewId) {
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                OnIndexClickListener handler = this.clickHandler;


                // Before any handler is set, clicks are ignored instead of throwing.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // The handler receives a layout id, not the clicked view.
                    handler.onClick(R.id.img_chat);
                }
                break;
            }
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                OnIndexClickListener handler = this.clickHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // Clicks on actionLayout are reported as R.id.tv_Edit_User_Info.
                    handler.onClick(R.id.tv_Edit_User_Info);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are snapshotted and cleared under the lock, so a setter called during this
            // pass sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the mask test and setText below use the same value even if setCarName runs
        // meanwhile.
        java.lang.String carName = this.carName;

        // Both callbacks are final, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {

            this.carImage.setOnClickListener(mCallback1);
            this.actionLayout.setOnClickListener(mCallback2);
        }
        // 0x24 = car name (0x4) | full rebind (0x20).
        if ((dirtyFlags & 0x24L) != 0) {

            TextViewBindingAdapter.setText(this.detailText, carName);
        }
    }

    /**
     * A setClickHandler call alone makes this true, even though the following pass changes no
     * view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the bits rather than adding to them; 0x20 alone matches both masks, so
            // the pass redraws detailText and reattaches both listeners.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    private MineBindingImpl(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root,
            Object[] bindings) {
        // Slots are cast in the parent's parameter order, not slot order: slot 1 becomes carImage,
        // 2 actionLayout and 3 detailText, while the id-mapped slots 4 to 14 fill the rest, for
        // example slot 14 becomes ownerRow.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (com.quariria.trialdrive.base.widget.HeadTailTextView) bindings[14]
                , (com.quariria.trialdrive.base.widget.HeadTailTextView) bindings[6]
                , (com.quariria.trialdrive.base.widget.HeadTailTextView) bindings[5]
                , (com.quariria.trialdrive.base.widget.TextViewItem) bindings[13]
                , (com.quariria.trialdrive.base.widget.TextViewItem) bindings[11]
                , (com.quariria.trialdrive.base.widget.TextViewItem) bindings[12]
                , (com.quariria.trialdrive.base.widget.HeadTailTextView) bindings[9]
                , (com.quariria.trialdrive.base.widget.HeadTailTextView) bindings[8]
                , (com.quariria.trialdrive.base.widget.HeadTailTextView) bindings[10]
                , (com.quariria.trialdrive.base.widget.HeadTailTextView) bindings[7]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // Clears the tags mapBindings used to find the tagged views.
        this.carImage.setTag(null);
        // Slot 0 is the root view itself; its tag is cleared before setRootTag records this
        // binding on root.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionLayout.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        // Must come after both listeners are created, because the 0x20 pass it schedules attaches
        // mCallback1 and mCallback2.
        invalidateAll();
    }

    @Override
    public void setHandler(@Nullable com.quariria.trialdrive.business.garage.click.CarDetailClickHandler handler) {
    }

    public void setCarEntity(@Nullable com.quariria.trialdrive.datasource.network.entity.CarEntity carEntity) {
    }

    public void setUserName(@Nullable java.lang.String userName) {
    }
}
