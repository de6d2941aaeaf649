/*
 * Binds the add-car screen's views to its string fields and click handler through data binding.
 * Each setter stores its value, sets a bit in dirtyFlags and requests a rebind, and
 * executeBindings later copies the changed values into the views. Typing in any of the four
 * EditTexts runs an InverseBindingListener that pushes the text back through the matching setter,
 * so each view and its field stay linked both ways. Five clickable views each get a
 * PositionClickListener carrying a number from 1 to 5, which onPositionClick turns into a layout
 * id for the click handler. The constructor wires every view before invalidateAll schedules the
 * first full bind.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.HeadTailTextView;
import com.quariria.trialdrive.base.widget.TitleBarView;
import com.quariria.trialdrive.listener.PositionClickListener;
import com.quariria.trialdrive.base.OnIndexClickListener;

/**
 * 提供了添加车辆页面的View
 */
public class AddCarBinding extends RegisterCarBinding implements PositionClickListener.Callback {

    /** 监听器 */
    private InverseBindingListener plateNumberChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the plate field's current text and stores it with setPlateNumber, which sets
            // bit 0x1 and requests a rebind; this is how typing reaches the bound field.
            String callbackArg0 = TextViewBindingAdapter.getTextString(plateNumberInput);
            AddCarBinding binding = AddCarBinding.this;
            // plateNumber
            String plateNumber = binding.plateNumber;
            if (binding != null) {
                binding.setPlateNumber(callbackArg0);
            }
        }
    };
    /**
     * Same two-way path as the plate listener, for the VIN input and bit 0x40.
     */
    private InverseBindingListener vinChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg0 = TextViewBindingAdapter.getTextString(vinInput);
            AddCarBinding binding = AddCarBinding.this;
            // vin
            String vin = binding.vin;
            if (binding != null) {
                binding.setVin(callbackArg0);
            }
        }
    };
    /**
     * Same path for the MAC input, stored through setMacAddress under bit 0x4.
     */
    private InverseBindingListener macChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg0 = TextViewBindingAdapter.getTextString(macInput);
            AddCarBinding binding = AddCarBinding.this;
            // macAddress
            String macAddress = binding.macAddress;
            if (binding != null) {
                binding.setMacAddress(callbackArg0);
            }
        }
    };
    /**
     * Text from licenceInput is stored with setVenue, so the licence box and the venue field share
     * bit 0x8 in both directions.
     */
    private InverseBindingListener licenceChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg0 = TextViewBindingAdapter.getTextString(licenceInput);
            AddCarBinding binding = AddCarBinding.this;
            // venue
            String venue = binding.venue;
            if (binding != null) {
                binding.setVenue(callbackArg0);
            }
        }
    };
    // views
    private final LinearLayout rootLayout;
    private final EditText plateNumberInput;
    private final EditText vinInput;
    private final EditText macInput;
    private final EditText licenceInput;
    // listeners
    private final View.OnClickListener takePictureClickListener;
    private final View.OnClickListener licenceClickListener;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener scanMacClickListener;
    private final View.OnClickListener addCarClickListener;
    /**
     * Bit mask of pending changes: 0x1 plate number, 0x4 MAC, 0x8 venue, 0x10 click handler, 0x40
     * VIN, 0x80 hint, 0x100 full rebind. It starts as all ones, and the constructor's
     * invalidateAll then replaces it.
     */
    private long dirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to slots 10 to 19 of the array that
     * mapBindings returns; slots 0 to 9 hold the views this class and its superclass bind.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 10);
        sViewsWithIds.put(R.id.scrollView, 11);
        sViewsWithIds.put(R.id.cardview, 12);
        sViewsWithIds.put(R.id.img_pic, 13);
        sViewsWithIds.put(R.id.tv_notice, 14);
        sViewsWithIds.put(R.id.rl_mac, 15);
        sViewsWithIds.put(R.id.lv_name, 16);
        sViewsWithIds.put(R.id.lv_vin, 17);
        sViewsWithIds.put(R.id.lv_ven, 18);
        sViewsWithIds.put(R.id.submitLayout, 19);
    }


    public AddCarBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns 20 views by slot; the count must cover
        // the highest index used below, which is 19.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private AddCarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes its views as constructor arguments in the order it declares them,
        // so each cast must match what the layout puts in that slot, or it throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (CardView) bindings[12]
                , (RelativeLayout) bindings[1]
                , (Button) bindings[9]
                , (HeadTailTextView) bindings[7]
                , (ImageView) bindings[13]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[17]
                , (RelativeLayout) bindings[15]
                , (ImageView) bindings[3]
                , (ScrollView) bindings[11]
                , (RelativeLayout) bindings[19]
                , (TitleBarView) bindings[10]
                , (TextView) bindings[14]
                , (TextView) bindings[8]
                );
        // Clears the tags that marked these views for mapBindings.
        this.takePictureView.setTag(null);
        this.addCarButton.setTag(null);
        this.licenceView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.plateNumberInput = (EditText) bindings[2];
        this.plateNumberInput.setTag(null);
        this.vinInput = (EditText) bindings[4];
        this.vinInput.setTag(null);
        this.macInput = (EditText) bindings[5];
        this.macInput.setTag(null);
        this.licenceInput = (EditText) bindings[6];
        this.licenceInput.setTag(null);
        this.scanMacView.setTag(null);
        this.backView.setTag(null);
        setRootTag(root);
        // Each listener carries a source id that onPositionClick switches on: 1 take picture, 2
        // scan MAC, 3 licence, 4 back, 5 add car.
        this.takePictureClickListener = new PositionClickListener(this, 1);
        this.licenceClickListener = new PositionClickListener(this, 3);
        this.backClickListener = new PositionClickListener(this, 4);
        this.scanMacClickListener = new PositionClickListener(this, 2);
        this.addCarClickListener = new PositionClickListener(this, 5);
        // Sets the full-rebind bit so the first executeBindings attaches all listeners and writes
        // every value.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x100 instead of OR-ing it is enough, because every mask in
                // executeBindings includes 0x100, so a full rebind runs each block whatever other
                // bits are set.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (59 == variableId) {
            setPlateNumber((java.lang.String) variable);
        }
        else if (39 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else if (107 == variableId) {
            setMacAddress((java.lang.String) variable);
        }
        else if (102 == variableId) {
            setVenue((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setClickHandler((OnIndexClickListener) variable);
        }
        else if (97 == variableId) {
            setTip((java.lang.String) variable);
        }
        else if (68 == variableId) {
            setVin((java.lang.String) variable);
        }
        else if (17 == variableId) {
            setHint((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHint(java.lang.String Hint) {
        // Stores the value first, then sets bit 0x80, notifies observers under id 17 and requests
        // a rebind; the hint only reaches licenceView in executeBindings.
        this.hint = Hint;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(OnIndexClickListener ClickHandler) {
        // Bit 0x10 records the change, but the handler is not written to any view; onPositionClick
        // reads it at click time.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setTip(java.lang.String Tip) {
    }
    @Override
    public void setPlateNumber(java.lang.String PlateNumber) {
        this.plateNumber = PlateNumber;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setVin(java.lang.String Vin) {
        this.vin = Vin;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    public void setDescription(java.lang.String Description) {
    }
    @Override
    public void setVenue(java.lang.String Venue) {
        this.venue = Venue;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }
    @Override
    public void setMacAddress(java.lang.String MacAddress) {
        this.macAddress = MacAddress;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    /**
     * Maps a PositionClickListener source id to a view id and passes that id to the current click
     * handler. A click is dropped while no handler is set, and ids outside 1 to 5 do nothing.
     */
    @Override
    public final void onPositionClick(int sourceId , View callbackArg_0) {

        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        OnIndexClickListener clickHandler = null;


        switch(sourceId) {
            case 5: {
                // Copies the handler to a local so the null check and the call use the same
                // reference even if setClickHandler runs in between.
                clickHandler = this.clickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(R.id.id_addCarBtn);
                }
                break;
            }
            case 4: {
                clickHandler = this.clickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(R.id.tvback);
                }
                break;
            }
            case 3: {
                clickHandler = this.clickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(R.id.id_licence);
                }
                break;
            }
            case 2: {
                clickHandler = this.clickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(R.id.scannerMacView);
                }
                break;
            }
            case 1: {
                clickHandler = this.clickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(R.id.flayout_take_picture);
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a copy of the dirty mask and clears it under the lock, so setters called
            // during this bind set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // plateNumber
        String plateNumber = this.plateNumber;
        // macAddress
        String macAddress = this.macAddress;
        // venue
        String venue = this.venue;
        // vin
        String vin = this.vin;
        // hint
        String hint = this.hint;



        // Only invalidateAll sets 0x100, so click listeners and text watchers are attached once
        // per full rebind, not on every value change.
        if ((dirtyFlags & 0x100L) != 0) {
                takePictureView.setOnClickListener(takePictureClickListener);
            this.addCarButton.setOnClickListener(addCarClickListener);
            this.licenceView.setOnClickListener(licenceClickListener);
            // Only the inverse listener slot is filled and the three watcher callbacks are null,
            // so each edit only flows back into the bound field.
            TextViewBindingAdapter.setTextWatcher(plateNumberInput, null, null, null, plateNumberChangedListener);
            TextViewBindingAdapter.setTextWatcher(vinInput, null, null, null, vinChangedListener);
            TextViewBindingAdapter.setTextWatcher(macInput, null, null, null, macChangedListener);
            TextViewBindingAdapter.setTextWatcher(licenceInput, null, null, null, licenceChangedListener);
            this.scanMacView.setOnClickListener(scanMacClickListener);
            this.backView.setOnClickListener(backClickListener);
        }
        // Each mask joins 0x100 with one field's bit, for example 0x180 = full rebind | hint, so a
        // value is written on a full rebind or when its own setter has run.
        if ((dirtyFlags & 0x180L) != 0) {
                HeadTailTextView.bindRightText(licenceView, hint);
        }
        if ((dirtyFlags & 0x101L) != 0) {
                TextViewBindingAdapter.setText(plateNumberInput, plateNumber);
        }
        if ((dirtyFlags & 0x140L) != 0) {
                TextViewBindingAdapter.setText(vinInput, vin);
        }
        if ((dirtyFlags & 0x104L) != 0) {
                TextViewBindingAdapter.setText(macInput, macAddress);
        }
        if ((dirtyFlags & 0x108L) != 0) {
                // The licence input shows venue, matching licenceChangedListener.
                TextViewBindingAdapter.setText(licenceInput, venue);
        }
    }



}
