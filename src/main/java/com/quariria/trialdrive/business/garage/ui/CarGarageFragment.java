/*
 * Shows the user's cars as a recycler of cards and keeps it in step with CarCache. observeCarList
 * rebuilds the adapter on every car-list emission: car cards (item type 1) plus a register card
 * (type 2), or a register card and a blank card (type 3) when the list is empty. refreshCarList
 * fetches the list from the network, stores it in the database and CarCache, and appends cards. It
 * runs after registration succeeds, after a true add-car signal, after activation and after a
 * successful key download. Offline, only the register card is added.
 */
package com.quariria.trialdrive.business.garage.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.quariria.ares.AnalyticsValue;
import com.quariria.library.network.util.NetUtil;
import com.quariria.library.recycler.RecyclerItemModel;
import com.quariria.library.utils.UiOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.fragment.BaseRecyclerFragment;
import com.quariria.trialdrive.business.car.ui.ActiveActivity;
import com.quariria.trialdrive.business.garage.click.CarInfoIClickHandler;
import com.quariria.trialdrive.business.garage.ui.cardetail.CarDetailActivity;
import com.quariria.trialdrive.business.garage.ui.widget.GarbageCarCardView;
import com.quariria.trialdrive.business.garage.viewmodel.CarGarageViewModel;
import com.quariria.trialdrive.business.message.ui.MessageActivity;
import com.quariria.trialdrive.business.sdkbusiness.SecureKeyManager;
import com.quariria.trialdrive.cache.GlobalLiveDataLiveData;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.databinding.AbstractRecyclerShareBinding;
import com.quariria.trialdrive.datasource.db.DBRepository;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.push.BuryingPointUtils;

import java.util.List;

/**
 * 爱车
 */
public class CarGarageFragment extends BaseRecyclerFragment<AbstractRecyclerShareBinding, CarGarageViewModel> implements OnIndexClickListener {

    /**
     * Built in initData and given to the register card as its click handler.
     */
    private CarInfoIClickHandler clickHandler;

