/*
 * Shows the details of a shared key. setSharedKey stores the entity, sets bit 0x1, notifies id 46
 * and requests a rebind. executeBindings then copies six string properties from the entity into
 * the right-hand text of six HeadTailTextView rows through the static
 * HeadTailTextView.bindRightText. No view is mapped by id alone, so mapBindings fills all seven
 * slots from binding tags. invalidateAll uses bit 0x2 as the full-refresh bit, and the constructor
 * calls it so the first pass binds every row.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.HeadTailTextView;
import com.quariria.trialdrive.datasource.network.entity.SharedKeyEntity;

public class SharedKeyBindingImpl extends SharedKeyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view this class uses carries a binding tag and needs no id lookup.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final HeadTailTextView licenseNoView;
    @NonNull
    private final HeadTailTextView receiverNameView;
    @NonNull
    private final HeadTailTextView receiverPhoneView;
    @NonNull
    private final HeadTailTextView kpreView;
    @NonNull
    private final HeadTailTextView startDateView;
    @NonNull
    private final HeadTailTextView endDateView;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public SharedKeyBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the bindings array size: the root frame plus the six detail rows.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SharedKeyBindingImpl(@NonNull DataBindingComponent bindingComponent,
                              @NonNull View root, @NonNull Object[] bindings) {
        // The superclass takes no views, so this class keeps its own private references to every
        // row.
        super(bindingComponent, root, 0);

        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.licenseNoView = (HeadTailTextView) bindings[1];
        this.licenseNoView.setTag(null);
        this.receiverNameView = (HeadTailTextView) bindings[2];
        this.receiverNameView.setTag(null);
        this.receiverPhoneView = (HeadTailTextView) bindings[3];
        this.receiverPhoneView.setTag(null);
        this.kpreView = (HeadTailTextView) bindings[4];
        this.kpreView.setTag(null);
        this.startDateView = (HeadTailTextView) bindings[5];
        this.startDateView.setTag(null);
        this.endDateView = (HeadTailTextView) bindings[6];
        this.endDateView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 46 is the id setSharedKey notifies; any other id returns false.
        if (46 == variableId) {
            setSharedKey((SharedKeyEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSharedKey(@Nullable SharedKeyEntity sharedKey) {
        this.sharedKey = sharedKey;
        // The bit is set under the same lock executeBindings uses to read and clear the flags, so
        // a change made during a pass is kept for the next one.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts null, so a null sharedKey passes null to each bindRightText call.
        String sharedKeyEndDate = null;
        String sharedKeyStartDate = null;
        String sharedKeyKpre = null;
        String sharedKeyReceiverMobileNo = null;
        SharedKeyEntity sharedKey = this.sharedKey;
        String sharedKeyLicenseNo = null;
        String sharedKeyReceiverName = null;

        // 0x3 is the entity bit 0x1 or the full bit 0x2. Either one makes all six values reload.
        if ((dirtyFlags & 0x3L) != 0) {

            if (sharedKey != null) {
                // read sharedKey.startDate
                sharedKeyStartDate = sharedKey.getStartDate();
                // read sharedKey.receiverName
                sharedKeyReceiverName = sharedKey.getReceiverName();
                // read sharedKey.endDate
                sharedKeyEndDate = sharedKey.getEndDate();
                // read sharedKey.receiverMobileNo
                sharedKeyReceiverMobileNo = sharedKey.getReceiverMobileNo();
                // read sharedKey.licenseNo
                sharedKeyLicenseNo = sharedKey.getLicenseNo();
                // read sharedKey.kpre
                sharedKeyKpre = sharedKey.getKpre();
            }
        }
        // The same mask is tested again, so the reading and writing blocks always run together.
        if ((dirtyFlags & 0x3L) != 0) {
            // Rows are paired by field: licenseNo, receiverName, receiverMobileNo to the phone
            // row, kpre, startDate and endDate.
            HeadTailTextView.bindRightText(this.licenseNoView, sharedKeyLicenseNo);
            HeadTailTextView.bindRightText(this.receiverNameView, sharedKeyReceiverName);
            HeadTailTextView.bindRightText(this.receiverPhoneView, sharedKeyReceiverMobileNo);
            HeadTailTextView.bindRightText(this.kpreView, sharedKeyKpre);
            HeadTailTextView.bindRightText(this.startDateView, sharedKeyStartDate);
            HeadTailTextView.bindRightText(this.endDateView, sharedKeyEndDate);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any pending 0x1, but 0x2 alone still passes the 0x3 checks.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
