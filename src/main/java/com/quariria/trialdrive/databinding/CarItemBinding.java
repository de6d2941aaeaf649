/*
 * Binds one car entry to a card layout. setCar and setSelected store their value, set a dirty bit
 * and request a rebind, and executeBindings later consumes those bits to update only the affected
 * views. Bit 0x2 tracks the car, 0x4 the selected flag and 0x8 a full refresh, so mask 0xa covers
 * the three text views and 0xc the image visibility. mDirtyFlags is shared by the setters and
 * executeBindings and is only read or swapped while holding the binding's monitor.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.BindAdapter;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;

public class CarItemBinding extends CarCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The carImage view has no binding expression, so it is found by id and placed in slot 5
        // of the array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.carImage, 5);
    }

    @NonNull
    private final ImageView mCarImageView;
    private long mDirtyFlags = -1L;

    public CarItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped: 0 to 4 through the layout's binding tags, and 5 is the carImage
        // view listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[5]
                , (CardView) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]);
        cardView.setTag(null);

        mCarImageView = (ImageView) bindings[4];
        mCarImageView.setTag(null);

        carNameView.setTag(null);

        carPriceView.setTag(null);

        carStatusView.setTag(null);

        setRootTag(root);
        // Replaces the initial all-ones flags with the single full-refresh bit and schedules the
        // first executeBindings pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids not matched here return false, telling the caller this layout has no such variable.
        if (101 == variableId) {
            setEditable((Boolean) variable);
        } else if (14 == variableId) {
            setCar((CarEntity) variable);
        } else if (78 == variableId) {
            setSelected((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEditable(@Nullable Boolean Editable) {
    }

    @Override
    public void setCar(@Nullable CarEntity car) {
        this.car = car;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a setter called while views are
            // being updated marks a new pending pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        CarEntity car = this.car;
        Boolean selected = this.selected;

        boolean owner = false;
        String flagAShownLicenseNo = null;
        String FlagAVinNo = null;
        String carCarOwnerMineCarOthersCar = null;
        int FlagBViewVisible = 0;

        if ((dirtyFlags & 0xaL) != 0) {


            // With a null car, owner stays false and both text values stay null, so the status
            // view shows the others_car string.
            if (car != null) {
                // read car.owner
                owner = car.isOwner();
                // read car.VinNo
                FlagAVinNo = car.getVinNo();
                // read car.shownLicenseNo
                flagAShownLicenseNo = car.getShownLicenseNo();
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (owner) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            carCarOwnerMineCarOthersCar = carStatusView.getResources().getString(owner ? R.string.mine_car : R.string.others_car);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // read selected
            boolean selectedValue = ViewDataBinding.safeUnbox(selected);

            if ((dirtyFlags & 0xcL) != 0) {
                if (selectedValue) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE; safeUnbox turns a null selected into false, so
            // an unset selection hides the image.
            FlagBViewVisible = selectedValue ? 0 : 8;
        }

        if ((dirtyFlags & 0xcL) != 0) {


            this.mCarImageView.setVisibility(FlagBViewVisible);
        }
        if ((dirtyFlags & 0xaL) != 0) {


            // The name view receives the VIN through BindAdapter.activeHide, the price view the
            // shown licence number and the status view the ownership string.
            BindAdapter.activeHide(carNameView, FlagAVinNo);


            TextViewBindingAdapter.setText(carPriceView, flagAShownLicenseNo);
            TextViewBindingAdapter.setText(carStatusView, carCarOwnerMineCarOthersCar);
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
            // 0x8 alone forces a full refresh because both masks 0xa and 0xc include it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
