/*
 * Abstract binding base for the car-detail layout that keeps its views as public final fields and
 * holds two protected variables, carName and clickHandler. Subclasses fill these through the
 * abstract setters and read them when binding or handling clicks. The constructor only stores the
 * views it is given; it looks nothing up, attaches no listeners and binds no data.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.widget.HeadTailTextView;
import com.quariria.trialdrive.base.widget.TextViewItem;
import com.quariria.trialdrive.business.garage.click.CarDetailClickHandler;

/**
 * Base binding for the car detail screen. The view fields are fixed at construction. carName and
 * clickHandler are variables left to subclasses through the abstract setters.
 */
public abstract class MineBinding extends ViewDataBinding {
    /**
     * Each view is passed in by the subclass constructor, which casts it from its bindings array,
     * and it cannot be replaced afterwards.
     */
    public final ImageView carImage;
    public final HeadTailTextView ownerRow;
    public final HeadTailTextView mileageRow;
    public final HeadTailTextView priceRow;
    public final TextViewItem nameItem;
    public final TextViewItem modelItem;
    public final TextViewItem colorItem;
    public final HeadTailTextView plateRow;
    public final HeadTailTextView vinRow;
    public final HeadTailTextView dateRow;
    public final HeadTailTextView statusRow;
    public final LinearLayout actionLayout;
    public final TextView detailText;
    /**
     * Null until a subclass setter stores a name; the subclass copies it into a view during
     * binding.
     */
    protected String carName;
    /**
     * Read at click time by subclass callbacks, so it can be null when a click arrives and must be
     * checked there.
     */
    protected OnIndexClickListener clickHandler;

    protected MineBinding(Object bindingComponent,
                                View root,
                                int localFieldCount,
                                ImageView carImage,
                                HeadTailTextView ownerRow,
                                HeadTailTextView mileageRow,
                                HeadTailTextView priceRow,
                                TextViewItem nameItem,
                                TextViewItem modelItem,
                                TextViewItem colorItem,
                                HeadTailTextView plateRow,
                                HeadTailTextView vinRow,
                                HeadTailTextView dateRow,
                                HeadTailTextView statusRow,
                                LinearLayout actionLayout,
                                TextView detailText,
                                TextView extraText){
        // Views are assigned by parameter position, so a subclass must pass them in the declared
        // order.
        super(bindingComponent, root, localFieldCount);
        this.carImage = carImage;
        this.ownerRow = ownerRow;
        this.mileageRow = mileageRow;
        this.priceRow = priceRow;
        this.nameItem = nameItem;
        this.modelItem = modelItem;
        this.colorItem = colorItem;
        this.plateRow = plateRow;
        this.vinRow = vinRow;
        this.dateRow = dateRow;
        this.statusRow = statusRow;
        this.actionLayout = actionLayout;
        this.detailText = detailText;

    }

    public abstract void setClickHandler(OnIndexClickListener clickHandler);

    /**
     * There is no field for this handler here, so a subclass decides where to store it.
     */
    public abstract void setHandler(CarDetailClickHandler handler);

    /**
     * Assigning carName directly updates no view; going through this setter lets a subclass mark
     * the value dirty and rebind.
     */
    public abstract void setCarName(String name);
}
