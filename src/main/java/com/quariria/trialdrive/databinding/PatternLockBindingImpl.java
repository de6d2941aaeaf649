/*
 * Binds the pattern lock screen. setViewModel and setInputText store their value, set dirty bit
 * 0x1 or 0x2, notify ids 18 or 109 and request a rebind. executeBindings writes inputText into
 * forgetText. On a full invalidation, marked by 0x4, it also attaches a PositionClickListener to
 * hintText, whose clicks reach onPositionClick and call the view model with R.id.txt_forget.
 * Because the view model is read only at click time, its bit 0x1 appears in neither checked mask.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.TitleBarView;
import com.quariria.trialdrive.listener.PositionClickListener;
import com.quariria.trialdrive.base.OnIndexClickListener;

public class PatternLockBindingImpl extends PatternLockBinding implements PositionClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView forgetText;

    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener mCallback7;

    static {
        // The title bar and pattern view are found by id into slots 3 and 4; slots 0 to 2 come
        // from binding tags.
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.pattern_lock_view, 4);
    }

    public PatternLockBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the bindings array size, covering slots 0 to 4.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PatternLockBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (PatternLockerView) bindings[4], (TitleBarView) bindings[3],
                (TextView) bindings[2]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.forgetText = (TextView) bindings[1];
        this.forgetText.setTag(null);
        this.hintText.setTag(null);

        setRootTag(root);
        // listeners
        mCallback7 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id matches the one its setter notifies; unknown ids return false.
        if (18 == variableId) {
            setViewModel((OnIndexClickListener) variable);
        } else if (109 == variableId) {
            setInputText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OnIndexClickListener viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x1 is in neither 0x6 nor 0x4, so no view is rewritten for a new view model;
            // onPositionClick picks the new value up at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setInputText(@Nullable String inputText) {
        this.inputText = inputText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, View callbackView) {
        // viewModel
        OnIndexClickListener viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);

        if (viewModelJavaLangObjectNull) {
            // If no view model has been set the click is ignored.
            viewModel.onClick(R.id.txt_forget);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String inputText = this.inputText;
        // 0x6 is the inputText bit 0x2 or the full bit 0x4. After only setViewModel, dirtyFlags is
        // 0x1 and the text is not rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.forgetText, inputText);
        }

        if ((dirtyFlags & 0x4L) != 0) {
            this.hintText.setOnClickListener(mCallback7);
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
            // Assignment drops pending bits, but 0x4 passes both checks, so the text and the
            // listener are both refreshed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
