/*
 * Drives the home screen for the current trial-drive car. It runs secure-key initialization,
 * requests the order status and, from that status and the cached car's key dates, shows one of
 * three layouts: no-order, connect prompt, or car controls. Control passes in a chain.
 * processViewCreated or refreshPage feeds getSafeInitLiveData, which triggers orderStatus(1).
 * observerOrderStatus then reloads the car list, and the CarCache LiveData hands the car to
 * showNowCar, which goes on to checkKeyStatusValid or isShowConnectAndToConnect and, when
 * auto-connecting, to connect. Connection events arrive through a java.util.Observer that is added
 * to ConnectManager's model and removed in onDestroy. The fields orderStatus, pullRefresh and
 * mActionType carry state between these steps.
 */
package com.quariria.trialdrive.business.car.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.key.business.bean.QuaririaSecureKey;
import com.quariria.key.callback.QuaririaGetProfilesCallback;
import com.quariria.key.callback.QuaririaKeysCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.library.config.AppConfig;
import com.quariria.library.dialog.BaseDialogFragment;
import com.quariria.library.dialog.DialogInfo;
import com.quariria.library.dialog.DialogOps;
import com.quariria.library.dialog.ExecuteDialogFragmentCallBack;
import com.quariria.library.network.util.NetUtil;
import com.quariria.library.permission.PermissionDialogListener;
import com.quariria.library.permission.PermissionManager;
import com.quariria.library.permission.PermissionResultAction;
import com.quariria.library.permission.Permissions;
import com.quariria.library.saver.SaverOps;
import com.quariria.library.utils.Avoid2Click;
import com.quariria.library.utils.FragmentOps;
import com.quariria.library.utils.UiOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.business.car.viewmodel.CarMainViewModel;
import com.quariria.trialdrive.business.car.viewmodel.MainActionType;
import com.quariria.trialdrive.business.car.viewmodel.OrderStatusForWhat;
import com.quariria.trialdrive.business.garage.ui.cardetail.CarDetailActivity;
import com.quariria.trialdrive.business.sdkbusiness.connect.ConnectManager;
import com.quariria.trialdrive.business.sdkbusiness.connect.ConnectModel;
import com.quariria.trialdrive.datasource.db.DBRepository;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.datasource.network.entity.CurrentCarLocationStatusEntity;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.databinding.ProjectHomeBinding;
import com.quariria.trialdrive.common.DateUtils;
import com.quariria.trialdrive.common.DialogFactory;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.common.AlertPlayer;
import com.quariria.tools.debug.DebugPanel;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observer;

public class CarMainFragment extends BaseBindingFragment<ProjectHomeBinding, CarMainViewModel> implements OnIndexClickListener {
    /**
     * Written only by setCarView; clickConnectCarBtn switches on it, so a setCarView call must
     * come before the car button can be handled.
     */
    private MainActionType mActionType;
    /**
     * Set to 1 by refreshPage and reset to 0 by isShowConnectAndToConnect, which on 1 only
     * restores the layout for the current connection state and returns without starting a new
     * connection.
     */
    private int pullRefresh = 0;
    /**
     * Holds the dialog last shown by setWarning or confirmReturnOrCancelReturnDialog. Both replace
     * it only when the held one is absent, not added or hidden. outOfArea dismisses it before
     * showing its own dialog.
     */
    private BaseDialogFragment baseDialogFragment;

    /**
     * outOfArea dismisses the previous dialog here before storing the new one; enterArea dismisses
     * it when the car is back inside the area.
     */
    BaseDialogFragment mOutOfAreaDialog;
    /**
     * Copied from requestEleFence so the location-status observer knows whether to open the
     * out-of-area dialog or only show the banner; only the txOutAreaNotice click passes true.
     */
    private boolean mIsShowDialog;

