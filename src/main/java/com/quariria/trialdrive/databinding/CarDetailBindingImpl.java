/*
 * Binds a car detail screen in which five HeadTailTextView rows show string fields as right-side
 * text and a CarEntity decides what only an owner sees. Each setter stores its value, sets bits in
 * dirtyFlags and requests a rebind, and executeBindings copies the changed values into the rows.
 * Each row's right text also flows back through an InverseBindingListener into the matching
 * setter, so the binding works both ways. Two TextImageView buttons carry PositionClickListener
 * ids 1 and 2, and onPositionClick routes them to the CarDetailClickHandler, passing the current
 * CarEntity for the setting action.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.widget.HeadTailTextView;
import com.quariria.trialdrive.base.widget.TextImageView;
import com.quariria.trialdrive.listener.PositionClickListener;
import com.quariria.trialdrive.business.garage.click.CarDetailClickHandler;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;

public class CarDetailBindingImpl extends CarDetailBinding
        implements PositionClickListener.Callback {

    /** 监听器 */
    private InverseBindingListener primaryChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the primary row's right text and stores it with setPrimaryText, which sets bit
            // 0x1 so the next bind rewrites the row.
            String callbackArg0 = HeadTailTextView.getRightText(primaryInfoView);
            CarDetailBindingImpl binding = CarDetailBindingImpl.this;
            // primary
            String primary = binding.primaryText;
            if (binding != null) {
                binding.setPrimaryText(callbackArg0);
            }
        }
    };
    private InverseBindingListener secondaryChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same two-way path for the secondary row, stored under bit 0x80.
            String callbackArg0 = HeadTailTextView.getRightText(secondaryInfoView);
            CarDetailBindingImpl binding = CarDetailBindingImpl.this;
            // secondary
            String secondary = binding.secondaryText;
            if (binding != null) {
                binding.setSecondaryText(callbackArg0);
            }
        }
    };
    private InverseBindingListener tertiaryChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path for the tertiary row, stored under bit 0x40.
            String callbackArg0 = HeadTailTextView.getRightText(tertiaryInfoView);
            CarDetailBindingImpl binding = CarDetailBindingImpl.this;
            // tertiary
            String tertiary = binding.tertiaryText;
            if (binding != null) {
                binding.setTertiaryText(callbackArg0);
            }
        }
    };
    private InverseBindingListener quaternaryChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path for the quaternary row, stored under bit 0x100.
            String callbackArg0 = HeadTailTextView.getRightText(quaternaryInfoView);
            CarDetailBindingImpl binding = CarDetailBindingImpl.this;
            // quaternary
            String quaternary = binding.quaternaryText;
            if (binding != null) {
                binding.setQuaternaryText(callbackArg0);
            }
        }
    };
    private InverseBindingListener thirdChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path for the third row, stored under bit 0x2.
            String callbackArg0 = HeadTailTextView.getRightText(thirdInfoView);
            CarDetailBindingImpl binding = CarDetailBindingImpl.this;
            // third
            String third = binding.thirdText;
            if (binding != null) {
                binding.setThirdText(callbackArg0);
            }
        }
    };
    // views
    private final LinearLayout rootLayout;
    /**
     * Views bound only here; the other rows at slots 2, 4 and 5 are handed to the superclass
     * constructor.
     */
    private final HeadTailTextView primaryInfoView;
    private final HeadTailTextView secondaryInfoView;
    private final TextImageView settingButton;
    private final TextImageView repairButton;
    // variables

    public void setLoading(java.lang.Boolean Loading) {
    }

    public void setOwnerVisible(java.lang.Boolean OwnerVisible) {
    }

    // listeners
    private final View.OnClickListener settingClickListener;
    private final View.OnClickListener repairClickListener;
    /**
     * Bit mask of pending changes: 0x1 primary, 0x2 third, 0x10 click handler, 0x40 tertiary, 0x80
     * secondary, 0x100 quaternary, 0x200 car entity, 0x800 full rebind. It starts as all ones
     * until invalidateAll replaces it.
     */
    private long dirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views, so every slot that mapBindings fills is a view this binding uses.
     */
    private static final SparseIntArray sViewsWithIds = null;


    public CarDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count 8 covers indices 0 to 7 used in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CarDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 4 and 2 go to the superclass in the order it declares its views; a slot holding
        // another view type would throw ClassCastException.
        super(bindingComponent, root, 0
                , (HeadTailTextView) bindings[5]
                , (HeadTailTextView) bindings[4]
                , (HeadTailTextView) bindings[2]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryInfoView = (HeadTailTextView) bindings[1];
        this.primaryInfoView.setTag(null);
        this.secondaryInfoView = (HeadTailTextView) bindings[3];
        this.secondaryInfoView.setTag(null);
        this.settingButton = (TextImageView) bindings[6];
        this.settingButton.setTag(null);
        this.repairButton = (TextImageView) bindings[7];
        this.repairButton.setTag(null);
        this.tertiaryInfoView.setTag(null);
        this.quaternaryInfoView.setTag(null);
        this.thirdInfoView.setTag(null);
        setRootTag(root);
        // Source id 1 marks the setting button and 2 the repair button; onPositionClick switches
        // on these numbers.
        this.settingClickListener = new PositionClickListener(this, 1);
        this.repairClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x800, so a full rebind runs each block.
                dirtyFlags = 0x800L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means a bind is still pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (108 == variableId) {
            setPrimaryText((java.lang.String) variable);
        }
        else if (104 == variableId) {
            setThirdText((java.lang.String) variable);
        }
        else if (80 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setClickHandler((CarDetailClickHandler) variable);
        }
        else if (25 == variableId) {
            setOwnerVisible((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
            setTertiaryText((java.lang.String) variable);
        }
        else if (52 == variableId) {
            setSecondaryText((java.lang.String) variable);
        }
        else if (73 == variableId) {
            setQuaternaryText((java.lang.String) variable);
        }
        else if (14 == variableId) {
            setCarEntity((CarEntity) variable);
        }
        else if (16 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(java.lang.String Title) {
    }
    @Override
    public void setCarEntity(CarEntity CarEntity) {
        // Bit 0x200 makes executeBindings read isOwner again and redo the owner-dependent row
        // parts; onPositionClick also reads the entity when the setting button is clicked.
        this.carEntity = CarEntity;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(CarDetailClickHandler ClickHandler) {
        // Bit 0x10 only records the change; the handler is read when a button is clicked, not
        // during binding.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setTertiaryText(java.lang.String TertiaryText) {
        this.tertiaryText = TertiaryText;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setSecondaryText(java.lang.String SecondaryText) {
        this.secondaryText = SecondaryText;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setQuaternaryText(java.lang.String QuaternaryText) {
        this.quaternaryText = QuaternaryText;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setThirdText(java.lang.String ThirdText) {
        this.thirdText = ThirdText;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }
    @Override
    public void setPrimaryText(java.lang.String PrimaryText) {
        this.primaryText = PrimaryText;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(java.lang.String Subtitle) {
    }

    /**
     * Reads carEntity before the switch so that the setting action (id 1) receives the entity
     * current at the click, which may be null; the repair action (id 2) does not use it. Other ids
     * do nothing, and a click is dropped while no handler is set.
     */
    @Override
    public final void onPositionClick(int sourceId , View callbackArg_0) {

        // localize variables for thread safety
        // carEntity
        CarEntity carEntity = null;
        // carEntity
        carEntity = this.carEntity;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        CarDetailClickHandler clickHandler = null;

        switch(sourceId) {
            case 2: {
                // clickHandler
                clickHandler = this.clickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.showBleRepair();
                }
                break;
            }
            case 1: {
                // clickHandler
                clickHandler = this.clickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.showBleSetting(carEntity);
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Takes a copy of the mask and clears it under the lock, so setters running during
            // this bind mark bits for the next pass.
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // secondary
        String secondary = secondaryText;
        // tertiary
        String tertiary = tertiaryText;
        // carEntity.owner
        boolean carEntityOwner = false;
        // primary
        String primary = primaryText;
        // quaternary
        String quaternary = quaternaryText;
        // third
        String third = thirdText;
        // carEntity
        CarEntity carEntity = this.carEntity;
        // quaternaryInfoViewJavaLangObjectRawVisible
        int quaternaryInfoViewJavaLangObjectRawVisible = 0;



        // 0xa00 covers a full rebind or a new car entity; a null carEntity leaves carEntityOwner
        // false, so the owner-only parts are hidden.
        if ((dirtyFlags & 0xa00L) != 0) {



                // read carEntity.owner
                if (carEntity != null) {
                    carEntityOwner = carEntity.isOwner();
                }
                if((dirtyFlags & 0xa00L) != 0) {
                    if(carEntityOwner) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // the quaternary row is shown only when the user owns the car
                quaternaryInfoViewJavaLangObjectRawVisible = ((carEntityOwner) ? (View.VISIBLE) : (View.GONE));
        }
        // 0x801 writes the primary row on a full rebind or after setPrimaryText.
        if ((dirtyFlags & 0x801L) != 0) {
                HeadTailTextView.bindRightText(primaryInfoView, primary);
        }
        // Only invalidateAll sets 0x800, so right-text listeners and button click listeners are
        // attached once per full rebind.
        if ((dirtyFlags & 0x800L) != 0) {
                HeadTailTextView.bindRightTextChanged(primaryInfoView, primaryChangedListener);
                HeadTailTextView.bindRightTextChanged(secondaryInfoView, secondaryChangedListener);
            this.settingButton.setOnClickListener(settingClickListener);
            this.repairButton.setOnClickListener(repairClickListener);
             HeadTailTextView.bindRightTextChanged(tertiaryInfoView, tertiaryChangedListener);
                HeadTailTextView.bindRightTextChanged(quaternaryInfoView, quaternaryChangedListener);
                HeadTailTextView.bindRightTextChanged(thirdInfoView, thirdChangedListener);
        }
        if ((dirtyFlags & 0x880L) != 0) {
                HeadTailTextView.bindRightText(secondaryInfoView, secondary);
        }
        // The secondary, quaternary and third rows switch their right-side resource by
        // carEntityOwner, and the quaternary row uses the visibility computed above; for example,
        // isOwner() returning false gives View.GONE.
        if ((dirtyFlags & 0xa00L) != 0) {
                HeadTailTextView.bindShowRightRes(secondaryInfoView, carEntityOwner);
                quaternaryInfoView.setVisibility(quaternaryInfoViewJavaLangObjectRawVisible);
                HeadTailTextView.bindShowRightRes(quaternaryInfoView, carEntityOwner);
                HeadTailTextView.bindShowRightRes(thirdInfoView, carEntityOwner);
        }
        // 0x840 is full rebind or tertiary, 0x900 is full rebind or quaternary, and 0x802 below is
        // full rebind or third; each row's text is rewritten only in those cases.
        if ((dirtyFlags & 0x840L) != 0) {
                HeadTailTextView.bindRightText(tertiaryInfoView, tertiary);
        }
        if ((dirtyFlags & 0x900L) != 0) {
                HeadTailTextView.bindRightText(quaternaryInfoView, quaternary);
        }
        if ((dirtyFlags & 0x802L) != 0) {
                HeadTailTextView.bindRightText(thirdInfoView, third);
        }
    }

}
