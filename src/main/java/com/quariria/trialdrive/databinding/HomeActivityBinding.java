/*
 * Binds a screen's tab host, title row and progress area to six variables: title and subtitle
 * text, and three Booleans that show or hide the right frame, the status view and the content
 * layout. Each setter stores its value, sets one bit in dirtyFlags under the object's lock and
 * asks for a rebind. executeBindings later takes a copy of the bits, clears them and touches only
 * the views whose bits are set. Taps on the subtitle and status views go through onPositionClick
 * to the current viewModel, and the included toolbar binding is invalidated, checked and run along
 * with this one.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.library.widget.FragmentTabHost;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.listener.PositionClickListener;

/**
 * The dirtyFlags field (declared below) uses these bits: 0x2 enabled, 0x4 title, 0x8 connected,
 * 0x10 viewModel, 0x20 subtitle, 0x40 visible, and 0x80, which invalidateAll sets to force every
 * view update and listener assignment.
 */
public class HomeActivityBinding extends MainTabBinding2 implements PositionClickListener.Callback {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(13);
        // The view in slot 1 includes view_home_activity_tab_host, and that layout's binding is
        // stored in slot 8; the size 13 matches the slot count given to mapBindings.
        sIncludes.setIncludes(1, new String[]{"view_home_activity_tab_host"}, new int[]{8}, new int[]{R.layout.view_home_activity_tab_host});
        // These views are found by id and placed at fixed slots 9 to 12, which the private
        // constructor reads by the same indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_content, 9);
        sViewsWithIds.put(R.id.flayout_progress, 10);
        sViewsWithIds.put(R.id.view_shadow, 11);
        sViewsWithIds.put(R.id.progress, 12);
    }

    // views
    @NonNull
    private final FrameLayout root;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final TextView titleView2;
    private final View.OnClickListener ignoreClickListener;
    private final View.OnClickListener stopClickListener;

    // variable values
    private long dirtyFlags = -1;

    /**
     * mapBindings walks root with sIncludes and sViewsWithIds and fills a 13-slot array, which the
     * private constructor unpacks by index.
     */
    public HomeActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                13, sIncludes, sViewsWithIds));
    }

    private HomeActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of locally observed fields. Each cast assumes the layout puts that
        // view type at exactly that slot; otherwise a ClassCastException is thrown.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[10]
                , (FrameLayout) bindings[6]
                , (ProgressBar) bindings[12]
                , (FrameLayout) bindings[9]
                , (FragmentTabHost) bindings[1]
                , (PanelPairBindingBase) bindings[8]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (View) bindings[11]
        );
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.titleView2 = (TextView) bindings[7];
        this.titleView2.setTag(null);
        this.rightFrame.setTag(null);
        this.tabHost.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // listeners
        this.ignoreClickListener = new PositionClickListener(this, 1);
        this.stopClickListener = new PositionClickListener(this, 2);
        // Replaces the initial all-ones flags with 0x80, so the first pass attaches both click
        // listeners and sets every view.
        invalidateAll();
    }

    /**
     * Dispatches on the numeric id: 85 enabled, 1 title, 26 connected, 18 viewModel, 69 subtitle,
     * 84 visible. Any other id returns false, and a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (85 == variableId) {
            setEnabled((Boolean) variable);
        } else if (1 == variableId) {
            setTitle((String) variable);
        } else if (26 == variableId) {
            setConnected((Boolean) variable);
        } else if (18 == variableId) {
            setViewModel((OnIndexClickListener) variable);
        } else if (69 == variableId) {
            setSubtitle((String) variable);
        } else if (84 == variableId) {
            setVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        // executeBindings copies and clears the flags under the same lock, so a bit set here is
        // either seen by the current pass or kept for the next one.
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Notifies with the same id that setVariable accepts for title, then schedules
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable OnIndexClickListener viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // No mask in executeBindings tests 0x10. The listeners read viewModel at tap time, so
            // a new viewModel takes effect on the next tap without any view update.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setConnected(@Nullable Boolean connected) {
        this.connected = connected;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setVisible(@Nullable Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    /**
     * position is the constructor argument of the listener that fired: 1 sends R.id.txt_ignore and
     * 2 sends R.id.txt_stop_window to viewModel.onClick. With a null viewModel or any other
     * position the tap does nothing.
     */
    @Override
    public final void onPositionClick(int position, View view) {
        switch (position) {
            case 1:
                // viewModel
                OnIndexClickListener viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(R.id.txt_ignore);
                }
                break;
            case 2:
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(R.id.txt_stop_window);
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen in one lock, so a setter called during this pass requests a fresh
        // pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean enabled = this.enabled;
        java.lang.String title = this.title;
        Boolean connected = this.connected;
        java.lang.String subtitle = this.subtitle;
        Boolean visible = this.visible;

        int rightFrameVisibility = 0;
        int txtStopWindowVisibility = 0;
        int contentLayoutVisibility = 0;
        // Each mask joins one variable's bit with 0x80. safeUnbox turns a null Boolean into false,
        // so null and false both give GONE. Example: after setEnabled(true) alone the flags are
        // 0x2, 0x2 & 0x82 is nonzero and rightFrame becomes VISIBLE, while every other mask gives
        // zero and those views keep their state.
        if ((dirtyFlags & 0x82L) != 0) {
            boolean enabledUnboxed = ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 0x82L) != 0) {
                if (enabledUnboxed) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            rightFrameVisibility = enabledUnboxed ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x88L) != 0) {
            boolean connectedUnboxed = ViewDataBinding.safeUnbox(connected);
            if ((dirtyFlags & 0x88L) != 0) {
                if (connectedUnboxed) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            txtStopWindowVisibility = connectedUnboxed ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            boolean visibleUnboxed = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0xc0L) != 0) {
                if (visibleUnboxed) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            contentLayoutVisibility = visibleUnboxed ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            contentLayout.setVisibility(contentLayoutVisibility);
        }
        // subtitle goes to titleView2 and title goes to titleView.
        if ((dirtyFlags & 0xa0L) != 0) {
            TextViewBindingAdapter.setText(titleView2, subtitle);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            rightFrame.setVisibility(rightFrameVisibility);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            TextViewBindingAdapter.setText(titleView, title);
        }
        // The listeners are fixed objects, so they are attached only on the full pass after
        // invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {
            subtitleView.setOnClickListener(ignoreClickListener);
            statusView.setOnClickListener(stopClickListener);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            statusView.setVisibility(txtStopWindowVisibility);
        }
        // Runs the included toolbar binding's pending updates after this binding's own views.
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar binding also counts.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80;
        }
        toolbar.invalidateAll();
        requestRebind();
    }
}
