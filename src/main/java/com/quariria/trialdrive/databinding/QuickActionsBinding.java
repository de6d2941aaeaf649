/*
 * Binds nine TextImageView toggles and a loading view to nine Boolean options and a click handler.
 * Each option setter stores its value, sets its own bit in dirtyFlags under the object's lock and
 * asks for a rebind. executeBindings takes a copy of the bits, clears them and gives each changed
 * item an open or close drawable through bindRightImgSrc. Nine PositionClickListener instances,
 * attached once after invalidateAll, send taps through onPositionClick, which forwards a fixed
 * view id to the current viewModel. Option N and click position N always target the same item,
 * even though the item numbering differs.
 */
package com.quariria.trialdrive.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariria.library.widget.loadinglayout.LoadingLayout;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.widget.TextImageView;
import com.quariria.trialdrive.listener.PositionClickListener;

/**
 * The dirtyFlags field (declared below) uses these bits: 0x1 optionTwo, 0x2 optionThree, 0x4
 * optionOne, 0x8 optionFive, 0x10 viewModel, 0x20 optionEight, 0x40 optionSix, 0x80 optionSeven,
 * 0x100 optionNine, 0x200 optionFour, and 0x400, which invalidateAll sets to force a full rebind.
 * The bits do not follow option order, so check this table before adding a variable.
 */
public class QuickActionsBinding extends ToolItemsBinding implements PositionClickListener.Callback {

    /**
     * No layouts are included, so mapBindings gets null here, and hasPendingBindings and
     * invalidateAll have no child binding to consult.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the loading view is registered by id, at slot 10 of the 11-slot array; the
        // container and the nine items fill slots 0 to 9.
        sViewsWithIds.put(R.id.loading, 10);
    }

    // views
    private final LinearLayout container;
    /**
     * Each listener is built once in the constructor with a fixed position. The field name matches
     * the onPositionClick branch the listener reaches, and executeBindings decides which item it
     * is attached to.
     */
    private final android.view.View.OnClickListener autoCloseScuttleClickListener;
    private final android.view.View.OnClickListener warningClickListener;
    private final android.view.View.OnClickListener backCarFlashClickListener;
    private final android.view.View.OnClickListener autoCloseWindowClickListener;
    private final android.view.View.OnClickListener passiveEntryClickListener;
    private final android.view.View.OnClickListener openDoorFlashClickListener;
    private final android.view.View.OnClickListener misfireUnlockClickListener;
    private final android.view.View.OnClickListener oneClickWindowClickListener;
    private final android.view.View.OnClickListener lockingClickListener;

    // variable values
    private long dirtyFlags = -1;

