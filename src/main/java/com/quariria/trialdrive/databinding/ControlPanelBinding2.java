/*
 * Binds a control panel of three TextImageView items. Three Boolean setters each decide whether
 * one item shows a check icon on its right, and a click handler receives the id of whichever item
 * is tapped. Setters store a value, set one dirty bit and request a rebind; executeBindings
 * snapshots the bits and updates only the matching items, with bit 0x10 standing for a full
 * refresh. Clicks go from per-item PositionClickListener objects into onPositionClick, which reads
 * the current clickHandler when the tap happens. setFirstVisible stores secondVisible and
 * setSecondVisible stores firstVisible; firstVisible drives thirdItem and thirdVisible drives
 * firstItem.
 */
package com.quariria.trialdrive.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.TextImageView;
import com.quariria.trialdrive.base.widget.TitleBarView;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.listener.PositionClickListener;

public class ControlPanelBinding2 extends TextImageBinding
implements PositionClickListener.Callback  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the title bar is listed, at slot 4; it has an id but no binding expression.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 4);
    }

    private final LinearLayout rootLayout;

    /**
     * Fixed per-item click listeners, created once in the constructor and attached on a full
     * refresh.
     */
    private final View.OnClickListener lockClickListener;

    private final View.OnClickListener allClickListener;

    private final View.OnClickListener trunkClickListener;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x10.
     */
    private long dirtyFlags = -1L;

    public ControlPanelBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        // Unknown ids return false; a value of the wrong type for a known id fails at the cast.
        boolean variableSet = true;
        if (56 == variableId) {
            setFirstVisible((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setThirdVisible((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setClickHandler((OnIndexClickListener) variable);
        }
        else if (100 == variableId) {
            setSecondVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setThirdVisible(final Boolean thirdVisible) {
        // thirdVisible decides firstItem's icon under mask 18.
        this.thirdVisible = thirdVisible;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(final OnIndexClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            // Bit 0x4 is in none of executeBindings' masks, so changing the handler redraws
            // nothing; clicks still use the new handler because onPositionClick reads the field on
            // each tap.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setFirstVisible(final Boolean secondVisible) {
        // Stores into secondVisible, which decides secondItem's icon under mask 17.
        this.secondVisible = secondVisible;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public void setSecondVisible(final Boolean firstVisible) {
        // Stores into firstVisible, which decides thirdItem's icon under mask 24.
        this.firstVisible = firstVisible;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a setter running after this sets a new bit for the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final Boolean secondVisible = this.secondVisible;
        final Boolean thirdVisible = this.thirdVisible;
        final Boolean firstVisible = this.firstVisible;
        Drawable thirdVisibleAndroidDrawableIconHookBgSecondVisibleAndroidDrawableNull = null;
        Drawable firstVisibleAndroidDrawableIconHookBgThirdVisibleAndroidDrawableNull = null;
        Drawable secondVisibleAndroidDrawableIconHookNullFirstVisibleAndroidDrawableNull = null;
        long dirtyFlagsA = dirtyFlags;
        boolean secondVisibleBoolean = false;
        // Mask 17 is bit 0x1 plus the refresh bit. A null value unboxes to false, which yields a
        // null drawable and clears the icon, while true loads icon_hook_blue through secondItem's
        // context.
        if ((dirtyFlagsA & 17L) != 0L) {
            secondVisibleBoolean = ViewDataBinding.safeUnbox(secondVisible);
            dirtyFlagsA |= secondVisibleBoolean ? 0x40L : 0x20L;
            secondVisibleAndroidDrawableIconHookNullFirstVisibleAndroidDrawableNull = (secondVisibleBoolean ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.secondItem.getContext(), R.drawable.icon_hook_blue) : null);
        }
        boolean thirdVisibleBoolean = false;
        if ((dirtyFlagsA & 18L) != 0L) {
            thirdVisibleBoolean = ViewDataBinding.safeUnbox(thirdVisible);
            dirtyFlagsA |= thirdVisibleBoolean ? 0x100L : 0x80L;
            firstVisibleAndroidDrawableIconHookBgThirdVisibleAndroidDrawableNull = (thirdVisibleBoolean ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.firstItem.getContext(), R.drawable.icon_hook_blue) : null);
        }
        boolean firstVisibleBoolean = false;
        // Example: setSecondVisible(true) sets 0x8, which matches mask 24 only, so just thirdItem
        // gets icon_hook_blue.
        if ((dirtyFlagsA & 24L) != 0L) {
            firstVisibleBoolean = ViewDataBinding.safeUnbox(firstVisible);
            dirtyFlagsA |= firstVisibleBoolean ? 0x400L : 0x200L;
            thirdVisibleAndroidDrawableIconHookBgSecondVisibleAndroidDrawableNull = (firstVisibleBoolean ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.thirdItem.getContext(), R.drawable.icon_hook_blue) : null);
        }
        // Listeners are attached only on a full refresh, since they do not change after
        // construction.
        if ((dirtyFlagsA & 16L) != 0L) {
            this.firstItem.setOnClickListener(allClickListener);
            this.secondItem.setOnClickListener(lockClickListener);
            this.thirdItem.setOnClickListener(trunkClickListener);
        }
        if ((dirtyFlagsA & 18L) != 0L) {
            TextImageView.bindRightImgSrc(this.firstItem, firstVisibleAndroidDrawableIconHookBgThirdVisibleAndroidDrawableNull);
        }
        if ((dirtyFlagsA & 17L) != 0L) {
            TextImageView.bindRightImgSrc(this.secondItem, secondVisibleAndroidDrawableIconHookNullFirstVisibleAndroidDrawableNull);
        }
        if ((dirtyFlagsA & 24L) != 0L) {
            TextImageView.bindRightImgSrc(this.thirdItem, thirdVisibleAndroidDrawableIconHookBgSecondVisibleAndroidDrawableNull);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit suffices because 0x10 is part of every mask.
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    private ControlPanelBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // mapBindings returned 5 slots: 0 is the root LinearLayout, 1 to 3 are the three
        // TextImageView items and 4 is the title bar.
        super(bindingComponent, root, 0
            , (TextImageView) bindings[3]
            , (TextImageView) bindings[2]
            , (TextImageView) bindings[1]
            , (TitleBarView) bindings[4]
        );
        this.firstItem.setTag(null);
        this.secondItem.setTag(null);
        this.thirdItem.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0]
        ;
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The numbers 1 to 3 are the sourceId values onPositionClick switches on: 2 for secondItem
        // (id_lock), 3 for firstItem (id_all), 1 for thirdItem (id_trunk). They are created before
        // invalidateAll because the full pass it requests attaches them.
        this.lockClickListener = new PositionClickListener(this, 2);
        this.allClickListener = new PositionClickListener(this, 3);
        this.trunkClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    // Forwards a click on one of the items to the click handler with the matching id
    @Override
    public final void onPositionClick(int sourceId , View callbackArg_0) {

        // Any other sourceId is ignored. Each case reads clickHandler into a local once and skips
        // the call when it is null, so a tap before a handler is set does nothing.
        switch(sourceId) {
            case 1: {
                final OnIndexClickListener clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler != null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.onClick(R.id.id_trunk);
                }
                break;
            }
            case 2: {
                final OnIndexClickListener clickHandler1 = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull1 = false;

                clickHandlerJavaLangObjectNull1 = (clickHandler1 != null);
                if (clickHandlerJavaLangObjectNull1) {

                    clickHandler1.onClick(R.id.id_lock);
                }
                break;
            }
            case 3: {
                final OnIndexClickListener clickHandler2 = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull2 = false;

                clickHandlerJavaLangObjectNull2 = (clickHandler2 != null);
                if (clickHandlerJavaLangObjectNull2) {

                    clickHandler2.onClick(R.id.id_all);
                }
                break;
            }
        }
    }
}
