/*
 * Drives the secure-key activation screen for one car. A tap on the title layout first clears the
 * four indicator images and starts a spinning animation. It then sets the static isEnableing flag
 * and, if another car is connected, disconnects it and waits 3 s before calling
 * QuaririaSecureKeyManager.enableSecureKey. On success, the car is made current and marked active
 * in CarCache, and the activity finishes with a result of -1. On failure, the indicator matching
 * the error code is marked, a toast is shown and the title turns into a retry prompt. Meanwhile, a
 * ConnectModel observer shows the pair code, and two broadcast receivers keep the network and
 * Bluetooth indicators current. All of these are registered in onViewCreated and removed in
 * onDestroy.
 */
package com.quariria.trialdrive.business.car.ui;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.library.network.util.NetUtil;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.business.sdkbusiness.ErrorMsgManager;
import com.quariria.trialdrive.business.sdkbusiness.connect.ConnectManager;
import com.quariria.trialdrive.business.sdkbusiness.connect.ConnectModel;
import com.quariria.trialdrive.common.SystemUtils;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.databinding.IconTitleBinding;
import com.quariria.trialdrive.push.BuryingPointUtils;

import java.util.Objects;
import java.util.Observer;

public class ActiveFragment extends BaseBindingFragment<IconTitleBinding, BaseViewModel> implements View.OnClickListener {

    /**
     * Being static, this flag is shared with the Bluetooth receiver and outlives any single
     * fragment. It is set just before activation starts and cleared only in onError, in onSuccess
     * and when Bluetooth turns off. While it is true, taps are ignored and both back paths refuse
     * to leave.
     */
    public static boolean isEnableing = false;
    public static String TAG = ActiveFragment.class.getSimpleName();
    public CarEntity car;
    /**
     * Static so the static Bluetooth receiver can cancel it. startAnimation sets it, and onDestroy
     * cancels it and nulls it.
     */
    private static ObjectAnimator animator;

    private NetWorkChangReceiver netWorkChangReceiver;
    private BluetoothStateBroadcastReceive bleChangReceiver;


    /**
     * A java.util Observer on ConnectManager's shared ConnectModel. Only ConnectModel arguments
     * are handled. Type 5 carries a pair code, which replaces the title and shows the close
     * control. Type 6 hides the close control, and any other type is ignored.
     */
    private Observer pairObserver = (observable, arg) -> {

        if (arg instanceof ConnectModel) {

            ConnectModel model = (ConnectModel) arg;
            if (model.getType() == 5) {

                String pairCode = model.getPairCode();
                LogUtils.e(ActiveFragment.class, "收到配对码：=====" + pairCode);
                binding.setShowClose(true);
                binding.setTitle(model.getPairCode());
            } else if (model.getType() == 6) {
                binding.setShowClose(false);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_active;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // titleLayout is the only view given this listener here, so an activation tap counts only
        // if that view has the id rlayout_active.
        if (v.getId() == R.id.rlayout_active) {
            if (isEnableing) {
                return;
            }
            //激活车辆
            setDefaultData();
            binding.setSubtitle(getString(R.string.active_on_active));
            binding.setBadgeCount(1);

            // startAnimation also sets the badge to 1, so the call on the line above is repeated
            // there.
            startAnimation();

            isEnableing = true;
            // The flag is set before the possible delay, so taps during the 3000 ms wait are
            // already rejected.
            if (disconnectNowCar()) {
                // 断开当前车辆后延迟激活
                new Handler().postDelayed(() -> active()
                        , 3000);
            } else {
                active();
            }
        }
    }

    /**
     * Resets all four indicators, so error marks from an earlier failed attempt are cleared before
     * a retry.
     */
    private void setDefaultData() {
        binding.shareButton.setImageResource(R.drawable.bg_active_normal);
        binding.moreButton.setImageResource(R.drawable.bg_active_normal);
        binding.closeButton.setImageResource(R.drawable.bg_active_normal);
        binding.rightButton.setImageResource(R.drawable.bg_active_normal);
    }

    private void active() {
        // The enable call uses this fragment's car, not the car that was just disconnected. The
        // result arrives through the callback below.
        QuaririaSecureKeyManager.enableSecureKey(car.getBleMacAddress(),
                car.getVinNo(), car.getVenNo(), new QuaririaCallback() {
                    @Override
                    public void onError(QuaririaException e) {

                        BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Active_Page_Click_Start_Active,
                                new AnalyticsValue()
                                        .put(BuryingPointUtils.Owner, car.isOwner() ? 1 : 0)
                                        .put(BuryingPointUtils.Vin, car.getVinNo())
                                        .put(BuryingPointUtils.Result, 0)
                                        .put(BuryingPointUtils.Reason, e.errorCode)
                        );


                        // The flag is cleared first, so a retry tap is accepted even before the
                        // failure UI has been drawn.
                        isEnableing = false;
                        // Null once the screen has been destroyed.
                        if (animator != null) {
                            animator.cancel();
                        }
                        // The badge works as a progress state: 0 is idle (set on view creation and
                        // in onDestroy), 1 is activating and 2 is failed.
                        binding.setBadgeCount(2);
                        handleFailure(e);
                    }

                    @Override
                    public void onSuccess() {

                        BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Active_Page_Click_Start_Active,
                                new AnalyticsValue()
                                        .put(BuryingPointUtils.Owner, car.isOwner() ? 1 : 0)
                                        .put(BuryingPointUtils.Vin, car.getVinNo())
                                        .put(BuryingPointUtils.Result, 1)
                        );

                        isEnableing = false;
                        // If the fragment is already detached, nothing is cached and no result is
                        // set; only the analytics event and the flag reset have run.
                        if (getActivity() != null) {
                            CarCache.getInstance().saveNowCarVin(car.getVinNo());
                            // This relies on the cache already holding a car for this VIN. The
                            // status is set on the cached object, and then the fragment's own car
                            // is written through updateCar.
                            CarCache.getInstance().getCarByVin(car.getVinNo()).setStatus(CarEntity.Actived);
                            CarCache.getInstance().updateCar(car, true);
                            // -1 equals Activity.RESULT_OK, which the caller receives together
                            // with REQUEST_ACTIVE_CAR.
                            getActivity().setResult(-1);
                            getActivity().finish();
                        }
                    }
                });
    }