    /**
     * mapBindings fills an 11-slot array for root, which the private constructor unpacks by index.
     */
    public QuickActionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                11, sIncludes, sViewsWithIds));
    }

    private QuickActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no locally observed fields. Each cast assumes the layout puts that view type
        // at exactly that slot; otherwise a ClassCastException is thrown.
        super(bindingComponent, root, 0
                , (TextImageView) bindings[6]
                , (TextImageView) bindings[5]
                , (TextImageView) bindings[9]
                , (LoadingLayout) bindings[10]
                , (TextImageView) bindings[3]
                , (TextImageView) bindings[4]
                , (TextImageView) bindings[7]
                , (TextImageView) bindings[8]
                , (TextImageView) bindings[1]
                , (TextImageView) bindings[2]
        );
        // Clears the tags that were used to find each view while mapping.
        this.itemOne.setTag(null);
        this.itemTwo.setTag(null);
        this.itemThree.setTag(null);
        this.itemFour.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.itemFive.setTag(null);
        this.itemSix.setTag(null);
        this.itemSeven.setTag(null);
        this.itemEight.setTag(null);
        this.itemNine.setTag(null);
        // Links root to this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        this.autoCloseScuttleClickListener = new PositionClickListener(this, 6);
        this.warningClickListener = new PositionClickListener(this, 2);
        this.backCarFlashClickListener = new PositionClickListener(this, 9);
        this.autoCloseWindowClickListener = new PositionClickListener(this, 5);
        this.passiveEntryClickListener = new PositionClickListener(this, 1);
        this.openDoorFlashClickListener = new PositionClickListener(this, 8);
        this.misfireUnlockClickListener = new PositionClickListener(this, 4);
        this.oneClickWindowClickListener = new PositionClickListener(this, 7);
        this.lockingClickListener = new PositionClickListener(this, 3);
        // Replaces the initial -1 flags with 0x400, so the first executeBindings attaches every
        // listener and sets every item's drawable.
        invalidateAll();
    }

    /**
     * Dispatches on the numeric id: 109 optionTwo, 57 optionThree, 70 optionOne, 7 optionFive, 18
     * viewModel, 67 optionEight, 6 optionSix, 66 optionSeven, 8 optionNine, 60 optionFour. An
     * unknown id returns false and leaves all state unchanged, and a value of the wrong type
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (109 == variableId) {
            setOptionTwo((Boolean) variable);
        } else if (57 == variableId) {
            setOptionThree((Boolean) variable);
        } else if (70 == variableId) {
            setOptionOne((Boolean) variable);
        } else if (7 == variableId) {
            setOptionFive((Boolean) variable);
        } else if (18 == variableId) {
            setViewModel((OnIndexClickListener) variable);
        } else if (67 == variableId) {
            setOptionEight((Boolean) variable);
        } else if (6 == variableId) {
            setOptionSix((Boolean) variable);
        } else if (66 == variableId) {
            setOptionSeven((Boolean) variable);
        } else if (8 == variableId) {
            setOptionNine((Boolean) variable);
        } else if (60 == variableId) {
            setOptionFour((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOptionSix(@Nullable Boolean optionSix) {
        this.optionSix = optionSix;
        // executeBindings copies and clears the flags under the same lock, so a bit set while a
        // pass is running is either read by that pass or left for the next one.
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        // Each setter notifies with the same id that setVariable dispatches on (here 6), then
        // schedules executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setOptionFive(@Nullable Boolean optionFive) {
        this.optionFive = optionFive;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable OnIndexClickListener viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // No mask in executeBindings tests 0x10. onPositionClick reads viewModel at tap time,
            // so swapping it needs no listener rebind.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setOptionThree(@Nullable Boolean optionThree) {
        this.optionThree = optionThree;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void setOptionFour(@Nullable Boolean optionFour) {
        this.optionFour = optionFour;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void setOptionSeven(@Nullable Boolean optionSeven) {
        this.optionSeven = optionSeven;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public void setOptionEight(@Nullable Boolean optionEight) {
        this.optionEight = optionEight;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public void setOptionOne(@Nullable Boolean optionOne) {
        this.optionOne = optionOne;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setOptionTwo(@Nullable Boolean optionTwo) {
        this.optionTwo = optionTwo;
        synchronized (this) {
            // optionTwo takes the lowest bit even though its variable id is 109; bit order and id
            // order are unrelated.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    public void setOptionNine(@Nullable Boolean optionNine) {
        this.optionNine = optionNine;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * position comes from the listener's constructor argument and selects one of nine view ids for
     * viewModel.onClick. For example, a tap on itemEight carries position 1 and sends
     * R.id.passive_entry. A null viewModel or an unknown position drops the tap.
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

                    viewModel.onClick(R.id.passive_entry);
                }
                break;
            case 2:
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(R.id.warning);
                }
                break;
            case 3:
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(R.id.locking);
                }
                break;
            case 4:
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(R.id.misfire_unlock);
                }
                break;
            case 5:
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(R.id.auto_close_window);
                }
                break;
            case 6:
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(R.id.auto_close_scuttle);
                }
                break;
            case 7:
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(R.id.one_click_open_window);
                }
                break;
            case 8:
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(R.id.open_door_flash_light);
                }
                break;
            case 9:
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(R.id.back_car_flash_light);
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen in one lock, so a setter that races with this pass requests
        // another pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each field is read once, so the whole pass uses one value per option.
        Boolean optionTwo = this.optionTwo;
        Boolean optionThree = this.optionThree;
        Boolean optionOne = this.optionOne;
        Boolean optionFive = this.optionFive;
        Boolean optionEight = this.optionEight;
        Boolean optionSix = this.optionSix;
        Boolean optionSeven = this.optionSeven;
        Boolean optionNine = this.optionNine;
        Boolean optionFour = this.optionFour;

        Drawable itemNineDrawable = null;
        Drawable itemFourDrawable = null;
        Drawable itemEightDrawable = null;
        Drawable itemTwoDrawable = null;
        Drawable itemSevenDrawable = null;
        Drawable itemOneDrawable = null;
        Drawable itemSixDrawable = null;
        Drawable itemThreeDrawable = null;
        Drawable itemFiveDrawable = null;
        // This pattern repeats for every option: the mask joins the option's bit with 0x400, and
        // safeUnbox maps null to false. So null and false both pick bg_select_close, and only true
        // picks bg_select_open, loaded from the item's own context. Example: setOptionTwo(true)
        // alone leaves the flags at 0x1; 0x401 & 0x1 is nonzero, so itemNine gets bg_select_open,
        // while 0x402 & 0x1 and every other mask give zero.
        if ((dirtyFlags & 0x401L) != 0) {
            boolean optionTwoUnboxed = ViewDataBinding.safeUnbox(optionTwo);
            if ((dirtyFlags & 0x401L) != 0) {
                if (optionTwoUnboxed) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            itemNineDrawable = optionTwoUnboxed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(itemNine.getContext(), R.drawable.bg_select_open)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(itemNine.getContext(), R.drawable.bg_select_close);
        }
        // optionThree (bit 0x2) drives itemFour, the item whose taps carry position 3.
        if ((dirtyFlags & 0x402L) != 0) {
            boolean optionThreeUnboxed = ViewDataBinding.safeUnbox(optionThree);
            if ((dirtyFlags & 0x402L) != 0) {
                if (optionThreeUnboxed) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            itemFourDrawable = optionThreeUnboxed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(itemFour.getContext(), R.drawable.bg_select_open)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(itemFour.getContext(), R.drawable.bg_select_close);
        }
        // optionOne (bit 0x4) drives itemEight, the item whose taps carry position 1.
        if ((dirtyFlags & 0x404L) != 0) {
            boolean optionOneUnboxed = ViewDataBinding.safeUnbox(optionOne);
            if ((dirtyFlags & 0x404L) != 0) {
                if (optionOneUnboxed) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            itemEightDrawable = optionOneUnboxed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(itemEight.getContext(), R.drawable.bg_select_open)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(itemEight.getContext(), R.drawable.bg_select_close);
        }
        // optionFive (bit 0x8) drives itemTwo, the item whose taps carry position 5.
        if ((dirtyFlags & 0x408L) != 0) {
            boolean optionFiveUnboxed = ViewDataBinding.safeUnbox(optionFive);
            if ((dirtyFlags & 0x408L) != 0) {
                if (optionFiveUnboxed) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            itemTwoDrawable = optionFiveUnboxed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(itemTwo.getContext(), R.drawable.bg_select_open)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(itemTwo.getContext(), R.drawable.bg_select_close);
        }
        // optionEight (bit 0x20) drives itemSeven, the item whose taps carry position 8.
        if ((dirtyFlags & 0x420L) != 0) {
            boolean optionEightUnboxed = ViewDataBinding.safeUnbox(optionEight);
            if ((dirtyFlags & 0x420L) != 0) {
                if (optionEightUnboxed) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            itemSevenDrawable = optionEightUnboxed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(itemSeven.getContext(), R.drawable.bg_select_open)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(itemSeven.getContext(), R.drawable.bg_select_close);
        }
        // optionSix (bit 0x40) drives itemOne, the item whose taps carry position 6.
        if ((dirtyFlags & 0x440L) != 0) {
            boolean optionSixUnboxed = ViewDataBinding.safeUnbox(optionSix);
            if ((dirtyFlags & 0x440L) != 0) {
                if (optionSixUnboxed) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            itemOneDrawable = optionSixUnboxed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(itemOne.getContext(), R.drawable.bg_select_open)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(itemOne.getContext(), R.drawable.bg_select_close);
        }
        // optionSeven (bit 0x80) drives itemSix, the item whose taps carry position 7.
        if ((dirtyFlags & 0x480L) != 0) {
            boolean optionSevenUnboxed = ViewDataBinding.safeUnbox(optionSeven);
            if ((dirtyFlags & 0x480L) != 0) {
                if (optionSevenUnboxed) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            itemSixDrawable = optionSevenUnboxed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(itemSix.getContext(), R.drawable.bg_select_open)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(itemSix.getContext(), R.drawable.bg_select_close);
        }
        // optionNine (bit 0x100) drives itemThree, the item whose taps carry position 9.
        if ((dirtyFlags & 0x500L) != 0) {
            boolean optionNineUnboxed = ViewDataBinding.safeUnbox(optionNine);
            if ((dirtyFlags & 0x500L) != 0) {
                if (optionNineUnboxed) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            itemThreeDrawable = optionNineUnboxed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(itemThree.getContext(), R.drawable.bg_select_open)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(itemThree.getContext(), R.drawable.bg_select_close);
        }
        // optionFour (bit 0x200) drives itemFive, the item whose taps carry position 4.
        if ((dirtyFlags & 0x600L) != 0) {
            boolean optionFourUnboxed = ViewDataBinding.safeUnbox(optionFour);
            if ((dirtyFlags & 0x600L) != 0) {
                if (optionFourUnboxed) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            itemFiveDrawable = optionFourUnboxed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(itemFive.getContext(), R.drawable.bg_select_open)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(itemFive.getContext(), R.drawable.bg_select_close);
        }
        // The listeners are fixed objects, so they are set only on the full pass after
        // invalidateAll. These pairings decide which item sends which position.
        if ((dirtyFlags & 0x400L) != 0) {
            itemOne.setOnClickListener(autoCloseScuttleClickListener);
            itemTwo.setOnClickListener(autoCloseWindowClickListener);
            itemThree.setOnClickListener(backCarFlashClickListener);
            itemFour.setOnClickListener(lockingClickListener);
            itemFive.setOnClickListener(misfireUnlockClickListener);
            itemSix.setOnClickListener(oneClickWindowClickListener);
            itemSeven.setOnClickListener(openDoorFlashClickListener);
            itemEight.setOnClickListener(passiveEntryClickListener);
            itemNine.setOnClickListener(warningClickListener);
        }
        // Each image is applied under the same mask that computed its drawable. An item whose
        // option did not change keeps its current image, and the null starting value of a skipped
        // block is never applied.
        if ((dirtyFlags & 0x440L) != 0) {
            TextImageView.bindRightImgSrc(itemOne, itemOneDrawable);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            TextImageView.bindRightImgSrc(itemTwo, itemTwoDrawable);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            TextImageView.bindRightImgSrc(itemThree, itemThreeDrawable);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            TextImageView.bindRightImgSrc(itemFour, itemFourDrawable);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            TextImageView.bindRightImgSrc(itemFive, itemFiveDrawable);
        }
        if ((dirtyFlags & 0x480L) != 0) {
            TextImageView.bindRightImgSrc(itemSix, itemSixDrawable);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            TextImageView.bindRightImgSrc(itemSeven, itemSevenDrawable);
        }
        if ((dirtyFlags & 0x404L) != 0) {
            TextImageView.bindRightImgSrc(itemEight, itemEightDrawable);
        }
        if ((dirtyFlags & 0x401L) != 0) {
            TextImageView.bindRightImgSrc(itemNine, itemNineDrawable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // No included bindings exist, so only this binding's own flags count.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Sets only 0x400 and replaces any per-option bits. Every mask in executeBindings contains
        // 0x400, so every block runs on the next pass.
        synchronized (this) {
            dirtyFlags = 0x400;
        }
        requestRebind();
    }
}
