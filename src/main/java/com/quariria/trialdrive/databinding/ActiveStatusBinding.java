/*
 * Binds a status screen's variables to its views. Each setter stores a value, marks one bit in
 * dirtyFlags and requests a rebind, and executeBindings later reads the stored values and updates
 * only the views whose bits are set. Bit 0x40 stands for a full refresh and is part of every mask,
 * so the first pass after construction updates every view. setShowClose stores into showBack,
 * which hides statusFrame. setShowBack stores into showRight, which picks moreButton's image, and
 * setShowRight stores into showClose, which picks shareButton's image. Flags are read and changed
 * only under the instance lock.
 */
package com.quariria.trialdrive.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.TitleBarView;

public class ActiveStatusBinding extends IconTitleBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps views that have ids but no binding expression to their slots 8 to 11 in the bindings
     * array, which the private constructor passes to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBarView, 8);
        sViewsWithIds.put(R.id.txt_already_connect_ble, 9);
        sViewsWithIds.put(R.id.img_mobile_in_car, 10);
        sViewsWithIds.put(R.id.img_already_start_car, 11);
    }

    private final LinearLayout rootLayout;

    private final FrameLayout statusFrame;

    private final TextView statusText;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the single
     * full-refresh bit 0x40.
     */
    private long dirtyFlags = -1L;

    public ActiveStatusBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings collects 12 views from the layout: slot 0 is the root, slots 1 to 7 are
        // tagged views and slots 8 to 11 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        // Returns false for an id this layout does not use so the caller can tell; a value of the
        // wrong type fails with ClassCastException at the cast.
        boolean variableSet = true;
        if (85 == variableId) {
            setShowClose((java.lang.Boolean) variable);
        }
        else if (40 == variableId) {
            setShowBack((java.lang.Boolean) variable);
        }
        else if (69 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (53 == variableId) {
            setBadgeCount((java.lang.Integer) variable);
        }
        else if (11 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (41 == variableId) {
            setShowRight((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            // Bit 0x10 appears only in mask 80, so a new subtitle updates titleText alone.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setShowBack(final Boolean showBack) {
        // Stores into showRight, which executeBindings uses for moreButton's image under bit 0x2.
        this.showRight = showBack;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setShowRight(final Boolean showClose) {
        // Stores into showClose, which picks shareButton's image under bit 0x20.
        this.showClose = showClose;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setBadgeCount(final Integer badgeCount) {
        this.badgeCount = badgeCount;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public void setTitle(final String title) {
        this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setShowClose(final Boolean showBack) {
        // Stores into showBack, which controls statusFrame's visibility under bit 0x1.
        this.showBack = showBack;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock, so a setter on another thread either
        // lands in this snapshot or sets a fresh bit for the next pass; no change is lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final Boolean showBack = this.showBack;
        final java.lang.Boolean showRight = this.showRight;
        final java.lang.String title = this.title;
        final java.lang.Integer badgeCount = this.badgeCount;
        final String subtitle = this.subtitle;
        final java.lang.Boolean showClose = this.showClose;
        Drawable moreButtonBackground = null;
        Drawable shareButtonBackground = null;
        Drawable titleLayoutBackground = null;
        int statusFrameVisibility = 0;
        int backButtonVisibility = 0;
        // Mask 65 is bit 0x1 plus the full-refresh bit 0x40; safeUnbox turns null into false, so a
        // null or false showBack makes statusFrame GONE (8) and true leaves it VISIBLE (0).
        if ((dirtyFlags & 65L) != 0L) {
            boolean showBackBoolean = ViewDataBinding.safeUnbox(showBack);
            dirtyFlags |= showBackBoolean ? 0x400L : 0x200L;
            if (!showBackBoolean) {
                statusFrameVisibility = 8;
            }
        }
        // Null or false showRight selects bg_active_not_conform and true selects
        // bg_active_conform; the drawable is loaded through moreButton's context.
        if ((dirtyFlags & 66L) != 0L) {
            boolean showRightBoolean = ViewDataBinding.safeUnbox(showRight);
            dirtyFlags |= showRightBoolean ? 0x10000L : 0x8000L;
            int id;
            if (showRightBoolean) {
                id = R.drawable.bg_active_conform; } else { id = R.drawable.bg_active_not_conform; }
            moreButtonBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.moreButton.getContext(), id);
        }
        // A null badgeCount unboxes to 0. Example: 2 gives titleLayout bg_btn_round_rect_ff9505
        // and hides backButton; 1 gives bg_btn_round_rect_56ccd0 and shows backButton; 0 or 3
        // gives bg_btn_round_rect_56ccd0 and hides it.
        if ((dirtyFlags & 72L) != 0L) {
            int badgeCountValue = ViewDataBinding.safeUnbox(badgeCount);
            boolean isAvailable = badgeCountValue == 2;
            boolean isAvailableActive = badgeCountValue == 1;
            dirtyFlags |= isAvailable ? 0x1000L : 0x800L;
            dirtyFlags |= isAvailableActive ? 0x4000L : 0x2000L;
            titleLayoutBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.titleLayout.getContext(),
                    isAvailable ? R.drawable.bg_btn_round_rect_ff9505 : R.drawable.bg_btn_round_rect_56ccd0);
            backButtonVisibility = isAvailableActive ? 0 : 8;
        }
        if ((dirtyFlags & 96L) != 0L) {
            boolean showCloseBoolean = ViewDataBinding.safeUnbox(showClose);
            dirtyFlags |= showCloseBoolean ? 0x100L : 0x80L;
            int id2;
            if (showCloseBoolean) {
                id2 = R.drawable.bg_active_conform; } else { id2 = R.drawable.bg_active_not_conform; }
            shareButtonBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.shareButton.getContext(), id2);
        }
        // Views are written only after every value is computed, each under the mask that computed
        // it, so one setter's bit touches only its own views; setBadgeCount sets 0x8, which
        // matches mask 72 alone.
        if ((dirtyFlags & 72L) != 0L) {
            this.backButton.setVisibility(backButtonVisibility);
            ViewBindingAdapter.setBackground(this.titleLayout, titleLayoutBackground);
        }
        if ((dirtyFlags & 66L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.moreButton, moreButtonBackground);
        }
        if ((dirtyFlags & 96L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.shareButton, shareButtonBackground);
        }
        if ((dirtyFlags & 65L) != 0L) {
            this.statusFrame.setVisibility(statusFrameVisibility);
        }
        // The title goes to statusText and the subtitle to titleText.
        if ((dirtyFlags & 68L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, title);
        }
        if ((dirtyFlags & 80L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, subtitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any setter or invalidateAll has marked work that executeBindings has not
            // yet consumed.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; 0x40 alone is enough because it is part of every mask.
            this.dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    private ActiveStatusBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[11]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[10]
            , (RelativeLayout) bindings[3]
            , (TitleBarView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
        );
        // Clears the layout tags now that mapBindings has located these views.
        this.backButton.setTag(null);
        this.moreButton.setTag(null);
        this.shareButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0]
        ;
        this.rootLayout.setTag(null);
        this.statusFrame = (FrameLayout) bindings[6]
        ;
        this.statusFrame.setTag(null);
        this.statusText = (TextView) bindings[7]
        ;
        this.statusText.setTag(null);
        this.titleLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Requests the first full pass so every view reflects the current values.
        invalidateAll();
    }
}
