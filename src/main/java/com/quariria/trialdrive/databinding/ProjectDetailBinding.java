/*
 * Binds a project home screen whose root is a SwipeRefreshLayout. Four bindable values drive texts
 * and visibilities, and a fifth, the click handler, receives clicks. Setters store values in
 * ProjectHomeBinding's fields, set a dirty bit under the lock and request a rebind;
 * executeBindings then takes and clears the bits and updates only the affected views. Seven click
 * listeners are built once in the constructor and attached on the full-refresh pass. They route
 * clicks through onPositionClick to the current clickHandler as a layout resource id. statusCode
 * decides which of carView, controlFrame and loadingView is visible.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.listener.PositionClickListener;

public class ProjectDetailBinding extends ProjectHomeBinding implements PositionClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 12 to 20 are found only by resource id; slots 0 to 11 are the tagged views the
        // constructor untags later.
        sViewsWithIds.put(R.id.loading, 12);
        sViewsWithIds.put(R.id.shareLogBtn, 13);
        sViewsWithIds.put(R.id.expire_label_txt, 14);
        sViewsWithIds.put(R.id.expire_label, 15);
        sViewsWithIds.put(R.id.control_layout, 16);
        sViewsWithIds.put(R.id.rlayout_switch_car, 17);
        sViewsWithIds.put(R.id.car_detail_warning_layout, 18);
        sViewsWithIds.put(R.id.no_order_msg, 19);
        sViewsWithIds.put(R.id.connecting_layout, 20);
    }


    private final View.OnClickListener txOutAreaListener;
    private final View.OnClickListener projectListener;
    private final View.OnClickListener expireListener;
    private final View.OnClickListener noOrderListener;
    private final View.OnClickListener exchangeListener;
    private final View.OnClickListener carListener;
    private final View.OnClickListener carDetailListener;

    private long dirtyFlags = -1L;

    public ProjectDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 21 slots, 0 to 20, which the private constructor casts in
        // ProjectHomeBinding's parameter order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ProjectDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast lines up with a ProjectHomeBinding parameter: slot 0, the root, is
        // SwipeRefresh; slot 8 is Car; slot 9 is the Lottie Loading view; slot 11 is ControlFrame;
        // and so on. Reordering either list swaps views or fails a cast.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.FrameLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[12]
                , (com.airbnb.lottie.LottieAnimationView) bindings[9]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[19]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.TextView) bindings[13]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
        );
        // The twelve views untagged here are exactly slots 0 to 11, the ones that carried binding
        // tags; the id-only slots 12 to 20 have no tag to clear.
        this.carView.setTag(null);
        this.projectNameView.setTag(null);
        this.controlFrame.setTag(null);
        this.expireLayout.setTag(null);
        this.carDetailLayout.setTag(null);
        this.loadingView.setTag(null);
        this.noOrderLayout.setTag(null);
        this.carImageView.setTag(null);
        this.refreshLayout.setTag(null);
        this.txOutAreaView.setTag(null);
        this.expireTimeView.setTag(null);
        this.exchangeView.setTag(null);
        setRootTag(root);
        // listeners
        txOutAreaListener = new PositionClickListener(this, 4);
        projectListener = new PositionClickListener(this, 1);
        expireListener = new PositionClickListener(this, 2);
        noOrderListener = new PositionClickListener(this, 6);
        exchangeListener = new PositionClickListener(this, 5);
        carListener = new PositionClickListener(this, 7);
        carDetailListener = new PositionClickListener(this, 3);
        // The full-refresh bit 0x80 is the only one that attaches the listeners, so the first pass
        // requested here is what wires up the clicks.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a pass is still owed; the lock keeps
            // this read from interleaving with a setter.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every update mask below, so assigning it replaces pending bits
            // without dropping any view write.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id returns false; a value of the wrong type fails its cast with
        // ClassCastException.
        if (82 == variableId) {
            setProjectName((String) variable);
        } else if (15 == variableId) {
            setExpireTime((String) variable);
        } else if (10 == variableId) {
            setSelectedIndex((Integer) variable);
        } else if (43 == variableId) {
            setShowLoading((Boolean) variable);
        } else if (88 == variableId) {
            setStatusCode((Integer) variable);
        } else if (18 == variableId) {
            setClickHandler((OnIndexClickListener) variable);
        } else if (12 == variableId) {
            setStateText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStateText(@Nullable String Text) {
        // Bit 0x40 combines with 0x80 into mask 0xc0, which rewrites carView's text.
        this.stateText = Text;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setExpireTime(@Nullable String Time) {
        // Bit 0x2 combines with 0x80 into mask 0x82, which rewrites expireTimeView.
        this.expireTime = Time;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setShowLoading(@Nullable Boolean ShowLoading) {
    }

    public void setSelectedIndex(int SelectIndex) {
    }

    @Override
    public void setClickHandler(@Nullable OnIndexClickListener Handler) {
        // The handler is read when a click arrives, not in executeBindings, so its bit 0x20
        // appears in no update mask. Replacing it takes effect on the next click without rewiring
        // any listener.
        this.clickHandler = Handler;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setProjectName(@Nullable String Name) {
        // Bit 0x1 combines with 0x80 into mask 0x81, which rewrites projectNameView.
        this.projectName = Name;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setStatusCode(@Nullable Integer Code) {
        // Bit 0x10 combines with 0x80 into mask 0x90, which recomputes all three status
        // visibilities; a null Code is treated as 0.
        this.statusCode = Code;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int callbackId, View sourceView) {
        // The callbackId alone picks the layout resource id passed to the handler, so one
        // OnIndexClickListener can tell the seven clickable views apart. With no handler set the
        // click is dropped, and an id outside 1 to 7 does nothing.
        switch (callbackId) {
            case 1:
                if (this.clickHandler != null ? true : false) {
                    clickHandler.onClick(R.id.projectTv);
                }
                break;
            case 2:
                if (this.clickHandler != null ? true : false) {
                    clickHandler.onClick(R.id.expire_layout);
                }
                break;
            case 3:
                if (this.clickHandler != null ? true : false) {
                    clickHandler.onClick(R.id.layout_car_detail);
                }
                break;
            case 4:
                if (this.clickHandler != null ? true : false) {
                    clickHandler.onClick(R.id.txOutAreaNotice);
                }
                break;
            case 5:
                if (this.clickHandler != null ? true : false) {
                    clickHandler.onClick(R.id.yi_jian_huan_che);
                }
                break;
            case 6:
                if (this.clickHandler != null ? true : false) {
                    clickHandler.onClick(R.id.no_order_layout);
                }
                break;
            case 7:
                if (this.clickHandler != null ? true : false) {
                    clickHandler.onClick(R.id.car_btn);
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setter running during this
        // pass marks the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field ProjectName
        String projectName = this.projectName;
        // field ExpireTime
        String expireTime = this.expireTime;
        // field StatusCode
        Integer statusCode = this.statusCode;
        // field StateText
        String stateText = this.stateText;
        // field statusCode.intValue() == 1
        boolean statusCode2 = false;
        // field statusCode.intValue()
        int statusCodeIntFlag1 = 0;
        int statusCodeViewVISIBLEViewGone = 0;
        int CarVISIBLEViewGONE = 0;
        int androidTextTextUtilsIsEmptyStatusCodeViewVISIBLEViewGone = 0;

        // safeUnbox turns a null statusCode into 0, which makes all three tests false. For
        // example, 3 shows controlFrame and hides carView and loadingView, 1 shows only carView, 2
        // shows only loadingView, and any other value hides all three. INVISIBLE keeps each view's
        // layout space.
        if ((dirtyFlags & 0x90L) != 0) {


            // read statusCode.intValue()
            statusCodeIntFlag1 = ViewDataBinding.safeUnbox(statusCode);


            statusCode2 = statusCodeIntFlag1 == 1;

            boolean statusCode1 = statusCodeIntFlag1 == 3;

            boolean androidTextTextUtilsIsEmptyStatusCode = statusCodeIntFlag1 == 2;
            // The branch bits 0x100 to 0x2000 are set only on the local copy, which was detached
            // from the field above.
            if ((dirtyFlags & 0x90L) != 0) {
                if (statusCode2) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (statusCode1) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (androidTextTextUtilsIsEmptyStatusCode) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }


            // read statusCode.intValue() == 3 ? View.VISIBLE : View.INVISIBLE
            statusCodeViewVISIBLEViewGone = ((statusCode1) ? (View.VISIBLE) : (View.INVISIBLE));
            // read statusCode.intValue() == 1 ? View.VISIBLE : View.INVISIBLE
            CarVISIBLEViewGONE = ((statusCode2) ? (View.VISIBLE) : (View.INVISIBLE));
            // read statusCode.intValue() == 2 ? View.VISIBLE : View.INVISIBLE
            androidTextTextUtilsIsEmptyStatusCodeViewVISIBLEViewGone = ((androidTextTextUtilsIsEmptyStatusCode) ? (View.VISIBLE) : (View.INVISIBLE));
        }

        // Only a full refresh attaches the seven listeners, so they are set once per invalidateAll
        // rather than on every setter call.
        if ((dirtyFlags & 0x80L) != 0) {

            this.carView.setOnClickListener(carListener);
            this.expireLayout.setOnClickListener(expireListener);
            this.carDetailLayout.setOnClickListener(carDetailListener);
            this.noOrderLayout.setOnClickListener(noOrderListener);
            this.carImageView.setOnClickListener(projectListener);
            this.txOutAreaView.setOnClickListener(txOutAreaListener);
            this.exchangeView.setOnClickListener(exchangeListener);
        }
        // Mask 0xc0 is the stateText bit plus a full refresh. carView takes its text from
        // stateText, while its visibility below comes from statusCode.
        if ((dirtyFlags & 0xc0L) != 0) {

            TextViewBindingAdapter.setText(this.carView, stateText);
        }
        // This block uses the values computed in the 0x90 block above; when 0x90 is clear those
        // locals stay at their defaults, but the block is skipped, so they never reach the views.
        if ((dirtyFlags & 0x90L) != 0) {

            this.carView.setVisibility(CarVISIBLEViewGONE);
            this.controlFrame.setVisibility(statusCodeViewVISIBLEViewGone);
            this.loadingView.setVisibility(androidTextTextUtilsIsEmptyStatusCodeViewVISIBLEViewGone);
        }
        // projectName and expireTime each refresh only their own TextView, through masks 0x81 and
        // 0x82.
        if ((dirtyFlags & 0x81L) != 0) {

            TextViewBindingAdapter.setText(this.projectNameView, projectName);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            TextViewBindingAdapter.setText(this.expireTimeView, expireTime);
        }
    }

    /* flag mapping
        flag 0 (0x1L): ProjectName
        flag 1 (0x2L): ExpireTime
        flag 2 (0x4L): null
        flag 3 (0x8L): null
        flag 4 (0x10L): StatusCode
        flag 5 (0x20L): clickHandler
        flag 6 (0x40L): stateText
        flag 7 (0x80L): null
        flag 8 (0x100L): statusCode.intValue() == 2 ? View.VISIBLE : View.INVISIBLE
        flag 9 (0x200L): statusCode.intValue() == 2 ? View.VISIBLE : View.INVISIBLE
        flag 10 (0x400L): statusCode.intValue() == 3 ? View.VISIBLE : View.INVISIBLE
        flag 11 (0x800L): statusCode.intValue() == 3 ? View.VISIBLE : View.INVISIBLE
        flag 12 (0x1000L): statusCode.intValue() == 1 ? View.VISIBLE : View.INVISIBLE
        flag 13 (0x2000L): statusCode.intValue() == 1 ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
