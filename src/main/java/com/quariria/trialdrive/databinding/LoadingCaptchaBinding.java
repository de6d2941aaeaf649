/*
 * Binding for the same captcha loading layout shape as CaptchaLoadingBinding, but built on
 * SingleTextBinding2. The constructor maps three views by id, passes the loading image and
 * change-captcha text to the base class, and calls invalidateAll so a pass is pending. Its only
 * state is the dirty flag. invalidateAll sets it, the scheduled executeBindings clears it without
 * writing to any view, and hasPendingBindings reports whether it is still set.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class LoadingCaptchaBinding extends SingleTextBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_loading, 1);
        sViewsWithIds.put(R.id.txt_change_captcha, 2);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    public LoadingCaptchaBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 18 routes to setHandler and returns true; any other id leaves everything unchanged
        // and returns false.
        boolean variableSet = true;
        if (18 == variableId) {
            setHandler((OnIndexClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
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
            // 2 is the same bit the other bindings write as 0x2L, and any nonzero value keeps
            // hasPendingBindings true until the pass runs.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    private LoadingCaptchaBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setHandler(@Nullable OnIndexClickListener handler) {
    }
}
