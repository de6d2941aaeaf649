/*
 * Binds a car info list item. It maps the card, owner and licence texts and the car image for the
 * base class, and wires one click listener onto the clickable area. A PositionClickListener built
 * with this binding as its callback is attached in executeBindings only on the full pass that
 * invalidateAll requests. At click time onPositionClick reads the current clickHandler, so a
 * handler set later takes effect without reattaching the listener. mDirtyFlags records pending
 * work, with bit 0x1 for a new handler and bit 0x2 for a full rebind.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.garage.click.CarInfoIClickHandler;
import com.quariria.trialdrive.listener.PositionClickListener;

public class CarInfoItemBinding extends CarInfoItemBindingBase implements PositionClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardview, 2);
        sViewsWithIds.put(R.id.txt_owner, 3);
        sViewsWithIds.put(R.id.txt_car_license, 4);
        sViewsWithIds.put(R.id.img_car, 5);
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final LinearLayout clickArea;

    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener mCallback;

    public CarInfoItemBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (18 == variableId) {
            setClickHandler((CarInfoIClickHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setClickHandler(@Nullable CarInfoIClickHandler ClickHandler) {
        // Stores the handler before marking it dirty; onPositionClick reads this field directly,
        // so the new value applies to the next click even before the scheduled rebind runs.
        this.clickHandler = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Ignores viewId and view: any click routed here calls clickActive on the current handler, and
     * a click while no handler is set does nothing.
     */
    @Override
    public final void onPositionClick(int viewId, View view) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        CarInfoIClickHandler clickHandler = this.clickHandler;


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.clickActive();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only the 0x2 bit attaches the listener, so the constructor's invalidateAll attaches it
        // once, and later setClickHandler calls, which set only 0x1, leave it in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.clickArea.setOnClickListener(mCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private CarInfoItemBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[2]
                , (ImageView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickArea = (LinearLayout) bindings[1];
        this.clickArea.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }
}