    private void handleFailure(QuaririaException e) {
        // Each of four error codes marks one indicator: 4000 marks share, 4001 more, 1023 close
        // and 1024 right. Any other code marks none, but the toast and the retry styling below
        // still apply.
        if (e.getErrorCode() == 4000) {
            binding.shareButton.setImageResource(R.drawable.bg_active_not_conform);
        } else if (e.getErrorCode() == 4001) {
            binding.moreButton.setImageResource(R.drawable.bg_active_not_conform);
        } else if (e.getErrorCode() == 1023) {
            binding.closeButton.setImageResource(R.drawable.bg_active_not_conform);
        } else if (e.getErrorCode() == 1024) {
            binding.rightButton.setImageResource(R.drawable.bg_active_not_conform);
        }
        ToastUtils.showCenterToast(ErrorMsgManager.getErrorMsg(e));
        // setDefaultData does not restore this background, so after a failure it stays orange
        // through later attempts.
        binding.titleLayout.setBackgroundColor(Color.parseColor("#fd7622"));
        binding.setSubtitle("重试激活");

    }

    /**
     * 断开正连接的车辆
     *
     * @return 返回是否断开连接
     */
    private boolean disconnectNowCar() {

        // This local variable shadows the field. It is the car currently connected, which may
        // differ from the car being activated.
        CarEntity car = CarCache.getInstance().getNowCar();
        // A disconnect happens only when a current car with a non-empty VIN is reported as
        // connected. Only then does the caller wait 3 s.
        if (car != null && !TextUtils.isEmpty(car.getVinNo()) &&
                ConnectManager.getInstance().getVehicleConnectionStatus(car.getVinNo())) {
            ConnectManager.getInstance().disConnect(car.getVinNo());
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts in the idle badge state with the "start activation" subtitle.
        binding.setBadgeCount(0);
        binding.setSubtitle(getString(R.string.active_start_active));
        binding.titleLayout.setOnClickListener(this);
        // The title-bar back control and the hardware back key below apply the same rule: leaving
        // is refused with a toast while activation is in progress.
        binding.titleBar.setBackImgClickListener(v -> {
            if (isEnableing) {
                ToastUtils.showCenterToast("正在进行车辆激活，不能退出！");
            } else {
                Objects.requireNonNull(getActivity()).finish();
            }
        });
        // The close control stays hidden until the pair observer receives a type-5 pair code.
        binding.setShowClose(false);
        addPairObserver();
        registerNetReceive();
        registerBleReceive();

        // The root view must be focusable and hold focus, or the key listener below never sees the
        // back key.
        view.setFocusable(true);
        view.requestFocus();
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down event is acted on and consumed, so one press is handled once. The
            // key-up event returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // 监听到返回按钮点击事件
                if (isEnableing) {
                    ToastUtils.showCenterToast("正在进行车辆激活，不能退出！");
                } else {
                    Objects.requireNonNull(getActivity()).finish();
                }
                return true;
            }
            return false;
        });
    }

    private void registerBleReceive() {
        bleChangReceiver = new BluetoothStateBroadcastReceive(binding);
        IntentFilter filter = new IntentFilter();
        // This literal equals BluetoothAdapter.ACTION_STATE_CHANGED, which is the only action the
        // receiver's switch handles. Broadcasts for the other two strings fall through unmatched.
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        Objects.requireNonNull(getActivity()).registerReceiver(bleChangReceiver, filter);
    }

    private void registerNetReceive() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Of these three actions, the receiver reacts only to CONNECTIVITY_ACTION. The two Wi-Fi
        // actions are delivered but ignored.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netWorkChangReceiver = new NetWorkChangReceiver(binding);
        Objects.requireNonNull(getActivity()).registerReceiver(netWorkChangReceiver, intentFilter);
    }

    private void removeObserver() {
        // This must remove the same observer instance that addPairObserver added, because the
        // model is shared beyond this screen.
        ConnectManager.getInstance().getConnectModel().deleteObserver(pairObserver);
    }

    private void addPairObserver() {
        ConnectManager.getInstance().getConnectModel().addObserver(pairObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        //检查网络
        binding.setShowRight(NetUtil.isNetworkAvailable());
        //检查蓝牙
        binding.setShowBack(SystemUtils.isBluetoothEnabled());
    }

    @Override
    public void onDestroy() {
        // Resets the badge and cancels the spin only if an animation was ever created.
        if (animator != null) {
            binding.setBadgeCount(0);
            animator.cancel();
            animator = null;
        }
        removeObserver();
        // Clears the pair result on the shared model when the screen is destroyed.
        ConnectManager.getInstance().getConnectModel().setPairResult(false);
        // Both unregister calls go through getActivity(), so they throw if the fragment is already
        // detached when this runs.
        if (netWorkChangReceiver != null)
            Objects.requireNonNull(getActivity()).unregisterReceiver(netWorkChangReceiver);
        if (bleChangReceiver != null)
            Objects.requireNonNull(getActivity()).unregisterReceiver(bleChangReceiver);
        super.onDestroy();
    }

    /**
     * Static nested class, so it holds no fragment reference. It reaches the UI through the
     * binding passed in, and the activation state through the static flag and animator.
     */
    public static class BluetoothStateBroadcastReceive extends BroadcastReceiver {

        protected IconTitleBinding mBinding;

        BluetoothStateBroadcastReceive(IconTitleBinding binding) {
            this.mBinding = binding;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A switch on a String throws NullPointerException for a null action. Otherwise, only
            // ACTION_STATE_CHANGED matches.
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra defaults to 0, which matches no case, so the broadcast is
                    // ignored.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            mBinding.setShowBack(Boolean.TRUE);
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        // Turning Bluetooth off hides the indicator, clears the flag and stops the
                        // spin. The badge stays at 1, and the enable call already in flight is not
                        // cancelled here.
                        case BluetoothAdapter.STATE_OFF:
                            mBinding.setShowBack(Boolean.FALSE);
                            isEnableing = false;
                            if (animator != null) {
                                animator.cancel();
                            }
                            break;
                    }
                    break;
            }
        }

    }

    public static class NetWorkChangReceiver extends BroadcastReceiver {

        protected IconTitleBinding mBinding;

        NetWorkChangReceiver(IconTitleBinding binding) {
            this.mBinding = binding;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // A broadcast without network info leaves the indicator unchanged.
                if (info != null) {
                    if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                        // Only a connected, available Wi-Fi or mobile network shows the indicator.
                        // Any other type, such as Ethernet, hides it.
                        if (info.getType() == ConnectivityManager.TYPE_WIFI ||
                                info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            mBinding.setShowRight(Boolean.TRUE);
                        } else {
                            mBinding.setShowRight(Boolean.FALSE);
                        }
                    } else {
                        mBinding.setShowRight(Boolean.FALSE);
                    }
                }
            }
        }
    }

    private void startAnimation() {
        binding.setBadgeCount(1);

        // A fresh animator replaces the static one on every call. One turn takes 2000 ms, and it
        // repeats from 0 degrees without end at constant speed until it is cancelled.
        animator = ObjectAnimator.ofFloat(binding.backButton, "rotation", 0, 360);
        animator.setDuration(2000);
        animator.setRepeatCount(Animation.INFINITE);//-1表示无限循环
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.start();
    }
}