    /**
     * Used by the INIT branch of clickConnectCarBtn: a grant runs initData, and a denial opens the
     * permission dialog for the first denied permission.
     */
    private PermissionResultAction basePermissionResultAction = new PermissionResultAction() {
        @Override
        public void onGranted() {
            initData();
        }

        @Override
        public void onDenied(ArrayList<String> deninedPermissions) {
            // get(0) needs the denied list to hold at least one entry.
            PermissionManager.getInstance().showPermissionDialog(getActivity(), deninedPermissions.get(0), basePermissionDialogListener);
        }
    };
    /**
     * Both dialog choices finish the host activity, so the home screen cannot run without the base
     * permissions.
     */
    private PermissionDialogListener basePermissionDialogListener = new PermissionDialogListener() {
        @Override
        public void cancel() {
            getActivity().finish();
        }

        @Override
        public void goSetting() {
            getActivity().finish();
        }
    };
    /**
     * Receives ConnectModel updates from ConnectManager and ignores them once the activity is
     * finishing. requireNonNull throws if the fragment has been detached from its activity.
     */
    private Observer observer = (o, arg) -> {
        if (Objects.requireNonNull(getActivity()).isFinishing()) {
            return;
        }
        if (arg instanceof ConnectModel) {
            ConnectModel connectModel = (ConnectModel) arg;
            CarEntity nowCar = CarCache.getInstance().getNowCar();
            switch (connectModel.getType()) {
                // Type 2 redraws the car, marks the view model connected, starts location updates
                // and re-checks the fence without a dialog.
                case 2:
                    showNowCar(nowCar, false);
                    viewModel.setConnected(true);
                    viewModel.startLocation(Objects.requireNonNull(getActivity()));
                    requestEleFence(false, false);
                    break;
                case 3:
                    // Error code 2015 shows the download-key prompt with the owner's shown mobile
                    // number, 2016 goes to setFrozenStatus for the current VIN, and any other code
                    // redraws the current car.
                    int connectErrorCode = ConnectManager.getInstance().getConnectErrorCode();
                    if (connectErrorCode == 2015) {
                        setCarView(getResources().getString(R.string.download_notice, nowCar.getShownOwnerMobileNo()), R.drawable.icon_home_download_key, MainActionType.DOWNLOADKEY);
                    } else if (connectErrorCode == 2016) {
                        setFrozenStatus(nowCar.getVinNo());
                    } else {
                        showNowCar(nowCar, false);
                    }

                    viewModel.setConnected(false);
                    break;
                case 4:
                    viewModel.setConnected(false);
                    showNowCar(nowCar, false);
                    break;
                case 5:
                    // Type 5 only logs the pair code and marks the view model disconnected.
                    Log.d("CarMainFragment.class", "收到配对码：=====" + connectModel.getPairCode());
                    viewModel.setConnected(false);
                    break;
                case 9:
                    Log.d("CarMainFragment.class", "离车告警");
                    // Type 9 asks for the profiles of the cached VIN; processProfileInfo then
                    // decides whether to raise the warning. Both callbacks hide the global loading
                    // indicator.
                    QuaririaSecureKeyManager.queryProfiles(CarCache.getInstance().getVin(), new QuaririaGetProfilesCallback() {
                        @Override
                        public void onSuccess(Map<Integer, Boolean> profiles) {
                            viewModel.getShowGlobalLoading().postValue(false);
                            Log.d("CarMainFragment.class", "个性化数据查询成功");
                            processProfileInfo(profiles, (ConnectModel) arg);
                        }

                        @Override
                        public void onError(QuaririaException exception) {
                            viewModel.getShowGlobalLoading().postValue(false);
                            Log.d("CarMainFragment.class", "个性化数据查询失败");
                        }
                    });
                    break;
                case 10:
                    // Type 10 shows the banner and stores the reason as the text that outOfArea
                    // will put in its dialog.
                    binding.txOutAreaView.setVisibility(View.VISIBLE);
                    viewModel.setOutAreaWarningStr(connectModel.getReason());
                    break;
                case 11:
                    enterArea();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Last order status received by observerOrderStatus. While online, showNowCar goes on to the
     * key check only when this is 4.
     */
    int orderStatus = 0;

    /**
     * Sets warning type 2 first, then raises it to 1 and shows the warning only when profile key 5
     * maps to TRUE. Map.get returns null for a missing key, so an absent entry keeps type 2, as
     * false does.
     */
    final void processProfileInfo(Map<Integer, Boolean> profiles, ConnectModel connectModel) {
        CarCache.getInstance().setWarningType(2);
        Boolean awayWarning = profiles.get(5);
        Log.d("CarMainFragment.class", "是否开启离车告警？==" + awayWarning);
        if (awayWarning != null && awayWarning) {
            CarCache.getInstance().setWarningType(1);
            setWarning(connectModel);

        }
    }

    @Override
    protected void initLoadingLayout() {
        super.initLoadingLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_car_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment rather than to its
        // activity.
        viewModel = new ViewModelProvider(this).get(CarMainViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        observerModels();
    }

    /**
     * 初始化操作
     *
     * @param view               关联view
     * @param savedInstanceState bundle
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Status code 0 is the start state. setCarView sets 1, showAnimation sets 2 and
        // isShowConnectAndToConnect sets 3 when the car is already connected; onClick checks for 2
        // to block opening the detail screen.
        binding.setStatusCode(0);
        binding.setClickHandler(this);

        // Pull-to-refresh reruns the init and order chain through refreshPage and re-checks the
        // fence without forcing it and without a dialog.
        binding.refreshLayout.setOnRefreshListener(() -> {
            refreshPage();
            requestEleFence(false, false);
        });

        processViewCreated();
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state. The transaction uses the activity's fragment manager with a container id from
        // this fragment's layout.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.control_layout, new ControlFragment(), ControlFragment.TAG).commitAllowingStateLoss();
        // Gives the control area room for three rows of controls plus four 10dp gaps.
        setControlViewLayout();
        view.findViewById(R.id.rlayout_switch_car).setOnClickListener(v -> FragmentOps.addFragment(getActivity().getSupportFragmentManager(), new SwitchCarFragment(), SwitchCarFragment.TAG));

        // The long-press debug panel is attached only in non-release builds.
        if (!AppConfig.isRelease()) {
            binding.projectNameView.setOnLongClickListener(v -> {
                DebugPanel.show(getActivity());
                return true;
            });
        }

        registerPush();
    }


    /**
     * Shows the loading dialog, then branches on the initialization status. On 1 it starts secure
     * init, whose result arrives through getSafeInitLiveData. On 0 it posts 0 to that same
     * LiveData, so observeSafeInit continues as if init had just succeeded. Any other status only
     * closes the loading dialog.
     */
    public void processViewCreated() {
        if (Objects.requireNonNull(getActivity()).isFinishing()) {
            return;
        }
        ((BaseActivity) Objects.requireNonNull(getActivity())).showLoading(getActivity(), "加载中...");
        if (QuaririaSecureKeyManager.getInitializationStatus() == 1) {
            Log.e(CarMainFragment.class.getSimpleName(), "--------------init start");
            viewModel.startSafeInit(getActivity());
        } else if (QuaririaSecureKeyManager.getInitializationStatus() == 0) {
            viewModel.getSafeInitLiveData().postValue(0);
            Log.e(CarMainFragment.class.getSimpleName(), "--------------status:" + QuaririaSecureKeyManager.getInitializationStatus());
        } else {
            BaseActivity.closeLoadingDialog();
        }
    }

    /**
     * 刷新页面：未完成安全初始化时重新初始化，否则重新获取订单状态和到期提示
     */
    public void refreshPage() {
        if (Objects.requireNonNull(getActivity()).isFinishing()) {
            return;
        }
        // Push registration is repeated on every refresh, not only on view creation.
        registerPush();
        if (QuaririaSecureKeyManager.getInitializationStatus() == 1) {
            Log.e(CarMainFragment.class.getSimpleName(), "--------------init start");
            viewModel.startSafeInit(getActivity());
        } else {
            // pullRefresh is set before orderStatus(1) so that, when the chain reaches
            // isShowConnectAndToConnect, it restores the current view instead of auto-connecting.
            pullRefresh = 1;
            viewModel.orderStatus(1);
            viewModel.orderExpire();
        }
    }


    public void registerPush() {
        if (Objects.requireNonNull(getActivity()).isFinishing()) {
            return;
        }
        // A NullPointerException from registerRegId is logged and swallowed, so refresh continues
        // without push registration.
        try {
            LogUtils.e(CarMainFragment.class, "进入了注册推送的函数registerPush");
            viewModel.registerRegId(getActivity());
        } catch (NullPointerException e) {
            Log.d("CarMainFragment", "空指针异常");
        }
    }


    /**
     * CONNECT starts a connection. INIT either asks for the base permissions or, when they are
     * already granted, reruns processViewCreated. Other action types, such as DOWNLOADKEY, do
     * nothing on this button.
     */
    private void clickConnectCarBtn() {
        switch (mActionType) {
            case CONNECT:
                connect();
                break;
            case INIT:
                if (!PermissionManager.getInstance().hasPermission(getActivity(), Permissions.getBasePermission())) {
                    PermissionManager.getInstance().applyPermission(getActivity(), Permissions.getBasePermission(), basePermissionResultAction);
                } else {
                    processViewCreated();
                }
                break;
            default:
                break;
        }
    }

    private void connect() {
        // The location permission is checked first. Without it the permission dialog opens and the
        // view goes back to the connect prompt.
        if (!Permissions.grantedLocationPermissions(getActivity())) {
            PermissionManager.getInstance().openLocationPermissionDialog(getActivity());
            setCarView(R.string.connect_notice, R.drawable.icon_connect_failed, MainActionType.CONNECT);
            return;
        }
        if (CarCache.getInstance().getNowCar() == null) {
            return;
        }
        // The animation starts before the isConnecting check, so a second tap while connecting
        // shows the animation again without calling startConnectVehicle twice.
        showAnimation();
        Log.d("CarMainFragment.class", "开始连接时的Vin ======= " + CarCache.getInstance().getNowCar().getVinNo() + "是否连接中~~~~~~~~~~~~" + ConnectManager.getInstance().isConnecting);
        if (ConnectManager.getInstance().isConnecting) {
            return;
        }
        ConnectManager.getInstance().startConnectVehicle(CarCache.getInstance().getNowCar().getBleMacAddress(), CarCache.getInstance().getNowCar().getVinNo());
    }

    /**
     * Also used as the out-of-area dialog callback, with false so the location is not refreshed.
     */
    public void reloadCarList(boolean refreshLocation) {
        viewModel.getCarListFromRemote(refreshLocation, UserSessionHelper.getMobile());
    }

    /**
     * 设置冻结车辆的状态
     *
     * @param vin vin
     */
    public void setFrozenStatus(String vin) {
        // Returns early when no current car is cached, even if the VIN passed in belongs to
        // another car.
        CarEntity nowCar = CarCache.getInstance().getNowCar();
        if (nowCar == null) {
            return;
        }
        // When this VIN has a live connection, its cached entry gets key status "5" and the
        // connection is dropped.
        if (ConnectManager.getInstance().getVehicleConnectionStatus(vin)) {
            CarCache.getInstance().getCarByVin(vin).setKeyStatus("5");
            ConnectManager.getInstance().disConnect(vin);
        } else {
            if (vin.equals(nowCar.getVinNo())) {
            }
        }
    }

    /**
     * 设置解冻车辆的状态
     *
     * @param vin vin
     */
    public void setUnFrozenStatus(String vin) {
        // Only redraws the connect prompt when the VIN is the current car's; vin must not be null,
        // because equals is called on it.
        CarEntity nowCar = CarCache.getInstance().getNowCar();
        if (nowCar == null) {
            return;
        }
        if (vin.equals(nowCar.getVinNo())) {
            setCarView(R.string.connect_notice, R.drawable.icon_connect_failed, MainActionType.CONNECT);
        }
    }

    /**
     * Registers every observer. Only observeCarConnect uses a non-lifecycle-aware Observable,
     * which is why onDestroy removes that one by hand.
     */
    private void observerModels() {
        observeSafeInit();
        observeCarConnect();
        observerCarLocationStatus();
        observeNowCar();
        observerReturnCar();
        observerCancelReturnCar();
        ObserverOrderOutTime();
        observerOrderStatus();
    }

    /**
     * 监听订单状态
     */
    private void observerOrderStatus() {
        // A message containing the token-expired text logs the user out before any status
        // handling. Otherwise the status is stored in orderStatus for showNowCar to use.
        viewModel.orderStatusLiveData.observe(getViewLifecycleOwner(), task -> {
            if (Objects.requireNonNull(getActivity()).isFinishing()) {
                return;
            }
            String mobile = UserSessionHelper.getMobile();

            orderStatus = task.getOrderStatus();
            if (!TextUtils.isEmpty(task.getMsg()) && task.getMsg().contains("token已过期")) {
                BaseActivity.closeLoadingDialog();
                BaseActivity.userLogout(getActivity(), true);
            } else {
                // Example: with status 4, what 2 and a car already cached, this only closes the
                // loading dialog; then, because what is not 1, the return-car confirm dialog
                // opens.
                switch (orderStatus) {
                    case 4:
                        if (CarCache.getInstance().getNowCar() == null || task.getWhat() == 1) {
                            viewModel.getCarListFromRemote(true, mobile);
                        } else {
                            BaseActivity.closeLoadingDialog();
                        }
                        break;
                    case 5:
                        // Status 5 reloads the list without refreshing the location and shows the
                        // no-order message only when no car is cached or what is 1. The loading
                        // dialog closes in every case.
                        if (CarCache.getInstance().getNowCar() == null || task.getWhat() == 1) {
                            viewModel.getCarListFromRemote(false, mobile);
                            binding.connectingLayout.setVisibility(View.GONE);
                            binding.controlLayout.setVisibility(View.GONE);
                            binding.noOrderLayout.setVisibility(View.VISIBLE);
                            binding.noOrderMsgView.setText(task.getMsg());
                        }
                        BaseActivity.closeLoadingDialog();
                        break;
                    case 8:
                    case 9:
                        viewModel.getCarListFromRemote(false, mobile);
                        binding.connectingLayout.setVisibility(View.GONE);
                        binding.controlLayout.setVisibility(View.GONE);
                        binding.noOrderLayout.setVisibility(View.VISIBLE);
                        binding.noOrderMsgView.setText(task.getMsg());
                        BaseActivity.closeLoadingDialog();
                        break;
                    default:
                        // For any other status: offline, the cars are loaded from the database.
                        // Online, every layout is hidden, the current car is deleted from the
                        // database, and error code 2001 also logs the user out.
                        if (!NetUtil.isNetworkAvailable()) {
                            viewModel.getCarsFromDB(mobile);
                        } else {
                            binding.connectingLayout.setVisibility(View.GONE);
                            binding.controlLayout.setVisibility(View.GONE);
                            binding.carDetailLayout.setVisibility(View.GONE);
                            binding.noOrderLayout.setVisibility(View.VISIBLE);
                            binding.noOrderMsgView.setText(task.getMsg());
                            CarEntity nowCar = CarCache.getInstance().getNowCar();
                            if (nowCar != null) {
                                DBRepository.getInstance().deleteCar(nowCar.getVinNo());
                            }
                            BaseActivity.closeLoadingDialog();
                            if (task.getErrorCode() == 2001) {
                                BaseActivity.userLogout(getActivity(), true);
                            }
                        }
                        break;
                }

                // What 1 only updates the return-car label; any other what value opens the return
                // or cancel-return confirm dialog.
                if (task.getWhat() == 1) {
                    displayText(task);
                } else {
                    confirmReturnOrCancelReturnDialog(task.getOrderStatus());
                }
                if (binding.refreshLayout.isRefreshing()) {
                    binding.refreshLayout.setRefreshing(false);
                }

            }
        });
    }

    /**
     * Status 4 shows the return-car label and 5, 8 or 9 show the cancel-return label. These are
     * the same statuses that the confirm dialog's positive button acts on.
     */
    private void displayText(OrderStatusForWhat task) {
        int orderStatus = task.getOrderStatus();
        binding.exchangeView.setVisibility(View.GONE);
        if (task.getOrderStatus() == 4) {
            binding.exchangeView.setVisibility(View.VISIBLE);
            binding.exchangeView.setText(getString(R.string.return_car_label));

        } else if (orderStatus == 5 || orderStatus == 9 || orderStatus == 8) {
            binding.exchangeView.setVisibility(View.VISIBLE);
            binding.exchangeView.setText(getString(R.string.cancel_return_car_label));
        } else {
            binding.exchangeView.setVisibility(View.GONE);
        }
    }


    /**
     * 告警框
     */
    private void setWarning(ConnectModel connectModel) {
        // The message text comes from viewModel.getWarning using the model's warning data. Both
        // buttons stop the alert sound and vibration that playAlert starts at the end of this
        // method.
        DialogInfo dialogInfo = DialogFactory.createFailDialog(viewModel.getWarning(connectModel.getWarningData()), new ExecuteDialogFragmentCallBack() {
            @Override
            public void onNegativeBtnClick(String eventFlag) {
                AlertPlayer.getInstance().stopAlert();
                AlertPlayer.getInstance().stopVibrate();
            }

            @Override
            public void onPositiveBtnClick(String eventFlag) {
                AlertPlayer.getInstance().stopAlert();
                AlertPlayer.getInstance().stopVibrate();
            }
        });
        // The warning is always shown with its buttons (DialogOps reuses an identical warning still
        // showing). A return-car dialog held in baseDialogFragment stays there.
        Fragment fragment = baseDialogFragment;
        BaseDialogFragment warning = DialogOps.showDialogFragment(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), dialogInfo);
        if (null == fragment || !fragment.isAdded() || fragment.isHidden()) {
            baseDialogFragment = warning;
        }
        AlertPlayer.getInstance().playAlert();
    }

    private void setCarView(String projectName, int drawableId, MainActionType actionType) {
        setCarView("", projectName, drawableId, actionType);
    }

    /**
     * Every overload ends here. It sets status code 1, shows the connecting layout, hides the
     * no-order layout and records which action the car button will take.
     */
    private void setCarView(String stateText, String projectName, int drawableId, MainActionType actionType) {
        binding.setStateText(stateText);
        binding.setProjectName(projectName);
        binding.carImageView.setBackgroundResource(drawableId);
        binding.setStatusCode(1);
        binding.connectingLayout.setVisibility(View.VISIBLE);
        binding.noOrderLayout.setVisibility(View.GONE);
        mActionType = actionType;
    }

    private void setCarView(int projectNameId, int drawableId, MainActionType actionType) {
        setCarView("", getResources().getString(projectNameId), drawableId, actionType);
    }

    private void setControlViewLayout() {
        int dimenControlSize = this.getResources().getDimensionPixelSize(R.dimen.dimen_control_size);
        // Example: with dimen_control_size at 100px and 10dp at 30px, the height is 100 * 3 + 30 *
        // 4 = 420px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimenControlSize * 3 + UiOps.dip2px(10.0F) * 4);
        binding.controlLayout.setLayoutParams(lp);
    }


    private void observeCarConnect() {
        // Must be paired with the deleteObserver call in onDestroy, because this observable does
        // not follow the view lifecycle.
        ConnectManager.getInstance().getConnectModel().addObserver(observer);
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.layout_car_detail) {
            if (getActivity() != null) {
                // While status code is 2, the toast shows instead of opening the detail screen,
                // unless Avoid2Click reports a fast double click.
                if (binding.getStatusCode() == 2 && !Avoid2Click.isFastDoubleClick()) {
                    ToastUtils.showToast("已有车辆正在连接中");
                    return;
                }
                CarDetailActivity.startCarDetailActivity(getActivity(), CarCache.getInstance().getNowCar());
            }
        } else if (id == R.id.car_btn) {
            clickConnectCarBtn();
        } else if (id == R.id.projectTv) {
            if (!AppConfig.isRelease()) {
                DebugPanel.show(getActivity());
            }
        } else if (id == R.id.txOutAreaNotice) {
            if (CarCache.getInstance().getNowCar() != null) {
                // The notice click forces a fresh location-status query and asks for the
                // out-of-area dialog.
                requestEleFence(true, true);
            }
        } else if (id == R.id.yi_jian_huan_che) {
            // The return-car button asks for the order status with 2, so the result goes to the
            // confirm dialog rather than to displayText.
            viewModel.orderStatus(2);
        } else if (id == R.id.expire_layout) {
            // Tapping the expire area re-requests the expiry notice when its text is hidden and
            // hides the text when it is shown.
            if (binding.expireTextView.getVisibility() == View.GONE) {
                viewModel.orderExpire();
            } else {
                binding.expireTextView.setVisibility(View.GONE);
            }
        } else if (id == R.id.no_order_layout) {
            refreshPage();
        }
    }


    private void observerCarLocationStatus() {
        // Closes the loading dialog on every result and looks only at the first entry. The car
        // counts as out of area only when that entry has a VIN and locationStatus is 0. For
        // example, locationStatus 1 goes to enterArea.
        viewModel.getCurrentCarLocationStatusEntityMutableLiveData().observe(getViewLifecycleOwner(), t -> {
            if (Objects.requireNonNull(getActivity()).isFinishing()) {
                return;
            }
            BaseActivity.closeLoadingDialog();
            if (t == null || t.size() == 0) {
                binding.txOutAreaView.setVisibility(View.GONE);
                return;
            }
            CurrentCarLocationStatusEntity currentCarLocationStatusEntity = t.get(0);
            if (currentCarLocationStatusEntity == null || TextUtils.isEmpty(currentCarLocationStatusEntity.getVinNo())
                    || currentCarLocationStatusEntity.getLocationStatus() != 0) {
                if (currentCarLocationStatusEntity != null) {
                    Log.d("CarMainFragment", "监听到电子围栏状态 ==== " + currentCarLocationStatusEntity.getLocationStatus());
                }
                enterArea();
            } else {
                Log.d("CarMainFragment", "监听到电子围栏状态 ==== " + currentCarLocationStatusEntity.getLocationStatus());
                binding.txOutAreaView.setVisibility(View.VISIBLE);
                binding.txOutAreaView.setText("告警：车辆已驶出电子围栏，查看详情>>");
                String storeTel = CarCache.getInstance().getCurrentStoreTel();
                if (TextUtils.isEmpty(storeTel)) {
                    // A fixed number is used when the cache has no store phone.
                    storeTel = "020-00000000";
                }
                viewModel.setOutAreaWarningStr(getString(R.string.out_owner_description_connected, currentCarLocationStatusEntity.getVcLicenseNo(), currentCarLocationStatusEntity.getCityName(), storeTel));
                // The dialog opens only when the last requestEleFence call asked for one;
                // otherwise only the banner text changes.
                if (mIsShowDialog) {
                    outOfArea();
                }
            }
        });
    }

    private void enterArea() {
        binding.txOutAreaView.setVisibility(View.GONE);
        if (mOutOfAreaDialog != null) {
            mOutOfAreaDialog.dismissSelf();
        }
    }

    private void outOfArea() {
        // Any warning or return-car dialog held in baseDialogFragment is dismissed first, so the
        // out-of-area dialog is not stacked over it.
        if (baseDialogFragment != null && baseDialogFragment.isAdded()) {
            baseDialogFragment.dismissSelf();
        }
        // The acknowledge button reloads the car list without refreshing the location.
        DialogInfo dialogInfo = DialogFactory.createOutOfAreaDialog(viewModel.getOutAreaWarningStr(), getString(R.string.know), eventFlag -> reloadCarList(false));
        if (mOutOfAreaDialog != null && mOutOfAreaDialog.isAdded()) {
            mOutOfAreaDialog.dismissSelf();
        }
        mOutOfAreaDialog = DialogOps.showDialogFragment(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), dialogInfo);
    }

    private void ObserverOrderOutTime() {
        // A non-null task with a non-zero status shows its message. Status 1 also switches the
        // background and label to the expired style. A task with status 0 leaves the layout as it
        // was, and a null task hides both views. Any running refresh spinner stops.
        viewModel.orderExpireLiveData.observe(getViewLifecycleOwner(), task -> {
            if (Objects.requireNonNull(getActivity()).isFinishing()) {
                return;
            }
            if (task != null) {
                if (task.getStatus() != 0) {
                    binding.expireLayout.setVisibility(View.VISIBLE);
                    binding.expireTextView.setVisibility(View.VISIBLE);
                    binding.expireTextView.setText(task.getMsg());
                }
                if (task.getStatus() == 1) {
                    binding.expireLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_car_expire_2));
                    binding.expireLabelView.setText("已到期");
                }

            } else {
                binding.expireLayout.setVisibility(View.GONE);
                binding.expireTextView.setVisibility(View.GONE);
            }

            if (binding.refreshLayout.isRefreshing()) {
                binding.refreshLayout.setRefreshing(false);
            }

        });
    }

    /**
     * Online, the flow continues only when orderStatus is 4, through the SDK key check. Offline,
     * it goes straight to isShowConnectAndToConnect. A NullPointerException here closes the
     * loading dialog.
     */
    private void showNowCar(CarEntity car, boolean autoConnect) {
        try {
            if (car != null) {
                binding.carDetailLayout.setVisibility(View.VISIBLE);
            }
            if (NetUtil.isNetworkAvailable()) {
                if (orderStatus == 4) {
                    checkKeyStatusValid(car, autoConnect);
                }
            } else {
                isShowConnectAndToConnect(car, autoConnect);
            }
        } catch (NullPointerException e) {
            BaseActivity.closeLoadingDialog();
            e.printStackTrace();
        }
    }

    /**
     * 查询当前钥匙信息
     *
     * @param car         当前车辆信息
     * @param autoConnect 是否自动连接
     */
    private boolean checkKeyStatusValid(CarEntity car, boolean autoConnect) {
        // A one-element array is used because locals captured by the anonymous callback must be
        // effectively final, yet the callback has to write the flag.
        boolean[] isKeyValid = {true};
        viewModel.queryCurrentKeyStatus(new QuaririaKeysCallback() {
            @Override
            public void onSuccess(List<QuaririaSecureKey> list, boolean b) {
                // A non-empty key list continues to the layout and connect decision. An empty list
                // shows the frozen-key message with the store phone, clears the connecting flag
                // and disconnects the cached VIN.
                if (Objects.requireNonNull(getActivity()).isFinishing()) {
                    return;
                }
                if (list.size() > 0) {
                    isShowConnectAndToConnect(car, autoConnect);
                } else {
                    binding.controlLayout.setVisibility(View.GONE);
                    binding.connectingLayout.setVisibility(View.GONE);
                    binding.noOrderLayout.setVisibility(View.VISIBLE);
                    BaseActivity.closeLoadingDialog();
                    String storeTel = CarCache.getInstance().getCurrentStoreTel();
                    if (TextUtils.isEmpty(storeTel)) {
                        storeTel = "020-00000000";
                    }
                    binding.noOrderMsgView.setText("钥匙已被申请冻结，无法继续使用，如有疑问请及时联系\n4S店咨询（" + storeTel + "）。");
                    isKeyValid[0] = false;
                    if (CarCache.getInstance().getNowCar() != null) {
                        ConnectManager.getInstance().setConnecting(false);
                        ConnectManager.getInstance().disConnect(CarCache.getInstance().getVin());
                    }
                }
            }

            @Override
            public void onError(QuaririaException e) {
                Log.i("hahahahaha", "获取钥匙状态失败"+e.errorMsg+e.errorCode);
                BaseActivity.closeLoadingDialog();
            }
        });

        return isKeyValid[0];
    }

    private void isShowConnectAndToConnect(CarEntity car, boolean autoConnect) {

        // Called from showNowCar or from the key-status callback; it always closes the loading
        // dialog before deciding which layout to show.
        if (Objects.requireNonNull(getActivity()).isFinishing()) {
            return;
        }
        try {
            if (car == null) {
                binding.carDetailLayout.setVisibility(View.GONE);
            }
            BaseActivity.closeLoadingDialog();


            // isValidKey has already written its own message for an expired or not-yet-started
            // key; when offline, the network-unavailable text replaces it.
            if (!isValidKey(car)) {
                pullRefresh = 0;
                binding.controlLayout.setVisibility(View.GONE);
                binding.connectingLayout.setVisibility(View.GONE);
                binding.noOrderLayout.setVisibility(View.VISIBLE);

                if (!NetUtil.isNetworkAvailable()) {
                    binding.noOrderMsgView.setText("网络不可用");
                }
                return;
            }
            if (car.isOwner()) {
                binding.setShowLoading(true);
            } else {
                binding.setShowLoading(false);
            }

            // Refresh path: a connection in progress keeps the animation. An SDK connection status
            // of 0 shows the controls, and anything else shows the connect prompt. No new
            // connection is started here.
            if (pullRefresh == 1) {
                pullRefresh = 0;
                if (ConnectManager.getInstance().isConnecting) {
                    setCarView(R.string.connect_notice, R.drawable.icon_connect_failed, MainActionType.CONNECT);
                    binding.connectingLayout.setVisibility(View.VISIBLE);
                    binding.noOrderLayout.setVisibility(View.GONE);
                    showAnimation();
                } else if (QuaririaSecureKeyManager.getVehicleConnectionStatus(car.getVinNo()) == 0) {
                    binding.controlLayout.setVisibility(View.VISIBLE);
                    binding.connectingLayout.setVisibility(View.GONE);
                    binding.noOrderLayout.setVisibility(View.GONE);
                } else {
                    setCarView(R.string.connect_notice, R.drawable.icon_connect_failed, MainActionType.CONNECT);
                    binding.controlLayout.setVisibility(View.GONE);
                    binding.connectingLayout.setVisibility(View.VISIBLE);
                    binding.noOrderLayout.setVisibility(View.GONE);
                }
                return;
            }
            if (QuaririaSecureKeyManager.getInitializationStatus() == 0) {
                binding.carDetailLayout.setVisibility(View.VISIBLE);
                // An automatic connect happens only when it was requested and the key's end time
                // is still in the future. Otherwise an already connected car gets status code 3,
                // and any other car gets the connect prompt.
                if (autoConnect && car.getEndDate() > System.currentTimeMillis()) {
                    binding.noOrderLayout.setVisibility(View.GONE);
                    binding.controlLayout.setVisibility(View.GONE);
                    binding.connectingLayout.setVisibility(View.VISIBLE);
                    connect();
                } else if (ConnectManager.getInstance().getVehicleConnectionStatus(car.getVinNo())) {
                    binding.setStatusCode(3);
                } else {
                    setCarView(R.string.connect_notice, R.drawable.icon_connect_failed, MainActionType.CONNECT);
                }
            } else {
                // Any initialization status other than 0 leaves the car button in INIT mode.
                setCarView("尚未进行安全初始化", R.drawable.icon_init_error_with_circle, MainActionType.INIT);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断钥匙是否生效
     * 有效：return true
     * 无效：return false
     */
    private boolean isValidKey(CarEntity car) {
        // A null car, a missing start date, an end of -1 or a key status other than 1 or 2 is
        // invalid. A non-numeric key status or start date makes parseInt or parseLong throw, and
        // the caller's catch blocks handle that.
        if (car == null || car.getStartDate() == null || car.getEndDate() == -1 || (Integer.parseInt(car.getKeyStatus()) != 2 && Integer.parseInt(car.getKeyStatus()) != 1)) {
            return false;
        }
        long startTime = Long.parseLong(car.getStartDate());
        long endTime = car.getEndDate();
        // isExpireToday is true when less than 24 hours remain before the end time.
        boolean isExpireToday = endTime - System.currentTimeMillis() < 24 * 60 * 60 * 1000;
        if (System.currentTimeMillis() > endTime) {
            binding.controlLayout.setVisibility(View.GONE);
            binding.connectingLayout.setVisibility(View.GONE);
            binding.noOrderLayout.setVisibility(View.VISIBLE);
            String storeTel = CarCache.getInstance().getCurrentStoreTel();
            if (TextUtils.isEmpty(storeTel)) {
                storeTel = "020-00000000";
            }
            binding.noOrderMsgView.setText("钥匙已到期，无法继续使用，如有疑问请及时联系\n4s店咨询（" + storeTel + "）");
            return false;
        } else if (endTime - startTime <= 24 * 60 * 60 * 1000 && isExpireToday) {
            if (System.currentTimeMillis() < startTime) {
                binding.controlLayout.setVisibility(View.GONE);
                binding.connectingLayout.setVisibility(View.GONE);
                binding.noOrderLayout.setVisibility(View.VISIBLE);
                binding.carDetailLayout.setVisibility(View.VISIBLE);
                binding.noOrderMsgView.setText("钥匙暂未生效\n钥匙有效期：" + DateUtils.formatTime(Long.valueOf(car.getStartDate())) + "至" + DateUtils.formatTime(car.getEndDate()));
                return false;
            }

            return true;
        } else {
            if (System.currentTimeMillis() < startTime) {
                binding.controlLayout.setVisibility(View.GONE);
                binding.connectingLayout.setVisibility(View.GONE);
                binding.noOrderLayout.setVisibility(View.VISIBLE);
                binding.carDetailLayout.setVisibility(View.VISIBLE);
                binding.noOrderMsgView.setText("钥匙暂未生效\n钥匙有效期：" + DateUtils.formatTime(Long.valueOf(car.getStartDate())) + "至" + DateUtils.formatTime(car.getEndDate()));
                return false;
            }
            // Longer keys that have started store 0 under their VIN in SaverOps; short keys that
            // end within 24 hours return true without this write.
            SaverOps.getInstance().applyInt(car.getVinNo(), 0);
        }

        return true;
    }

    private void observeNowCar() {
        // A new current car updates the shown licence number and re-checks the fence without a
        // dialog; a null car only closes the loading dialog.
        CarCache.getInstance().getNowCarLiveData().observe(this.getViewLifecycleOwner(), carEntity -> {
            if (Objects.requireNonNull(getActivity()).isFinishing()) {
                return;
            }
            if (carEntity == null) {
                BaseActivity.closeLoadingDialog();
            } else {
                binding.setExpireTime(carEntity.getShownLicenseNo());
                requestEleFence(false, false);
            }
        });
        // This LiveData carries the autoConnect flag, which is passed to showNowCar together with
        // whatever car is cached at that moment.
        CarCache.getInstance().getNowCarDataSet().observe(this.getViewLifecycleOwner(), autoConnect -> {
            if (Objects.requireNonNull(getActivity()).isFinishing()) {
                return;
            }
            showNowCar(CarCache.getInstance().getNowCar(), autoConnect);
        });
    }

    private void observeSafeInit() {
        viewModel.getSafeInitLiveData().observe(this.getViewLifecycleOwner(), aBoolean -> {
            if (Objects.requireNonNull(getActivity()).isFinishing()) {
                return;
            }
            // 0 means init succeeded. Online, the order status and expiry are requested after 1000
            // ms on a Handler bound to the calling thread's looper; offline, the cars come from
            // the database.
            if (aBoolean == 0) {
                if (NetUtil.isNetworkAvailable()) {
                    new Handler().postDelayed(() -> {
                        viewModel.orderStatus(1);
                        viewModel.orderExpire();
                    }, 1000);
                } else {
                    viewModel.getCarsFromDB(UserSessionHelper.getMobile());
                }

            } else {
                if (binding.refreshLayout.isRefreshing()) {
                    binding.refreshLayout.setRefreshing(false);
                }
                BaseActivity.closeLoadingDialog();
                // For any failure code, missing base permissions take priority over code 1001.
                // Code 1001 also opens a message dialog saying the phone has no network.
                if (!PermissionManager.getInstance().hasPermission(getActivity(), Permissions.getBasePermission())) {
                    setCarView("安全初始化失败，权限不足。", R.drawable.icon_init_error_with_circle, MainActionType.INIT);
                } else if (aBoolean == 1001) {
                    setCarView("安全初始化失败", R.drawable.icon_init_error_with_circle, MainActionType.INIT);
                    showMsgDialog(getActivity(), "您的手机未连接网络，不能进行安全初始化。");
                } else {
                    setCarView("安全初始化失败", R.drawable.icon_init_error_with_circle, MainActionType.INIT);
                }
            }
        });
    }

    private void observerReturnCar() {
        // Whatever value arrives, a cached car has its layouts hidden and its connection dropped.
        // The label then switches to cancel-return, and the order status and expiry are fetched
        // again.
        viewModel.isReturnCarSuccess.observe(this.getViewLifecycleOwner(), aBoolean -> {
            if (Objects.requireNonNull(getActivity()).isFinishing()) {
                return;
            }
            if (CarCache.getInstance().getNowCar() != null) {
                binding.controlLayout.setVisibility(View.GONE);
                binding.connectingLayout.setVisibility(View.GONE);
                binding.noOrderLayout.setVisibility(View.VISIBLE);
                ConnectManager.getInstance().setConnecting(false);
                ConnectManager.getInstance().disConnect(CarCache.getInstance().getVin());
            }
            binding.exchangeView.setText(getString(R.string.cancel_return_car_label));
            viewModel.orderStatus(1);
            viewModel.orderExpire();
        });
    }

    private void observerCancelReturnCar() {
        viewModel.cancelReturnCar.observe(this.getViewLifecycleOwner(), aBoolean -> {
            if (Objects.requireNonNull(getActivity()).isFinishing()) {
                return;
            }
            // After a cancelled return, the label goes back to return-car and the order status and
            // expiry are fetched again.
            binding.exchangeView.setText(getString(R.string.return_car_label));
            viewModel.orderStatus(1);
            viewModel.orderExpire();
        });
    }

    private void confirmReturnOrCancelReturnDialog(int orderStatus) {
        String carNum, title, message;
        // Needs a cached car; otherwise a toast shows and no dialog opens. A licence number, when
        // present, is put in parentheses in the message.
        if (CarCache.getInstance().getNowCar() != null) {
            if (TextUtils.isEmpty(CarCache.getInstance().getNowCar().getLicenseNo())) {
                carNum = "";
            } else {
                carNum = "(" + CarCache.getInstance().getNowCar().getLicenseNo() + ")";
            }
        } else {
            ToastUtils.showCenterToast("当前没有车辆");
            return;
        }

        if (orderStatus == 4) {
            title = "一键还车";
            message = getString(R.string.return_car_apply, title, carNum);
        } else {
            title = "取消还车";
            message = getString(R.string.cancel_return_car_apply, title, carNum);
        }
        // The positive button calls returnCar for status 4 and cancelReturnCar for 5, 8 or 9. For
        // other statuses the dialog opens, but confirming it does nothing.
        DialogInfo returnCar = DialogFactory.createReturnCarDialog(title, message,
                new ExecuteDialogFragmentCallBack() {
                    @Override
                    public void onNegativeBtnClick(String eventFlag) {
                        // The negative button dismisses whatever dialog baseDialogFragment holds
                        // at click time.
                        baseDialogFragment.dismissSelf();
                    }

                    @Override
                    public void onPositiveBtnClick(String eventFlag) {
                        if (orderStatus == 4) {
                            viewModel.returnCar();
                        } else if (orderStatus == 5 || orderStatus == 9 || orderStatus == 8) {
                            viewModel.cancelReturnCar();
                        }
                    }
                });
        Fragment fragment = baseDialogFragment;
        // A new dialog is shown only when no held dialog is added and visible, so repeated results
        // do not stack confirm dialogs.
        if (null == fragment || !fragment.isAdded() || fragment.isHidden()) {
            baseDialogFragment = DialogOps.showDialogFragment(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), returnCar);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The connection observer is removed before super.onDestroy, because ConnectManager's
        // model would otherwise keep a reference to this fragment.
        stopAnimation();

        if (observer != null) {
            ConnectManager.getInstance().getConnectModel().deleteObserver(observer);
        }
        super.onDestroy();
    }

    private void showAnimation() {
        // Status code 2 marks the connecting state that onClick checks. The animation repeats
        // indefinitely until stopAnimation cancels it.
        binding.setStatusCode(2);
        binding.setProjectName("正在连接车辆");
        binding.loadingView.setImageAssetsFolder("src/main/assets");
        binding.loadingView.setAnimation("connect_animation.json");
        binding.loadingView.setRepeatCount(ValueAnimator.INFINITE);
        binding.loadingView.setRepeatMode(ValueAnimator.RESTART);
        binding.loadingView.playAnimation();
    }

    private void stopAnimation() {
        binding.loadingView.cancelAnimation();
    }

    private void requestEleFence(boolean isShowDialog, boolean isForce) {
        // Returns without a query and without changing mIsShowDialog when no car is cached;
        // isForce is passed on to the view model's location-status request.
        if (CarCache.getInstance().getNowCar() == null) {
            return;
        }
        mIsShowDialog = isShowDialog;
        viewModel.getCurrentCarLocationStatus(CarCache.getInstance().getNowCar().getVinNo(), isForce);
    }
}
