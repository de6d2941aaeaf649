/*
 * Binds six string variables onto the text views of a profile layout whose views come from
 * AbstractProfileBinding plus two TextViews kept here. Each setter stores its string in an
 * inherited field, sets its bit in dirtyFlags under the object lock, notifies observers and
 * requests a rebind. executeBindings later takes and clears the bits and writes only the dirty
 * values into views. Which view a setter reaches is fixed by executeBindings: setName fills
 * nameView, setMobile valueView, setIdNumber mobileView, setEmail idNumberView, setBirthday
 * emailView and setGender labelView. The constructor calls invalidateAll so the first pass writes
 * every view.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;

public class CarOwnerBinding extends AbstractProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the portrait image is looked up by resource id, into slot 7; slots 0 to 6 are
        // filled from the binding tags data binding places on bound views.
        sViewsWithIds.put(R.id.img_portrait, 7);
    }
    // views
    @NonNull
    private final TextView labelView;
    @NonNull
    private final TextView valueView;
    // state
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the root and returns eight slots, 0 to 7, which the private constructor
     * casts into view fields.
     */
    public CarOwnerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CarOwnerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the RelativeLayout root, slots 1, 2, 3 and 5 are TextViews and slot 7 the
        // CircleImageView; the base constructor's parameter order decides which inherited field
        // each one becomes, so reordering this list swaps views or fails a cast.
        super(bindingComponent, root, 0
            , (com.quariria.library.widget.CircleImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Slots 4 and 6 are the two TextViews held only by this class, labelView and valueView.
        this.labelView = (android.widget.TextView) bindings[4];
        // Clearing the binding tags after mapping frees each view's tag, and setRootTag then tags
        // the root with this binding so the binding can be found from its view.
        this.labelView.setTag(null);
        this.valueView = (android.widget.TextView) bindings[6];
        this.valueView.setTag(null);
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        this.mobileView.setTag(null);
        this.idNumberView.setTag(null);
        this.emailView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit 0x40 so the first executeBindings writes every view even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1 before invalidateAll, means a pass is still owed;
        // the lock keeps this read from interleaving with a setter's update.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns instead of ORing: 0x40 is part of every mask in executeBindings, so any
                // bits it overwrites would only have triggered a subset of the same writes.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Dispatches numeric variable ids to the typed setters; an unknown id returns false so
            // the caller knows it was not handled, and a non-String value throws
            // ClassCastException at the cast.
            if (63 == variableId) {
                setBirthday((String) variable);
            }
            else if (61 == variableId) {
                setEmail((String) variable);
            }
            else if (51 == variableId) {
                setIdNumber((String) variable);
            }
            else if (48 == variableId) {
                setMobile((String) variable);
            }
            else if (95 == variableId) {
                setGender((String) variable);
            }
            else if (11 == variableId) {
                setName((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setName(@Nullable String Name) {
        // Stored in the inherited gender field, which executeBindings writes into nameView and
        // also uses to choose nameView's visibility.
        this.gender = Name;
        synchronized(this) {
            // The bit is ORed under the lock before the rebind request, so several setters called
            // before the next pass coalesce into one pass carrying all their bits.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setMobile(@Nullable String Mobile) {
        // Stored in birthday, which reaches valueView through mask 0x48.
        this.birthday = Mobile;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setIdNumber(@Nullable String IdNumber) {
        // Stored in name, which reaches mobileView through mask 0x44.
        this.name = IdNumber;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setEmail(@Nullable String Email) {
        // Stored in mobile, which reaches idNumberView through mask 0x42.
        this.mobile = Email;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setBirthday(@Nullable String Birthday) {
        // Stored in idNumber, which reaches emailView through mask 0x41.
        this.idNumber = Birthday;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setGender(@Nullable String Gender) {
        // Stored in email, which reaches labelView through mask 0x50.
        this.email = Gender;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing the flags in one locked step means a setter running during this
        // pass sets bits for the next pass rather than losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field Birthday
        String idNumber = this.idNumber;
        // field Email
        String mobile = this.mobile;
        // field IdNumber
        String name = this.name;
        // field Mobile
        String birthday = this.birthday;
        // field Gender
        String email = this.email;
        // field Name
        String gender = this.gender;
        // field Name not empty
        boolean androidTextTextUtilsIsEmptyGender = false;

        int androidTextTextUtilsIsEmptyGenderViewVISIBLEViewGONE = 0;

        // Mask 0x60 is the name bit plus the full-refresh bit. A null or empty gender gives length
        // 0, so nameView becomes INVISIBLE and keeps its space; "abc" gives 3 > 0 and VISIBLE.
        if ((dirtyFlags & 0x60L) != 0) {



                // read Name length > 0
                androidTextTextUtilsIsEmptyGender = (gender != null ? gender.length() : 0) > 0;
            // The empty and non-empty branch bits 0x80 and 0x100 are set only on the local copy,
            // because this.dirtyFlags was already cleared above.
            if((dirtyFlags & 0x60L) != 0) {
                if(androidTextTextUtilsIsEmptyGender) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read Name not empty ? View.VISIBLE : View.INVISIBLE
                androidTextTextUtilsIsEmptyGenderViewVISIBLEViewGONE = ((androidTextTextUtilsIsEmptyGender) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Each block rewrites one view only when its own bit or 0x40 is set; after setGender alone
        // the flags are 0x10, so only labelView is rewritten.
        if ((dirtyFlags & 0x50L) != 0) {

                TextViewBindingAdapter.setText(this.labelView, email);
        }
        if ((dirtyFlags & 0x48L) != 0) {

                TextViewBindingAdapter.setText(this.valueView, birthday);
        }
        if ((dirtyFlags & 0x60L) != 0) {

                TextViewBindingAdapter.setText(this.nameView, gender);
            this.nameView.setVisibility(androidTextTextUtilsIsEmptyGenderViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x44L) != 0) {

                TextViewBindingAdapter.setText(this.mobileView, name);
        }
        if ((dirtyFlags & 0x42L) != 0) {

                TextViewBindingAdapter.setText(this.idNumberView, mobile);
        }
        if ((dirtyFlags & 0x41L) != 0) {

                TextViewBindingAdapter.setText(this.emailView, idNumber);
        }
    }
    /* flag mapping
        flag 0 (0x1L): birthday
        flag 1 (0x2L): email
        flag 2 (0x4L): idNumber
        flag 3 (0x8L): mobile
        flag 4 (0x10L): gender
        flag 5 (0x20L): name
        flag 6 (0x40L): null
        flag 7 (0x80L): name is empty
        flag 8 (0x100L): name is not empty
    flag mapping end*/
}
