/*
 * Abstract base for the project home binding. It declares five bindable fields (statusCode,
 * stateText, expireTime, clickHandler and projectName) and public final references to the layout's
 * views. A subclass such as ProjectDetailBinding maps the layout, passes the views to the
 * constructor in parameter order, and supplies the setters and the update pass. Callers should
 * change state through the setters rather than the protected fields, because in
 * ProjectDetailBinding only the setters set the dirty bits that make executeBindings pick up a
 * change.
 */
package com.quariria.trialdrive.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.quariria.trialdrive.base.OnIndexClickListener;

public abstract class ProjectHomeBinding extends ViewDataBinding {

    /**
     * Boxed so it can be null; ProjectDetailBinding unboxes null as 0, which hides all three
     * status-driven views.
     */
    @Bindable
    protected Integer statusCode;

    @Bindable
    protected String stateText;

    @Bindable
    protected String expireTime;

    /**
     * Receives the layout resource id chosen by ProjectDetailBinding.onPositionClick; it is read
     * at click time, so it can be null until set.
     */
    @Bindable
    protected OnIndexClickListener clickHandler;

    @Bindable
    protected String projectName;

    /**
     * carView has both its text, from stateText, and its visibility, visible only for statusCode
     * 1, bound.
     */
    @NonNull
    public final TextView carView;
    @NonNull
    public final TextView projectNameView;
    @NonNull
    public final LinearLayout warningLayout;
    @NonNull
    public final LinearLayout connectingLayout;
    /**
     * controlFrame is visible only for statusCode 3, and loadingView only for statusCode 2.
     */
    @NonNull
    public final FrameLayout controlFrame;
    @NonNull
    public final LinearLayout controlLayout;
    @NonNull
    public final TextView expireLabelView;
    @NonNull
    public final TextView expireTextView;
    @NonNull
    public final LinearLayout expireLayout;
    @NonNull
    public final LinearLayout carDetailLayout;
    @NonNull
    public final LottieAnimationView loadingView;
    @NonNull
    public final LinearLayout noOrderLayout;
    @NonNull
    public final TextView noOrderMsgView;
    @NonNull
    public final ImageView carImageView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView txOutAreaView;

    @NonNull
    public final TextView expireTimeView;

    @NonNull
    public final TextView exchangeView;

    /**
     * Parameter order must match the subclass's argument list slot for slot. Parameter names
     * differ from field names: for example, ProjectPicView becomes carImageView, Loading becomes
     * loadingView and SwipeRefresh becomes refreshLayout.
     */
    protected ProjectHomeBinding(Object bindingComponent, View root, int localFieldCount,
                                 TextView Car,
                                 TextView ProjectName,
                                 LinearLayout CarDetailWarningLayout,
                                 LinearLayout ConnectingLayout,
                                 FrameLayout ControlFrame,
                                 LinearLayout ControlLayout,
                                 TextView ExpireLabel,
                                 TextView ExpireLabelTxt,
                                 LinearLayout ExpireLayout,
                                 LinearLayout LayoutCarDetail,
                                 FrameLayout LoadingFrame,
                                 LottieAnimationView Loading,
                                 LinearLayout NoOrderLayout,
                                 TextView NoOrderMsg,
                                 ImageView ProjectPicView,
                                 RelativeLayout SwitchCarLayout,
                                 TextView ShareLogBtn,
                                 SwipeRefreshLayout SwipeRefresh,
                                 TextView TxOutAreaView,
                                 TextView ExpireTimeView,
                                 TextView ExchangeView) {
        super(bindingComponent, root, localFieldCount);
        this.carView = Car;
        this.projectNameView = ProjectName;
        this.warningLayout = CarDetailWarningLayout;
        this.connectingLayout = ConnectingLayout;
        this.controlFrame = ControlFrame;
        this.controlLayout = ControlLayout;
        this.expireLabelView = ExpireLabel;
        this.expireTextView = ExpireLabelTxt;
        this.expireLayout = ExpireLayout;
        this.carDetailLayout = LayoutCarDetail;
        this.loadingView = Loading;
        this.noOrderLayout = NoOrderLayout;
        this.noOrderMsgView = NoOrderMsg;
        this.carImageView = ProjectPicView;
        this.refreshLayout = SwipeRefresh;
        this.txOutAreaView = TxOutAreaView;
        this.expireTimeView = ExpireTimeView;
        this.exchangeView = ExchangeView;
    }

    public abstract void setProjectName(@Nullable String Name);

    public abstract void setExpireTime(@Nullable String ExpireTime);

    public abstract void setShowLoading(@Nullable Boolean ShowLoading);

    public abstract void setStateText(@Nullable String StateText);

    public abstract void setClickHandler(@Nullable OnIndexClickListener ClickHandler);

    public abstract void setStatusCode(@Nullable Integer StatusCode);

    /**
     * Returns the boxed status, which may be null; readers that need an int must handle that case
     * the way executeBindings does with safeUnbox.
     */
    @Nullable
    public Integer getStatusCode() {
        return statusCode;
    }

}
