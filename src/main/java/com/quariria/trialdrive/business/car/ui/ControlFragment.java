/*
 * Shows a one-page pager of vehicle control buttons and turns each click into one vehicle command
 * for the current car's vin. The command is wrapped in a CommandBean and sent through
 * ControlManager only when ConnectManager reports that vin as connected; otherwise a toast is
 * shown. Most buttons also log an analytics event with an owner flag, the vin and a per-button
 * event type. A connection observer is created lazily, added when the view is created and removed
 * in onDestroy. The warning button instead writes a profile map through QuaririaSecureKeyManager.
 */
package com.quariria.trialdrive.business.car.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.key.business.bean.QuaririaVehicleCommand;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.exception.QuaririaException;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.business.car.viewmodel.ControlViewModel;
import com.quariria.trialdrive.business.garage.ui.widget.MyPagerAdapter;
import com.quariria.trialdrive.business.sdkbusiness.CommandBean;
import com.quariria.trialdrive.business.sdkbusiness.ControlManager;
import com.quariria.trialdrive.business.sdkbusiness.ErrorMsgManager;
import com.quariria.trialdrive.business.sdkbusiness.connect.ConnectManager;
import com.quariria.trialdrive.business.sdkbusiness.connect.ConnectModel;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.databinding.ViewPagerBinding;
import com.quariria.trialdrive.push.BuryingPointUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

public class ControlFragment extends BaseBindingFragment<ViewPagerBinding, ControlViewModel> implements OnIndexClickListener, View.OnClickListener {

    public static String TAG = ControlFragment.class.getSimpleName();
    View pageOne;
    List<View> viewList;

