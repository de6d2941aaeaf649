/*
 * Binds a layout with a recycler list, a share text and a message icon. Taps on the share or
 * message control go through a PositionClickListener to onPositionClick, which passes the matching
 * view id to the click handler. Setting the handler marks bit 1, but the binding pass acts only on
 * the full-rebind bit 2, using it to attach the two click listeners once.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.library.recycler.BaseRecyclerView;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.listener.PositionClickListener;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class RecyclerShareBinding extends AbstractRecyclerShareBinding implements PositionClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The recycler view has no binding expression, so it is found by id into slot 3. Slots 1
        // and 2 hold the tagged share text and message icon.
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener shareListener;
    /**
     * Both listeners are created in the constructor before invalidateAll, so the first pass
     * attaches non-null listeners.
     */
    @Nullable
    private final android.view.View.OnClickListener messageListener;

    /**
     * Bit 1 is the click handler and bit 2 is a full rebind. Starting at all ones keeps the
     * binding pending.
     */
    private long mDirtyFlags = -1L;

    public RecyclerShareBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, share text, message icon and recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean retVal = true;
        // Only id 18, the click handler, is handled. Other ids return false.
        if (18 == variableId) {
            setClickHandler((OnIndexClickListener) variable);
        } else {
            retVal = false;
        }
        return retVal;
    }

    @Override
    public void setClickHandler(@Nullable OnIndexClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // No view depends on the handler's value because it is read at tap time. The bit only
            // makes a rebind pending.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, View view) {
        boolean variableSet;

        // Position 1 comes from the share listener and sends the share view id. Position 2 comes
        // from the message listener and sends the message view id. A null handler or any other
        // position does nothing.
        switch (position) {
            case 1:
                variableSet = clickHandler != null;
                if (variableSet) {
                    clickHandler.onClick(R.id.txt_share);
                }
                break;

            case 2:
                variableSet = clickHandler != null;
                if (variableSet) {
                    clickHandler.onClick(R.id.txt_message);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Only the full-rebind bit attaches the listeners, so a setClickHandler call, which leaves
        // flags at 1, changes no view.
        if ((dirtyFlags & 2) != 0) {
            this.messageIcon.setOnClickListener(messageListener);
            this.shareText.setOnClickListener(shareListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces pending bits with 2, so the next pass reattaches both click listeners.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private RecyclerShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (BaseRecyclerView) bindings[3],
                (ImageView) bindings[2],
                (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Binding tags on the root, icon and share text are cleared once the views are captured.
        this.messageIcon.setTag(null);
        this.shareText.setTag(null);
        setRootTag(root);

        // The position numbers must match onPositionClick: 2 for message and 1 for share.
        this.messageListener = new PositionClickListener(this, 2);
        this.shareListener = new PositionClickListener(this, 1);
        invalidateAll();
    }
}
