/*
 * Abstract data binding base for a layout with one CombinationEditView and four HeadTailTextView
 * rows. A concrete subclass passes in the inflated views, and this class keeps them in public
 * final fields for callers. The six protected String fields are binding variables for the subclass
 * to set and bind, and nothing here reads them.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.CombinationEditView;
import com.quariria.trialdrive.base.widget.HeadTailTextView;

public abstract class CombinationBinding extends ViewDataBinding {

    // views
    public final CombinationEditView combinationEdit;
    public final HeadTailTextView firstField;
    public final HeadTailTextView secondField;
    public final HeadTailTextView thirdField;
    public final HeadTailTextView fourthField;
    // variables

    protected String hintText;
    protected String firstValue;
    protected String fourthValue;
    protected String subtitle;
    protected String thirdValue;
    protected String secondValue;

    // the EditText view is passed in but not kept
    protected CombinationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CombinationEditView combinationEdit, EditText fouthField, HeadTailTextView firstField
        , HeadTailTextView secondField, HeadTailTextView thirdField, HeadTailTextView fourthField) {
        // Runs first, as Java requires, handing the binding component, root view and local field
        // count to ViewDataBinding before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.combinationEdit = combinationEdit;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.fourthField = fourthField;
    }


}
