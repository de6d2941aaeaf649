/*
 * Concrete binding for a captcha loading layout with a loading image and a change-captcha text
 * view. The constructor resolves three views by id through mapBindings, hands the image and text
 * to AbstractCaptchaBinding, then calls invalidateAll so a bind pass is pending. The dirty flag is
 * the only state. invalidateAll sets it and requestRebind schedules executeBindings, which clears
 * it without writing to any view, and hasPendingBindings reports whether it is still set.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class CaptchaLoadingBinding extends AbstractCaptchaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: slot 0 is the root, and slots 1 and 2 are
        // the loading image and the change-captcha text, which is why mapBindings is asked for 3
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_loading, 1);
        sViewsWithIds.put(R.id.txt_change_captcha, 2);
    }

    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    public CaptchaLoadingBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 18 is the handler; any other id returns false so the caller knows this
        // layout has no such variable.
        if (18 == variableId) {
            setHandler((OnIndexClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setHandler(@Nullable OnIndexClickListener Handler) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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

    private CaptchaLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