    /**
     * Kept in a field so that deleteObserver in onDestroy removes the same instance that
     * observerCarConnect registered.
     */
    private Observer vehicleConnectObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_control;
    }

    @Override
    protected void initViewModel() {
        // The view model is scoped to this fragment, so it lives as long as the fragment does.
        viewModel = new ViewModelProvider(this).get(ControlViewModel.class);
    }

    @Override
    protected void initData() {
        // The car set here is the source of viewModel.getVin() for every command and of isOwner()
        // for analytics.
        viewModel.setCarEntity(CarCache.getInstance().getNowCar());
    }

    @Override
    public void onClick(int id) {

    }

    /**
     * Builds a command for the view model's vin from a numeric code. Each button passes its own
     * code, paired with the description string next to it in onClick.
     */
    private QuaririaVehicleCommand getCarCmd(int code) {
        return new QuaririaVehicleCommand.Builder()
                .setVin(viewModel.getVin())
                .initWithCode(code)
                .create();
    }

    /**
     * Passes the temperature byte through initWithCode and also sets tag byte 13, unlike
     * getCarCmd.
     */
    private QuaririaVehicleCommand getCarTempCmd(byte temperature) {
        return new QuaririaVehicleCommand.Builder()
                .setVin(viewModel.getVin())
                .initWithCode(temperature)
                .initWithTag((byte) 13)
                .create();
    }

    /**
     * Copies the four arguments into a new bean. In onClick every caller passes timeout 0, and
     * only the two lock-door buttons pass isNeedSuccess true.
     */
    private CommandBean getCommandBean(QuaririaVehicleCommand cmd, boolean isNeedSuccess, long timeout, String desc) {
        CommandBean commandBean = new CommandBean();
        commandBean.command = cmd;
        commandBean.isNeedSuccess = isNeedSuccess;
        commandBean.timeOut = timeout;
        commandBean.description = desc;
        return commandBean;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding clicks go to onClick(int), which is empty; the pager buttons use onClick(View)
        // instead.
        binding.setClickHandler(this);
        observerCarConnect();
        initViewPage();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the observer on the first call and returns the cached one after that, so the result
     * is never null. It only calls getType() on ConnectModel arguments and ignores any other
     * argument.
     */
    private Observer getVehicleConnectObserver() {
        if (vehicleConnectObserver == null) {
            vehicleConnectObserver = (o, arg) -> {
                if (arg instanceof ConnectModel) {
                    ((ConnectModel) arg).getType();
                }
            };
        }
        return vehicleConnectObserver;
    }

    private void initViewPage() {
        // Only one page is added, although the indicator code below handles two positions.
        viewList = new ArrayList<>();

        pageOne = getLayoutInflater().inflate(R.layout.frag_control_one, null);

        // All twelve buttons share this fragment as listener and are told apart by id in
        // onClick(View).
        pageOne.findViewById(R.id.btn_central).setOnClickListener(this);
        pageOne.findViewById(R.id.btn_central_close).setOnClickListener(this);
        pageOne.findViewById(R.id.btn_trunk).setOnClickListener(this);
        pageOne.findViewById(R.id.btn_light).setOnClickListener(this);
        pageOne.findViewById(R.id.btn_light_close).setOnClickListener(this);
        pageOne.findViewById(R.id.btn_window_open).setOnClickListener(this);
        pageOne.findViewById(R.id.btn_window_close).setOnClickListener(this);
        pageOne.findViewById(R.id.btn_whistle).setOnClickListener(this);
        pageOne.findViewById(R.id.btn_whistle_close).setOnClickListener(this);
        pageOne.findViewById(R.id.btn_sunroof_close).setOnClickListener(this);
        pageOne.findViewById(R.id.btn_sunroof).setOnClickListener(this);
        pageOne.findViewById(R.id.btn_warning_open).setOnClickListener(this);

        viewList.add(pageOne);

        binding.viewPager.setAdapter(new MyPagerAdapter(viewList));
        binding.viewPager.setCurrentItem(0);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Position 0 makes indicator one green and indicator two grey; any other position
                // swaps the two.
                if (position == 0) {
                    binding.indicatorOne.setBackground(getContext().getResources().getDrawable(R.drawable.green_circle_shape, null));
                    binding.indicatorTwo.setBackground(getContext().getResources().getDrawable(R.drawable.grey_circle_shape, null));
                } else {
                    binding.indicatorOne.setBackground(getContext().getResources().getDrawable(R.drawable.grey_circle_shape, null));
                    binding.indicatorTwo.setBackground(getContext().getResources().getDrawable(R.drawable.green_circle_shape, null));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onDestroy() {
        // Calling the getter here creates the observer if none exists, so the check always passes.
        if (getVehicleConnectObserver() != null) {
            ConnectManager.getInstance().getConnectModel().deleteObserver(getVehicleConnectObserver());
        }
        super.onDestroy();
    }

    /**
     * 注册手机-车辆连接的观察者
     */
    private void observerCarConnect() {
        ConnectManager.getInstance().getConnectModel().addObserver(getVehicleConnectObserver());
    }

    /**
     * 判断手机-车辆是否连接，未连接时提示“车辆未连接”，不执行后续操作
     */
    private void processCarCmds(ArrayList<CommandBean> commandBeans) {
        // Connection status is checked against the view model's vin each time a button is pressed.
        if (ConnectManager.getInstance().getVehicleConnectionStatus(viewModel.getVin())) {
            ControlManager.getInstance().sendCmds(commandBeans);
        } else {
            // When the car is not connected nothing is sent and the command list is dropped.
            ToastUtils.showToast(getString(R.string.car_not_connect));
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh list is made for each click, and each command branch adds exactly one bean to
        // it.
        ArrayList<CommandBean> arrayList = new ArrayList<>();
        if (v.getId() == R.id.btn_central) {
            // Door commands pass isNeedSuccess true; the other buttons pass false.
            arrayList.add(getCommandBean(getCarCmd(2), true, 0, "解锁车门"));
            processCarCmds(arrayList);
            // The analytics event is recorded whether or not the command was sent, because
            // processCarCmds only toasts when the car is not connected. Owner is 1 or 0 from
            // isOwner(), and this button's event type is 1.
            BuryingPointUtils.addClickEvent(BuryingPointUtils.Car_Control_Click_Event,
                    new AnalyticsValue().put(BuryingPointUtils.Owner, viewModel.getCarEntity().isOwner() ? 1 : 0)
                            .put(BuryingPointUtils.Vin, viewModel.vin)
                            .put(BuryingPointUtils.EventType, 1));
        } else if (v.getId() == R.id.btn_central_close) {
            arrayList.add(getCommandBean(getCarCmd(1), true, 0, "上锁车门"));
            processCarCmds(arrayList);
            BuryingPointUtils.addClickEvent(BuryingPointUtils.Car_Control_Click_Event,
                    new AnalyticsValue().put(BuryingPointUtils.Owner, viewModel.getCarEntity().isOwner() ? 1 : 0)
                            .put(BuryingPointUtils.Vin, viewModel.vin)
                            .put(BuryingPointUtils.EventType, 2));
        } else if (v.getId() == R.id.btn_trunk) {
            arrayList.add(getCommandBean(getCarCmd(8), false, 0, "开启后备箱"));
            processCarCmds(arrayList);
            BuryingPointUtils.addClickEvent(BuryingPointUtils.Car_Control_Click_Event,
                    new AnalyticsValue().put(BuryingPointUtils.Owner, viewModel.getCarEntity().isOwner() ? 1 : 0)
                            .put(BuryingPointUtils.Vin, viewModel.vin)
                            .put(BuryingPointUtils.EventType, 3));
        } else if (v.getId() == R.id.btn_window_open) {
            // Window buttons send commands but record no analytics event.
            arrayList.add(getCommandBean(getCarCmd(4), false, 0, "开启车窗"));
            processCarCmds(arrayList);
        } else if (v.getId() == R.id.btn_window_close) {
            arrayList.add(getCommandBean(getCarCmd(3), false, 0, "关闭车窗"));
            processCarCmds(arrayList);
        } else if (v.getId() == R.id.btn_light) {
            arrayList.add(getCommandBean(getCarCmd(12), false, 0, "打开闪灯"));
            processCarCmds(arrayList);
            BuryingPointUtils.addClickEvent(BuryingPointUtils.Car_Control_Click_Event,
                    new AnalyticsValue().put(BuryingPointUtils.Owner, viewModel.getCarEntity().isOwner() ? 1 : 0)
                            .put(BuryingPointUtils.Vin, viewModel.vin)
                            .put(BuryingPointUtils.EventType, 5));
        } else if (v.getId() == R.id.btn_light_close) {
            arrayList.add(getCommandBean(getCarCmd(11), false, 0, "关闭闪灯"));
            processCarCmds(arrayList);
            BuryingPointUtils.addClickEvent(BuryingPointUtils.Car_Control_Click_Event,
                    new AnalyticsValue().put(BuryingPointUtils.Owner, viewModel.getCarEntity().isOwner() ? 1 : 0)
                            .put(BuryingPointUtils.Vin, viewModel.vin)
                            .put(BuryingPointUtils.EventType, 6));
        } else if (v.getId() == R.id.btn_sunroof) {
            arrayList.add(getCommandBean(getCarCmd(6), false, 0, "打开天窗"));
            processCarCmds(arrayList);
            BuryingPointUtils.addClickEvent(BuryingPointUtils.Car_Control_Click_Event,
                    new AnalyticsValue().put(BuryingPointUtils.Owner, viewModel.getCarEntity().isOwner() ? 1 : 0)
                            .put(BuryingPointUtils.Vin, viewModel.vin)
                            .put(BuryingPointUtils.EventType, 12));
        } else if (v.getId() == R.id.btn_sunroof_close) {
            arrayList.add(getCommandBean(getCarCmd(5), false, 0, "关闭天窗"));
            processCarCmds(arrayList);
            BuryingPointUtils.addClickEvent(BuryingPointUtils.Car_Control_Click_Event,
                    new AnalyticsValue().put(BuryingPointUtils.Owner, viewModel.getCarEntity().isOwner() ? 1 : 0)
                            .put(BuryingPointUtils.Vin, viewModel.vin)
                            .put(BuryingPointUtils.EventType, 10));
        } else if (v.getId() == R.id.btn_whistle) {
            arrayList.add(getCommandBean(getCarCmd(10), false, 0, "开启车辆鸣笛"));
            processCarCmds(arrayList);
            BuryingPointUtils.addClickEvent(BuryingPointUtils.Car_Control_Click_Event,
                    new AnalyticsValue().put(BuryingPointUtils.Owner, viewModel.getCarEntity().isOwner() ? 1 : 0)
                            .put(BuryingPointUtils.Vin, viewModel.vin)
                            .put(BuryingPointUtils.EventType, 17));
        } else if (v.getId() == R.id.btn_whistle_close) {
            arrayList.add(getCommandBean(getCarCmd(9), false, 0, "关闭车辆鸣笛"));
            processCarCmds(arrayList);
            BuryingPointUtils.addClickEvent(BuryingPointUtils.Car_Control_Click_Event,
                    new AnalyticsValue().put(BuryingPointUtils.Owner, viewModel.getCarEntity().isOwner() ? 1 : 0)
                            .put(BuryingPointUtils.Vin, viewModel.vin)
                            .put(BuryingPointUtils.EventType, 18));
        } else if (v.getId() == R.id.btn_warning_open) {

            // Key 5 mapped to true is the only profile entry sent.
            Map<Integer, Boolean> map = new HashMap<>();
            map.put(5, true);

            // Uses CarCache's vin rather than the view model's, and skips both the connection
            // check and ControlManager.
            QuaririaSecureKeyManager.setProfile(CarCache.getInstance().getVin(), map, new QuaririaCallback() {
                @Override
                public void onError(QuaririaException ex) {
                    // Errors are turned into a user message by ErrorMsgManager and shown as a
                    // toast.
                    ToastUtils.showToast(ErrorMsgManager.getErrorMsg(ex));
                }

                @Override
                public void onSuccess() {
                    // A successful result is only logged.
                    Log.e("-----CarMainFragment", "-------------warning opened vin:" + CarCache.getInstance().getVin());
                }
            });
        }
    }
}
