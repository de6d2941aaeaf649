/*
 * Binds an edit form from seven nullable String fields to a title bar, two CombinationEditViews,
 * four HeadTailTextViews, a footer text and a clickable text view. Each setter stores its value,
 * sets one dirty bit and requests a rebind. executeBindings later snapshots and clears the bits,
 * derives the clickable and enabled states, and writes only the views whose bits are set. Three
 * InverseBindingListeners are attached on the first full bind. They carry edits from firstInput,
 * secondInput and headTail1 back through setRemarks, setInput5 and setInput4, which makes those
 * three fields two-way.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.quariria.trialdrive.R;

public class FormInputBinding extends EditFormBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The remarks EditText has an id but no expression, so it only fills slot 10 of the
        // eleven-slot bindings array.
        sViewsWithIds.put(R.id.remarks, 10);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView footerText;
    /**
     * Reads the first input's centre text and stores it with setRemarks. That marks bit 0x4, so
     * the next pass rewrites the field and recomputes the text view's clickable state.
     */
    private InverseBindingListener firstInputListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of remarks
            //         is setRemarks((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.quariria.trialdrive.base.widget.CombinationEditView.getCenterText(firstInput);
            FormInputBinding binding = FormInputBinding.this;
            java.lang.String currentRemarks = binding.remarks;
            if (binding != null) {
                binding.setRemarks(callbackArg_0);
            }
        }
    };
    /**
     * Stores the second input's centre text as input5. input5 gates both the text view and the
     * title bar, so each edit recomputes both states.
     */
    private InverseBindingListener secondInputListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of input5
            //         is setInput5((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.quariria.trialdrive.base.widget.CombinationEditView.getCenterText(secondInput);
            FormInputBinding binding = FormInputBinding.this;
            java.lang.String currentInput5 = binding.input5;
            if (binding != null) {
                binding.setInput5(callbackArg_0);
            }
        }
    };
    /**
     * Pulls headTail1's right text into input4. headTail1 is the only HeadTailTextView bound both
     * ways; the other three only receive values.
     */
    private InverseBindingListener thirdInputListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of input4
            //         is setInput4((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.quariria.trialdrive.base.widget.HeadTailTextView.getRightText(headTail1);
            FormInputBinding binding = FormInputBinding.this;
            java.lang.String currentInput4 = binding.input4;
            if (binding != null) {
                binding.setInput4(callbackArg_0);
            }
        }
    };

    public FormInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots: the root at 0, the bound views at 1 to 9 and the id-only remarks
        // view at 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FormInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quariria.trialdrive.base.widget.CombinationEditView) bindings[3]
            , (com.quariria.trialdrive.base.widget.CombinationEditView) bindings[4]
            , (android.widget.EditText) bindings[10]
            , (com.quariria.trialdrive.base.widget.TitleBarView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (com.quariria.trialdrive.base.widget.HeadTailTextView) bindings[2]
            , (com.quariria.trialdrive.base.widget.HeadTailTextView) bindings[7]
            , (com.quariria.trialdrive.base.widget.HeadTailTextView) bindings[5]
            , (com.quariria.trialdrive.base.widget.HeadTailTextView) bindings[6]
            );
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerText = (android.widget.TextView) bindings[9];
        this.footerText.setTag(null);
        this.titleBar.setTag(null);
        this.textView.setTag(null);
        this.headTail1.setTag(null);
        this.headTail2.setTag(null);
        this.headTail3.setTag(null);
        this.headTail4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 is the full-rebind bit. Every mask tested in executeBindings includes it, so a
            // full rebind rewrites all views and attaches the inverse listeners.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes each known id to its setter, casting the value to String. An unknown id returns
        // false and changes nothing.
        if (27 == variableId) {
            setInput3((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setInput1((java.lang.String) variable);
        }
        else if (76 == variableId) {
            setRemarks((java.lang.String) variable);
        }
        else if (21 == variableId) {
            setInput2((java.lang.String) variable);
        }
        else if (72 == variableId) {
            setInput5((java.lang.String) variable);
        }
        else if (51 == variableId) {
            setInput4((java.lang.String) variable);
        }
        else if (93 == variableId) {
            setInput6((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInput3(@Nullable java.lang.String Input3) {
        this.input3 = Input3;
        synchronized(this) {
            // Bits 0x1 to 0x40 belong, in order, to input3, input1, remarks, input2, input5,
            // input4 and input6. executeBindings tests them in combined masks.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners registered on this binding that this value changed.
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setInput1(@Nullable java.lang.String Input1) {
        this.input1 = Input1;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setRemarks(@Nullable java.lang.String Remarks) {
        this.remarks = Remarks;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setInput2(@Nullable java.lang.String Input2) {
        this.input2 = Input2;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setInput5(@Nullable java.lang.String Input5) {
        this.input5 = Input5;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setInput4(@Nullable java.lang.String Input4) {
        this.input4 = Input4;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setInput6(@Nullable java.lang.String Input6) {
        this.input6 = Input6;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter called during this pass sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String input3 = this.input3;
        java.lang.String input1 = this.input1;
        java.lang.String remarks = this.remarks;
        java.lang.String input2 = this.input2;
        java.lang.String input5 = this.input5;
        java.lang.String input4 = this.input4;
        java.lang.String input6 = this.input6;

        // These locals keep false or null when their block is skipped, and only the blocks whose
        // masks match use them.
        boolean remarksLengthGreaterThan0 = false;
        int input5Length = 0;
        boolean input5LengthGreaterThan10 = false;
        boolean textViewClickable = false;
        android.graphics.drawable.Drawable textViewBackground = null;
        boolean input6LengthGreaterThan0 = false;
        boolean input3LengthGreaterThan0 = false;
        boolean titleBarRightEnabled = false;

        // 0x94 covers remarks, input5 or a full rebind, the inputs of the text view's clickable
        // state. A null remarks counts as length 0.
        if ((dirtyFlags & 0x94L) != 0) {
            // read remarks != null && remarks.length() > 0
            remarksLengthGreaterThan0 = (remarks != null ? remarks.length() : 0) > 0;

            if ((dirtyFlags & 0x94L) != 0) {
                if (remarksLengthGreaterThan0) {
                        // Bits from 0x100 upward are never set by setters. They only record which
                        // branch a condition took in this pass, so later steps read an operand
                        // only when a ternary will use it. For example, 0x200 records non-empty
                        // remarks.
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // 0xd1 covers input3, input5, input6 or a full rebind, the inputs of the title bar's
        // right-button state. A null input5 leaves the length at 0, which is not greater than 10.
        if ((dirtyFlags & 0xd1L) != 0) {
            if (input5 != null) {
                // read input5.length()
                input5Length = input5.length();
            }

            // read input5.length() > 10
            input5LengthGreaterThan10 = input5Length > 10;

            if ((dirtyFlags & 0xd1L) != 0) {
                if (input5LengthGreaterThan10) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // Runs when remarks is non-empty and recomputes the same comparison. When input5 is null
        // it falls back to the length read above.
        if ((dirtyFlags & 0x200L) != 0) {
            // read input5.length() > 10
            input5LengthGreaterThan10 = (input5 != null ? input5.length() : input5Length) > 10;

            if ((dirtyFlags & 0xd1L) != 0) {
                if (input5LengthGreaterThan10) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        if ((dirtyFlags & 0x94L) != 0) {
            // read remarks.length() > 0 ? input5.length() > 10 : false
            textViewClickable = remarksLengthGreaterThan0 ? input5LengthGreaterThan10 : false;

            if ((dirtyFlags & 0x94L) != 0) {
                if (textViewClickable) {
                        dirtyFlags |= 0x8000L | 0x20000L;
                }
                else {
                        dirtyFlags |= 0x4000L | 0x10000L;
                }
            }

            // The background follows the clickable state: bg_green_round_rect when true,
            // bg_gradient_grey when false.
            textViewBackground = AppCompatResources.getDrawable(textView.getContext(), textViewClickable ? R.drawable.bg_green_round_rect : R.drawable.bg_gradient_grey);
        }
        // 0x800 is set only when input5 is longer than 10 characters, so input6 is read only when
        // the ternary below uses it.
        if ((dirtyFlags & 0x800L) != 0) {
            // read input6 != null && input6.length() > 0
            input6LengthGreaterThan0 = (input6 != null ? input6.length() : 0) > 0;
        }
        if ((dirtyFlags & 0xd1L) != 0) {
            // read input5.length() > 10 ? input6.length() > 0 : false
            if (!input5LengthGreaterThan10) {
                input6LengthGreaterThan0 = false;
            }

            if ((dirtyFlags & 0xd1L) != 0) {
                if (input6LengthGreaterThan0) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        else {
            // With none of the 0xd1 bits set the title bar is not written, so this value goes
            // unused.
            input6LengthGreaterThan0 = false;
        }
        // 0x2000 marks a non-empty input6, the only case in which input3 decides the result.
        if ((dirtyFlags & 0x2000L) != 0) {
            // read input3 != null && input3.length() > 0
            input3LengthGreaterThan0 = (input3 != null ? input3.length() : 0) > 0;
        }
        if ((dirtyFlags & 0xd1L) != 0) {
            // True only when input5 exceeds 10 characters and both input6 and input3 are
            // non-empty. Example: an 11-character input5 with input6 "a" and input3 "b" enables
            // the right button; an empty input3 disables it.
            titleBarRightEnabled = input6LengthGreaterThan0 ? input3LengthGreaterThan0 : false;
        }

        // Each write below runs only when its own field bit or the full-rebind bit 0x80 is set;
        // for example, 0x84 means remarks or a full rebind.
        if ((dirtyFlags & 0x84L) != 0) {
            com.quariria.trialdrive.base.widget.CombinationEditView.setCenterText(this.firstInput, remarks);
        }
        // Listeners are attached only on a full rebind, which the constructor schedules, so they
        // are registered then and not on every edit.
        if ((dirtyFlags & 0x80L) != 0) {
            com.quariria.trialdrive.base.widget.CombinationEditView.bindTextChanged(this.firstInput, firstInputListener);
            com.quariria.trialdrive.base.widget.CombinationEditView.bindTextChanged(this.secondInput, secondInputListener);
            com.quariria.trialdrive.base.widget.HeadTailTextView.bindRightTextChanged(this.headTail1, thirdInputListener);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            com.quariria.trialdrive.base.widget.CombinationEditView.setCenterText(this.secondInput, input5);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged.
            TextViewBindingAdapter.setText(this.footerText, input2);
        }
        if ((dirtyFlags & 0xd1L) != 0) {
            com.quariria.trialdrive.base.widget.TitleBarView.setRightEnabled(this.titleBar, titleBarRightEnabled);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            // Clickable state and background are written together from the same flag, so they
            // never disagree.
            this.textView.setClickable(textViewClickable);
            ViewBindingAdapter.setBackground(this.textView, textViewBackground);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // 0xa0 covers input4 or a full rebind. This writes back into headTail1, the same view
            // whose edits feed input4.
            com.quariria.trialdrive.base.widget.HeadTailTextView.bindRightText(this.headTail1, input4);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // One-way: input3 reaches headTail2 only on its own bit 0x1 or a full rebind.
            com.quariria.trialdrive.base.widget.HeadTailTextView.bindRightText(this.headTail2, input3);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            com.quariria.trialdrive.base.widget.HeadTailTextView.bindRightText(this.headTail3, input1);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // 0xc0 covers input6 or a full rebind. input6 also feeds the title bar state through
            // 0xd1.
            com.quariria.trialdrive.base.widget.HeadTailTextView.bindRightText(this.headTail4, input6);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
