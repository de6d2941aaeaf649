/*
 * Lists the cached cars and lets the user pick one. setData makes one row per CarEntity and
 * preselects the row whose license number matches the current car. Tapping a row marks only that
 * row selected and stores its position in CarPosition. The confirm click posts message 1 to a
 * main-looper Handler, which writes CarPosition into CarCache, leaves the screen and sets the
 * analytics base info from the current car's vin. The close button only goes back.
 */
package com.quariria.trialdrive.business.car.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quariria.library.recycler.BaseRecyclerView;
import com.quariria.library.recycler.RecyclerAdapter;
import com.quariria.library.recycler.RecyclerItemModel;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.fragment.BaseRecyclerFragment;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.business.garage.ui.widget.CarItemView;
import com.quariria.trialdrive.databinding.WheelPickerBinding;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.datasource.network.entity.LicenseEntity;
import com.quariria.trialdrive.push.BuryingPointUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchCarFragment extends BaseRecyclerFragment<WheelPickerBinding, BaseViewModel> implements OnIndexClickListener{

    public static String TAG = SwitchCarFragment.class.getSimpleName();

    protected BaseRecyclerView baseRecyclerView;
    protected RecyclerAdapter adapter;

    /**
     * Starts at 0 and is set only by a row tap, so confirming without a tap passes 0 to
     * setSelected, whichever row was preselected.
     */
    int CarPosition;
    private Handler handler;

    /**
     * Forwards the recycler's load-more and refresh events to the fragment's own methods.
     */
    private BaseRecyclerView.CallBacks recyclerCallBacks = new BaseRecyclerView.CallBacks() {
        @Override
        public void onLoadMore() {
            SwitchCarFragment.this.onLoadMore();
        }

        @Override
        public void onRefresh() {
            SwitchCarFragment.this.onRefresh();
        }
    };

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_switch_car;
    }

    @Override
    protected void initData() {

    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment itself is bound as the layout's viewModel, so layout clicks reach
        // onClick(int).
        binding.setViewModel(this);
        // Must run before setData, which uses the adapter and baseRecyclerView created there.
        setBaseRecyclerView(binding.recyclerView);
        setData();
        // Created after setData; onClick needs it, so clicks before onViewCreated finishes would
        // find it null.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages other than 1 are ignored.
                if(1 == msg.what){
                    // The selection is stored before the screen is left and before getNowCar() is
                    // read for the vin.
                    CarCache.getInstance().setSelected(CarPosition);

                    if(getActivity() != null){
                        getActivity().onBackPressed();
                    }
                    BuryingPointUtils.setBaseInfo(CarCache.getInstance().getNowCar().getVinNo());
                }
            }
        };
    }

    @Override
    protected void setBaseRecyclerView(BaseRecyclerView baseRecyclerView) {
        this.baseRecyclerView =baseRecyclerView;
        baseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        baseRecyclerView.setCallBacks(recyclerCallBacks);
        adapter = new RecyclerAdapter();
        baseRecyclerView.setAdapter(adapter);
    }

    private void setData() {
        List<LicenseEntity> list = new ArrayList<>();

        // When the car list is null, the adapter gets an empty item list.
        if (CarCache.getInstance().getCarList() != null) {
            for (CarEntity carEntity : CarCache.getInstance().getCarList()) {
                LicenseEntity licenseEntity = new LicenseEntity();
                licenseEntity.setLicenseNo(carEntity.getLicenseNo());
                licenseEntity.setOwnerMobileNo(carEntity.getOwnerMobileNo());
                licenseEntity.setSelect(false);
                // A car with an empty license number is never preselected. Otherwise its license
                // number is compared with the current car's each time.
                if (!TextUtils.isEmpty(carEntity.getLicenseNo()) && carEntity.getLicenseNo().equals(CarCache.getInstance().getNowCar().getLicenseNo())) {
                    licenseEntity.setSelect(true);
                }
                list.add(licenseEntity);
            }
        }
        List<RecyclerItemModel> items = new RecyclerItemModel.Builder()
                .setContext(getActivity())
                .setItemView(CarItemView.class)
                .setDatas(list)
                .setItemClickListener((v, model, position) -> {
                    // Clears every other row so exactly one row is selected, and the
                    // notifyDataSetChanged below redraws all rows.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            list.get(i).setSelect(true);
                        } else {
                            list.get(i).setSelect(false);
                        }
                    }
                    CarPosition = position;
                    adapter.notifyDataSetChanged();
                })
                .buildItems();

        adapter.addItems(items);
        baseRecyclerView.setAllLoad(true);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(int id) {
        if(id == R.id.img_close ){
            if(getActivity() != null)
                getActivity().onBackPressed();
        }else if(id == R.id.switch_select){
            // A zero delay still defers the switch to a later pass of the main loop instead of
            // running it inside the click.
            handler.sendEmptyMessageDelayed(1,0);

        }
    }

}
