/*
 * Binds a pattern lock screen with a skip action and a status line. setPattern and setClickHandler
 * store into PatternLockBinding6 fields, set bits in dirtyFlags under the lock and request a
 * rebind. executeBindings reads and clears the mask, attaches the skip listener on a full rebind
 * and copies the pattern string into statusText. Taps on hintText go through a
 * PositionClickListener into onPositionClick and on to the click handler.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.listener.PositionClickListener;

public class PatternSkipBinding extends PatternLockBinding6 implements PositionClickListener.Callback{

    private final LinearLayout rootLayout;

    private final TextView statusText;

    private final View.OnClickListener skipListener;

    /**
     * Bits: 0x1 click handler, 0x2 pattern, 0x4 full rebind.
     */
    private long dirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pattern_indicator_view, 3);
        sViewsWithIds.put(R.id.pattern_lock_view, 4);
    }

    public PatternSkipBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 18 and 109 are the only variables handled. Any other id returns false.
        if ( 18 == variableId ) {
            setClickHandler((OnIndexClickListener) variable);
        } else if (109 == variableId ){
            setPattern((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickHandler(OnIndexClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            // executeBindings never tests 0x1. The handler is read at click time.
            dirtyFlags |= 0x1L;

        }
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setPattern(String pattern) {
        this.pattern = pattern;
        synchronized(this) {
            dirtyFlags |= 0x2L;

        }
        super.notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int pos, View view) {
        // Reports the skip id to the handler for any position, or drops the click when no handler
        // is set.
        OnIndexClickListener listener = this.clickHandler;
        int sum = 0;
        sum += listener != null ? 1 : 0;
        if(sum != 0) {
            listener.onClick(R.id.txt_skip);
        }
    }

    @Override
    protected void executeBindings() {
        long flag;
        synchronized(this) {
            flag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String patternStatus = this.pattern;

        if ((flag & 0x4L) != 0) {
            this.hintText.setOnClickListener(this.skipListener);
        }

        // 0x6 means pattern changed or a full rebind. On the first pass a null pattern leaves the
        // status text empty.
        if ((flag & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, patternStatus);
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
            // 0x4 alone covers both branches of executeBindings.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    private PatternSkipBinding(DataBindingComponent bindingComponent,
                                   View root,
                                   Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (PatternIndicatorView)bindings[3],
                (PatternLockerView)bindings[4],
                (TextView)bindings[2]);
        // Slots 0 to 2 come from binding tags. After their tags are cleared, the root is tagged
        // with this binding.
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        this.statusText = (TextView)bindings[1];
        this.statusText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // Position 1 is passed, but onPositionClick does not read it.
        this.skipListener =
                new PositionClickListener(this, 1);
        invalidateAll();
    }

}
