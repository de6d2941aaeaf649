/*
 * Binds the captcha dialog layout. It finds nine views once and gives two of them click listeners
 * that call back into onPositionClick, which passes each click on to the presenter as a view id.
 * State changes go through the dirtyFlags mask, guarded by the instance lock: setters and
 * invalidateAll set bits and request a rebind, and executeBindings later reads and clears the mask
 * and updates only the views whose bits were set. The constructor must end with invalidateAll so
 * that the first binding pass attaches the listeners.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.listener.PositionClickListener;

public class CaptchaBinding2 extends LoginBindingBase implements PositionClickListener.Callback{

    private final FrameLayout frameLayout;

    private final View.OnClickListener closeListener;

    private final View.OnClickListener changeCaptchaListener;

    /**
     * Bit 1 marks a presenter change and bit 2 a full rebind. The -1 start value is replaced by
     * invalidateAll at the end of the constructor.
     */
    private long dirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array. Slots 0 to 2 are not listed here and are
        // found through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_captcha, 3);
        sViewsWithIds.put(R.id.edit, 4);
        sViewsWithIds.put(R.id.txt_code_0, 5);
        sViewsWithIds.put(R.id.txt_code_1, 6);
        sViewsWithIds.put(R.id.txt_code_2, 7);
        sViewsWithIds.put(R.id.txt_code_3, 8);
    }

    public CaptchaBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 18 is handled. Any other id returns false, so the caller knows the variable does
        // not belong to this layout.
        if (18 == variableId) {
            setPresenter((OnIndexClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(OnIndexClickListener presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // The click listeners read presenter at click time, so bit 1 needs no matching view
            // update in executeBindings. The rebind request only schedules a pass.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int pos, View view) {
        OnIndexClickListener listener;
        int sum = 0;
        switch(pos) {
            case 1:
                listener = this.presenter;
                // A click while presenter is null is ignored. Position 1 comes from closeListener
                // and reports the close id.
                sum += listener != null ? 1 : 0;
                if(sum != 0) {
                    listener.onClick(R.id.img_captcha_close);
                }
                break;
            case 2:
                listener = this.presenter;
                sum += listener != null ? 1 : 0;
                if(sum != 0) {
                    listener.onClick(R.id.txt_change_captcha);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long flag;
        // The mask is copied and cleared under the lock, so a setter that runs during binding
        // marks a fresh bit instead of being lost.
        synchronized(this) {
            flag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only a full invalidation (bit 2) attaches the listeners. They never change after
        // construction, so attaching them once is enough.
        if ((flag & 2) != 0) {
            this.clearCodeButton.setOnClickListener(this.closeListener);
            this.protocolTextView.setOnClickListener(this.changeCaptchaListener);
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
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    private CaptchaBinding2(DataBindingComponent bindingComponent,
                            View root,
                            Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (EditText) bindings[4],
                (ImageView) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8]);

        // Clearing the binding tags that mapBindings used frees the views' tags. setRootTag then
        // marks the root with this binding.
        clearCodeButton.setTag(null);
        frameLayout = (FrameLayout) bindings[0];
        frameLayout.setTag(null);
        protocolTextView.setTag(null);
        setRootTag(root);
        // The numbers 2 and 1 are the pos values that onPositionClick switches on, so they must
        // stay in step with its cases.
        changeCaptchaListener = new PositionClickListener(this, 2);
        closeListener = new PositionClickListener(this, 1);
        // Requests the first binding pass, which is the pass that attaches the click listeners.
        invalidateAll();
    }

}
