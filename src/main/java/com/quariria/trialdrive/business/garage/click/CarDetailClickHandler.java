/*
 * Responds to clicks on the car detail screen. Most methods build a fragment, put its arguments in
 * a Bundle and add it to the host activity's fragment manager under that fragment's tag. This only
 * happens when the context is a BaseActivity; otherwise the call does nothing. The two "all" list
 * methods gather VINs from the car cache first. setHomeShowCar only shows a toast, and
 * getResDrawable supplies an arrow icon.
 */
package com.quariria.trialdrive.business.garage.click;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quariria.library.recycler.IClickHandler;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.business.garage.ui.BleRepairFragment;
import com.quariria.trialdrive.business.garage.ui.BleSettingFragment;
import com.quariria.trialdrive.business.garage.ui.cardetail.ModifyLicenseFragment;
import com.quariria.trialdrive.business.garage.ui.cardetail.ModifyVenFragment;
import com.quariria.trialdrive.business.garage.ui.cardetail.SharedKeyListFragment;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;

import java.util.ArrayList;
import java.util.List;

public class CarDetailClickHandler implements IClickHandler {
    /**
     * Used both as the host activity for fragment transactions and as a source of resources. It is
     * checked for null only in getResDrawable.
     */
    private Context context;

    public CarDetailClickHandler(Context context) {
        this.context = context;
    }

    /**
     * 显示蓝牙设置页面
     */
    public void showBleSetting(CarEntity car){
        // instanceof is false for null as well, so a null or non-BaseActivity context makes this a
        // silent no-op.
        if(context instanceof BaseActivity){
            Fragment fragment=new BleSettingFragment();
            Bundle bundle=new Bundle();
            // Only the VIN string is passed, not the whole car entity.
            bundle.putString(BleSettingFragment.VIN_FLAG,car.getVinNo());
            fragment.setArguments(bundle);
            FragmentOps.addFragment( ((BaseActivity)context).getSupportFragmentManager(),fragment,BleSettingFragment.TAG);
        }
    }

    /**
     * 显示蓝牙诊断页面
     */
    public void showBleRepair(){
        if(context instanceof BaseActivity){
            Fragment fragment=new BleRepairFragment();
            // No arguments are set, so the fragment receives no Bundle.
            FragmentOps.addFragment( ((BaseActivity)context).getSupportFragmentManager(),fragment,BleRepairFragment.TAG);
        }
    }


    /**
     * 显示给他人分享页面
     */
    public void  showSharedList(CarEntity carEntity){
        if(context instanceof BaseActivity){
            Fragment fragment=new SharedKeyListFragment();
            Bundle bundle=new Bundle();
            // The whole entity goes in as a Parcelable, and the mode is marked as single-car, in
            // contrast to the ALL mode used by the two list methods below.
            bundle.putParcelable(SharedKeyListFragment.KEY_CAR,carEntity);
            bundle.putInt(SharedKeyListFragment.GET_DATA_TYPE,SharedKeyListFragment.GET_DATA_TYPE_SINGAL);
            fragment.setArguments(bundle);
            FragmentOps.addFragment( ((BaseActivity)context).getSupportFragmentManager(),fragment,SharedKeyListFragment.TAG);
        }
    }


    /**
     * 显示我的分享页面
     */
    public void showSharedAllList(){
        if(context instanceof BaseActivity){
            // The VIN list keeps the cache's order. An entry whose VIN is null is still added, as
            // null.
            ArrayList<String> vins=new ArrayList<>();
            List<CarEntity> cars= CarCache.getInstance().getCarList();
            for(CarEntity carEntity:cars){
                vins.add(carEntity.getVinNo());
            }


            Fragment fragment=new SharedKeyListFragment();
            Bundle bundle=new Bundle();

            // With an empty cache, KEY_CARS is left out entirely rather than stored as an empty
            // list. For example, no cars means the Bundle holds only the two int arguments.
            if(vins.size()>0){
                bundle.putStringArrayList(SharedKeyListFragment.KEY_CARS,vins);
            }

            // This SHARED type is the only argument that differs from showBeSharedAllList; both
            // use the ALL data mode and the same fragment tag.
            bundle.putInt(SharedKeyListFragment.KEY_TYPE_TAG,SharedKeyListFragment.KEY_TYPE_SHARED);
            bundle.putInt(SharedKeyListFragment.GET_DATA_TYPE,SharedKeyListFragment.GET_DATA_TYPE_ALL);
            fragment.setArguments(bundle);
            FragmentOps.addFragment( ((BaseActivity)context).getSupportFragmentManager(),fragment,SharedKeyListFragment.TAG);
        }
    }



    /**
     * 显示被分享页面
     */
    public void showBeSharedAllList(){
        if(context instanceof BaseActivity){
            ArrayList<String> vins=new ArrayList<>();
            List<CarEntity> cars= CarCache.getInstance().getCarList();
            for(CarEntity carEntity:cars){
                vins.add(carEntity.getVinNo());
            }

            Fragment fragment=new SharedKeyListFragment();
            Bundle bundle=new Bundle();

            if(vins.size()>0){
                bundle.putStringArrayList(SharedKeyListFragment.KEY_CARS,vins);
            }



            // BESHARED is what separates this list from the one opened by showSharedAllList.
            bundle.putInt(SharedKeyListFragment.KEY_TYPE_TAG,SharedKeyListFragment.KEY_TYPE_BESHARED);
            bundle.putInt(SharedKeyListFragment.GET_DATA_TYPE,SharedKeyListFragment.GET_DATA_TYPE_ALL);
            fragment.setArguments(bundle);
            FragmentOps.addFragment( ((BaseActivity)context).getSupportFragmentManager(),fragment,SharedKeyListFragment.TAG);
        }
    }

    /**
     * 切换车辆按钮点击,目前仅弹出提示
     */
    public void setHomeShowCar(){
        // Uses the context directly without the BaseActivity check, so any context works here.
        Toast t = Toast.makeText(this.context, "点击来切换车辆按钮",Toast.LENGTH_SHORT);
        t.show();
    }

    public void showModifyVenFragment(CarEntity car){
        if (context instanceof BaseActivity){
            Fragment fragment = new ModifyVenFragment();
            Bundle bundle = new Bundle();
            // The whole entity is passed, with no extra mode flag, unlike the licence screen
            // below.
            bundle.putParcelable(ModifyVenFragment.KEY_CAR,car);
            fragment.setArguments(bundle);
            FragmentOps.addFragment(((BaseActivity)context).getSupportFragmentManager(),fragment,ModifyVenFragment.TAG);
        }
    }

    /**
     * 显示修改车牌页面
     */
    public void showModifyLicenseFragment(CarEntity car){
        if (context instanceof BaseActivity){
            Fragment fragment = new ModifyLicenseFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(ModifyLicenseFragment.KEY_CAR,car);
            // Marks the entry point as the modify path so the fragment can tell how it was opened.
            bundle.putInt(ModifyLicenseFragment.KEY_ENTER_FROM,ModifyLicenseFragment.ENTER_FROM_MODIFY);
            fragment.setArguments(bundle);
            FragmentOps.addFragment(((BaseActivity)context).getSupportFragmentManager(),fragment,ModifyLicenseFragment.TAG);
        }
    }

    /**
     * 获取展示图片方法
     */
    @Nullable
    public Drawable getResDrawable() {
        // Returns null when there is no context, which is why the method is marked @Nullable.
        if (context!=null){
            return context.getDrawable(R.drawable.icon_arrow_right);
        }
        return null;
    }
}