    /**
     * 注册爱车成功后刷新车辆列表
     */
    private void observeAddCarSuccess() {
        // Bound to the view lifecycle, so the observer stops when the view is destroyed.
        viewModel.getRegisterSucceed().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                refreshCarList();
            }
        });
    }

    /**
     * 添加爱车卡片
     *
     * @param cars List
     */
    private void AddCarCard(final List<CarEntity> cars) {
        // Car cards are appended to whatever the adapter holds, then the register card follows.
        List<RecyclerItemModel> carIndexCards = new RecyclerItemModel.Builder<CarEntity>()
                .setContext(getActivity())
                .setItemView(GarbageCarCardView.class)
                .setDatas(cars)
                .setItemClickListener((view, model, position) -> {
                    CarEntity carEntity = (CarEntity) model;
                    // The info area opens car details. The activate button opens activation for
                    // owner cars whose status is not "1", and for other cars starts a key download
                    // only when key status is "1", with a callback that refreshes this list on
                    // success.
                    if (view.getId() == R.id.flayout_car_info) {
                        CarDetailActivity.startCarDetailFromFragment(getActivity(), this, carEntity);
                    } else if (view.getId() == R.id.txt_active) {//激活
                        if (carEntity.isOwner()) {
                            if (!"1".equals(cars.get(position).getStatus())) {
                                ActiveActivity.startActiveFromFragment(getActivity(), this, cars.get(position));
                            }
                        } else if ("1".equals(cars.get(position).getKeyStatus())) {
                            SecureKeyManager.getInstance().startDownloadKey(getActivity(), carEntity.getVinNo(), new GarageKeyDownloadCallback(this));
                        }
                    }
                }).setItemType(1)
                .buildItems();
        adapter.addItems(carIndexCards);
        addRegisterCarCard();
    }

    /**
     * 无爱车时，为卡片增加空白卡片
     */
    private void addBlankCard() {
        // The register card is added before the blank card.
        addRegisterCarCard();//添加注册爱车卡片
        RecyclerItemModel model = new RecyclerItemModel.Builder()
                .setContext(getActivity())
                .setLayoutId(R.layout.view_garbage_blank)
                .setItemType(3)
                .build();
        adapter.addItem(model);
    }

    /**
     * 添加注册爱车卡片
     */
    private void addRegisterCarCard() {
        // Adds the register card only when adapter.getItemModel(2) is null; loading is marked
        // complete in both cases.
        if (adapter.getItemModel(2) == null) {
            RecyclerItemModel model = new RecyclerItemModel.Builder()
                    .setContext(getActivity())
                    .setLayoutId(R.layout.view_card_car_register)
                    .setClickVariableId(18)
                    .setClickHandler(clickHandler)
                    .setItemType(2)
                    .build();
            adapter.addItem(model);
        }
        viewModel.getLoadComplete().setValue(true);
    }


    private void setRecyclerView() {
        setBaseRecyclerView(binding.recyclerView);
        baseRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Pads each card by dip2px(12.5f) left and right and dip2px(16) on top; the bottom
                // keeps the value set by super.
                outRect.left = UiOps.dip2px(12.5f);
                outRect.top = UiOps.dip2px(16);
                outRect.right = UiOps.dip2px(12.5f);
            }
        });
    }

    /**
     * Toasts the reason CarCache gives for sharing being unavailable.
     */
    private void showCanNotShareDialog() {
        ToastUtils.showToast(CarCache.getInstance().getCanNotShareReason());
    }

    public void activeCarSucceed() {
        // Updates the current car's status in memory to "1" before refreshing from the network.
        CarCache.getInstance().getNowCar().setStatus("1");
        refreshCarList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_car_garage;
    }

    @Override
    protected void initData() {
        clickHandler = new CarInfoIClickHandler(getActivity());

    }

    @Override
    protected void initLoadingLayout() {
        super.initLoadingLayout();
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(CarGarageViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        observeCarList();
        observeAddCarSuccess();
    }

    public void observeCarList() {
        // Each emission clears loading and empties a non-empty adapter before rebuilding, so the
        // cards reflect only this emission; a null or empty list gets the blank layout.
        CarCache.getInstance().getCarListLiveData().observe(getViewLifecycleOwner(), carEntities -> {
            viewModel.getShowGlobalLoading().setValue(false);
            viewModel.getLoadComplete().setValue(true);
            if (adapter.getItemCount() > 0) {
                adapter.resetAdapter();
            }
            if (carEntities == null || carEntities.size() <= 0) {
                addBlankCard();
            } else {
                AddCarCard(viewModel.getCarListWithOrder(carEntities));
            }
        });
        // Only a non-null true value triggers a refresh; null and false are ignored.
        GlobalLiveDataLiveData.getInstance().getAddCarLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean == null) {
                return;
            }
            if (aBoolean) {
                refreshCarList();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != ActiveActivity.REQUEST_ACTIVE_CAR) {
                if (requestCode == CarDetailActivity.REQUEST_CAR_DETAIL) {
                }
            }
        }
    }

    @Override
    public void onClick(int id) {
        // The share analytics event is logged whether sharing opens or the cannot-share reason is
        // toasted, but nothing runs without an attached activity.
        if (id == R.id.txt_share) {
            if (getActivity() != null) {
                if (CarCache.getInstance().getSharedList().size() > 0) {
                    ShareKeyActivity.startShareKeyActivity(getActivity(), ShareKeyActivity.ENTER_FROM_GARAGE);
                } else {
                    showCanNotShareDialog();
                }
                BuryingPointUtils.addUserIdClickEvent(BuryingPointUtils.Garage_Click_Share
                        , new AnalyticsValue());
            }
        } else if (id == R.id.txt_message) {
            if (getActivity() != null) {
                MessageActivity.startMessageActivity(getActivity());
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRecyclerView();
        binding.setClickHandler(this);
        // Offline, the register card is added at once so the list shows at least that card.
        if (!NetUtil.isNetworkAvailable()) {
            addRegisterCarCard();
        }

    }


    public void refreshCarList() {
        // Offline it adds only the register card and makes no request.
        if (!NetUtil.isNetworkAvailable()) {
            addRegisterCarCard();
            return;
        }
        NetRepository.getInstance().getCarList().subscribe(new NetObserver<List<CarEntity>>(viewModel, 17) {
            @Override
            public void onError(Throwable e) {
                // Marks loading complete after the base error handling so the screen leaves its
                // loading state.
                super.onError(e);
                viewModel.getLoadComplete().setValue(true);
            }

            @Override
            public void onNext(List<CarEntity> cars) {
                // A null or empty result clears stored cars, otherwise the list is saved; either
                // way CarCache gets the new list and cards are appended to the adapter as it
                // stands.
                if (cars == null || cars.size() <= 0) {
                    DBRepository.getInstance().deleteAllCars();
                    CarCache.getInstance().setCarList(cars,false);
                    AddCarCard(viewModel.getCarListWithOrder(cars));
                } else {
                    DBRepository.getInstance().saveAllCars(cars);
                    CarCache.getInstance().setCarList(cars,false);
                    AddCarCard(viewModel.getCarListWithOrder(cars));
                }
            }
        });
    }

}
