/*
 * Abstract binding for a layout with an EditText and a submit TextView, holding a bindable
 * inputText string that a concrete subclass assigns through setInputText. The constructor only
 * stores the two views the subclass passes in after mapping the layout.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class EditInputBinding extends ViewDataBinding {

    @Bindable
    protected String inputText;

    @NonNull
    public final EditText inputView;
    @NonNull
    public final TextView submitView;

    protected EditInputBinding(Object bindingComponent, View root, int localFieldCount,
                               EditText InputView,
                               TextView SubmitView) {
        super(bindingComponent, root, localFieldCount);
        this.inputView = InputView;
        this.submitView = SubmitView;
    }

    public abstract void setInputText(@Nullable String InputText);

    /**
     * Returns whatever the subclass last stored, which may be null.
     */
    @Nullable
    public String getInputText() {
        return inputText;
    }

}
