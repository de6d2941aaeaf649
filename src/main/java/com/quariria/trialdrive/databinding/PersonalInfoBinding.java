/*
 * Binds a personal-info layout. The name and id number flow both ways between the binding fields
 * and the right-hand text of HeadTailTextView rows, and the logout and close-account controls are
 * routed to the click handler. Setters set dirty bits (1 id number, 2 name, 4 click handler) and
 * request a rebind, while invalidateAll sets bit 8. executeBindings clears the bits under the
 * lock, wires listeners and watchers when bit 8 is set, and pushes each value when its own bit or
 * bit 8 is set. Taps go through PositionClickListener to onPositionClick, which maps the position
 * to a view id for the handler.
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
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.HeadTailTextView;
import com.quariria.trialdrive.listener.PositionClickListener;
import com.quariria.trialdrive.base.OnIndexClickListener;

/**
 * 个人信息页面
 */
public class PersonalInfoBinding extends PersonalInfoBaseBinding implements PositionClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views without binding expressions are looked up by id into slots 5 to 10. Slots 0 to 4
        // are the root and the four tagged views.
        sViewsWithIds.put(R.id.txt_mobile, 5);
        sViewsWithIds.put(R.id.imgHead, 6);
        sViewsWithIds.put(R.id.id_card, 7);
        sViewsWithIds.put(R.id.sex, 8);
        sViewsWithIds.put(R.id.birthday, 9);
        sViewsWithIds.put(R.id.email, 10);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Both click listeners are created once in the constructor. They carry a position number that
     * onPositionClick translates into a view id.
     */
    @Nullable
    private final android.view.View.OnClickListener closeAccountListener;
    @Nullable
    private final android.view.View.OnClickListener logoutListener;


    /**
     * Reads the text the user entered into the name row and stores it through setName, which marks
     * the name dirty and schedules a rebind.
     */
    private InverseBindingListener nameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 获取
            String name = HeadTailTextView.getRightText(nameView);

            // 更新
            PersonalInfoBinding binding = PersonalInfoBinding.this;
            String oldValue = binding.name;
            if (binding != null) {
                binding.setName(name);
            }
        }
    };
    /**
     * Keeps the id number field in step with the id-number row's right-hand text as it changes.
     */
    private InverseBindingListener idNumberWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 获取
            String idNumber = HeadTailTextView.getRightText(idNumberView);

            // 更新
            PersonalInfoBinding binding = PersonalInfoBinding.this;
            String oldValue = binding.idNumber;
            if (binding != null) {
                binding.setIdNumber(idNumber);
            }
        }
    };
    /**
     * Bits: 1 id number, 2 name, 4 click handler, 8 full rebind. Starting at all ones keeps the
     * binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public PersonalInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, four tagged views and six views from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 63 is the id number, 61 the name and 18 the click handler. Any other id returns
        // false.
        if (63 == variableId) {
            setIdNumber((String) variable);
        } else if (61 != variableId) {
            if (18 == variableId) {
                setClickHandler((OnIndexClickListener) variable);
            } else {
                return false;
            }
        } else {
            setName((String) variable);
        }

        return true;
    }

    @Override
    public void setClickHandler(@Nullable OnIndexClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // The handler is read when a tap arrives, so bit 4 has no branch in executeBindings.
            // It only keeps a rebind pending.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setName(@Nullable String name) {
        this.name = name;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    public void setIdNumber(@Nullable String idNumber) {
        this.idNumber = idNumber;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, View view) {
        boolean variableSet;
        // Position 1 is the close-account listener and 2 is the logout listener. Each forwards
        // that control's view id, and a null handler or an unknown position does nothing.
        switch (position) {
            case 1:
                variableSet = clickHandler != null;
                if (variableSet) {
                    clickHandler.onClick(R.id.close_account);
                }
                return;

            case 2:
                variableSet = clickHandler != null;
                if (variableSet) {
                    clickHandler.onClick(R.id.btlogout);
                }
                return;

            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String idNumber = this.idNumber;
        String name = this.name;

        // Mask 9 is the id-number bit plus the full-rebind bit, and mask 10 is the name bit plus
        // the full-rebind bit. For setName the flags are 2: 2 & 10 = 2 rebinds the name, while 2 &
        // 9 = 0 leaves the id number alone.
        boolean isName8 = (dirtyFlags & 9L) != 0;
        boolean isName16 = (dirtyFlags & 10L) != 0;

        // Listeners and watchers are attached only on a full rebind, which the constructor
        // triggers, so they are set once rather than on every value change.
        if ((dirtyFlags & 8L) != 0) {
            this.logoutView.setOnClickListener(logoutListener);
            this.closeAccountView.setOnClickListener(closeAccountListener);
            HeadTailTextView.bindRightTextChanged(nameView, nameWatcher);
            HeadTailTextView.bindRightTextChanged(idNumberView, idNumberWatcher);
        }

        if (isName16) {
            HeadTailTextView.bindRightText(nameView, name);
        }
        if (isName8) {
            HeadTailTextView.bindRightText(idNumberView, idNumber);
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
            // This replaces pending bits with 8, which matches both value masks and the wiring
            // check, so the next pass rewires listeners and rewrites both values.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    private PersonalInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (HeadTailTextView) bindings[9],
                (TextView) bindings[4],
                (HeadTailTextView) bindings[3],
                (HeadTailTextView) bindings[10],
                (HeadTailTextView) bindings[7],
                (ImageView) bindings[6],
                (HeadTailTextView) bindings[2],
                (HeadTailTextView) bindings[1],
                (HeadTailTextView) bindings[8],
                (TextView) bindings[5]);
        // The binding tags are cleared on the tagged views once the base class has captured them.
        this.logoutView.setTag(null);
        this.closeAccountView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        this.idNumberView.setTag(null);

        setRootTag(root);

        // The position numbers here must match the cases in onPositionClick. Swapping them would
        // send the logout id for the close-account tap.
        this.closeAccountListener = new PositionClickListener(this, 1);
        this.logoutListener = new PositionClickListener(this, 2);

        // The first pass runs after both listeners exist, so the wiring branch attaches non-null
        // listeners.
        invalidateAll();
    }
}
