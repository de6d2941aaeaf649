/*
 * Data binding for a form screen: six string properties feed a title bar, a caption text, a
 * combination edit view and four head-tail rows. The title bar's right button is enabled only when
 * mobile, remarks and title value are all filled in. Each setter stores its value in a base-class
 * field, sets one dirty bit under a lock and requests a rebind. executeBindings then takes and
 * clears the bits and pushes only the changed values into the views. Two inverse listeners copy
 * user edits back through setMobile and setSubtitle, so the views and the properties stay in step.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.CombinationEditView;
import com.quariria.trialdrive.base.widget.HeadTailTextView;
import com.quariria.trialdrive.base.widget.TitleBarView;

public class FormActivityBinding extends CombinationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TitleBarView titleBar;
    @NonNull
    private final TextView captchaText;
    /**
     * Fires when combinationEdit's text changes and writes the center text back through setMobile,
     * which sets bit 0x8 and rebinds.
     */
    private InverseBindingListener remarksAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of setMobile(): the center text of combinationEdit
            String combinationEditCenterText = CombinationEditView.getCenterText(FormActivityBinding.this.combinationEdit);
            // localize variables for thread safety
            FormActivityBinding binding = FormActivityBinding.this;
            String mobile = binding.secondValue;
            if (binding != null) {
                binding.setMobile(combinationEditCenterText);
            }
        }
    };
    /**
     * Fires when firstField's right text changes and writes it back through setSubtitle, which
     * sets bit 0x10.
     */
    private InverseBindingListener headTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of setSubtitle(): the right text of firstField
            String firstFieldRightText = HeadTailTextView.getRightText(FormActivityBinding.this.firstField);
            // localize variables for thread safety
            FormActivityBinding binding = FormActivityBinding.this;
            String subTitle = binding.firstValue;
            if (binding != null) {
                binding.setSubtitle(firstFieldRightText);
            }
        }
    };
    /**
     * One bit per property: 0x1 setTitleValue, 0x2 setLeftText, 0x4 setCaption, 0x8 setMobile,
     * 0x10 setSubtitle, 0x20 setRemarks, and 0x40 for a full refresh from invalidateAll. Bits 0x80
     * to 0x400 are scratch bits used only inside one executeBindings pass. The value starts at -1
     * until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // R.id.remarks locates the view at binding index 8, the EditText passed to the base class;
        // it is the one view here whose tag is not cleared.
        sViewsWithIds.put(R.id.remarks, 8);
    }

    public FormActivityBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Nine views are collected from the layout, and their indexes are what the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FormActivityBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (CombinationEditView) bindings[3]
                , (EditText) bindings[8]
                , (HeadTailTextView) bindings[2]
                , (HeadTailTextView) bindings[6]
                , (HeadTailTextView) bindings[4]
                , (HeadTailTextView) bindings[5]
        );
        this.combinationEdit.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (TitleBarView) bindings[1];
        this.titleBar.setTag(null);
        this.captchaText = (TextView) bindings[7];
        this.captchaText.setTag(null);
        this.firstField.setTag(null);
        this.secondField.setTag(null);
        this.thirdField.setTag(null);
        this.fourthField.setTag(null);
        // invalidateAll sets bit 0x40, so the first pass binds every view and attaches both
        // inverse listeners.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id matches the one the corresponding setter passes to notifyPropertyChanged. Any
        // other id returns false so that the caller knows it was not handled.
        if (27 == variableId) {
            setTitleValue((String) variable);
        } else if (5 == variableId) {
            setLeftText((String) variable);
        } else if (21 == variableId) {
            setCaption((String) variable);
        } else if (72 == variableId) {
            setMobile((String) variable);
        } else if (51 == variableId) {
            setSubtitle((String) variable);
        } else if (93 == variableId) {
            setRemarks((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLeftText(@Nullable String LeftText) {

        this.thirdValue = LeftText;
        // The lock guards mDirtyFlags against executeBindings, which reads and clears it
        // concurrently.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setCaption(@Nullable String Caption) {

        this.subtitle = Caption;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public void setTitleValue(String titleValue) {
        this.hintText = titleValue;
        synchronized (this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public void setSubtitle(@Nullable java.lang.String subtitle) {
        this.firstValue = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    public void setMobile(@Nullable java.lang.String mobile) {
        this.secondValue = mobile;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    public void setRemarks(@Nullable java.lang.String remarks) {
        this.fourthValue = remarks;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the bits in one locked step means that a setter called during
            // this pass marks a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleValue = hintText;
        java.lang.String LeftText = this.thirdValue;
        java.lang.String Caption = subtitle;
        java.lang.String codeString = secondValue;
        java.lang.String subTitle = firstValue;
        java.lang.String mobileJavaLangStringRemarks = fourthValue;

        boolean codeStringLengthEqual11 = false;
        boolean remarksLengthGt0 = false;
        boolean codeStringLengthEqual11RemarksLengthGt0 = false;
        boolean titleValueLengthGt0 = false;
        // the title bar's right button is enabled only for an 11-digit mobile with remarks and a title value
        boolean rightEnabled = false;

        // Mask 0x69 covers title, mobile, remarks and full refresh, which are the inputs to
        // rightEnabled. Bits 0x400 and 0x200 record whether mobile has 11 characters, so remarks
        // is measured only when that matters.
        if ((dirtyFlags & 0x69L) != 0) {
            // codeString == null ? 0 : codeString.length()
            codeStringLengthEqual11 = (codeString != null ? codeString.length() : 0) == 11;
            if ((dirtyFlags & 0x69L) != 0) {
                if (codeStringLengthEqual11) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x400L) != 0) {
            remarksLengthGt0 = (mobileJavaLangStringRemarks != null ? mobileJavaLangStringRemarks.length() : 0) > 0;
        }
        // Example: mobile "13800000000", remarks "ok" and title "A" set 0x400 and then 0x100 and
        // give true. A 10-digit mobile sets 0x200, skips both later length checks and gives false.
        if ((dirtyFlags & 0x69L) != 0) {
            codeStringLengthEqual11RemarksLengthGt0 = codeStringLengthEqual11 && remarksLengthGt0;
            if ((dirtyFlags & 0x69L) != 0) {
                if (codeStringLengthEqual11RemarksLengthGt0) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            titleValueLengthGt0 = (titleValue != null ? titleValue.length() : 0) > 0;
        }
        if ((dirtyFlags & 0x69L) != 0) {
            rightEnabled = codeStringLengthEqual11RemarksLengthGt0 && titleValueLengthGt0;
        }
        // The center text is rewritten only when mobile has changed or on a full refresh.
        if ((dirtyFlags & 0x48L) != 0) {

            CombinationEditView.setCenterText(this.combinationEdit, codeString);
        }
        // The listeners are attached only on a full refresh from invalidateAll, not on every
        // property change.
        if ((dirtyFlags & 0x40L) != 0) {
            CombinationEditView.bindTextChanged(this.combinationEdit, remarksAttrChanged);
            HeadTailTextView.bindRightTextChanged(this.firstField, headTextAttrChanged);
        }
        // Recomputed whenever any of the three inputs changes, so the button follows the current
        // state of the form.
        if ((dirtyFlags & 0x69L) != 0) {
            com.quariria.trialdrive.base.widget.TitleBarView.setRightEnabled(this.titleBar
                     , rightEnabled);
        }
        // Each of the remaining blocks pairs one property bit with 0x40: caption to captchaText,
        // subtitle to firstField, titleValue to secondField, LeftText to thirdField and remarks to
        // fourthField.
        if ((dirtyFlags & 0x44L) != 0) {


            TextViewBindingAdapter.setText(this.captchaText
                    , Caption);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            HeadTailTextView.bindRightText(this.firstField
                    , subTitle);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            HeadTailTextView.bindRightText(this.secondField
                    , titleValue);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            HeadTailTextView.bindRightText(this.thirdField
                    , LeftText);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            HeadTailTextView.bindRightText(this.fourthField
                    , mobileJavaLangStringRemarks);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, means the views are out of date.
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
            // Replaces the bits rather than ORing them in: 0x40 alone is enough, because every
            // block in executeBindings also tests it.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

}
