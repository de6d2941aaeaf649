/*
 * Opens the car detail screen for one car. Both static starters put a CarEntity into the intent
 * under KEY_CAR_ENTITY. onCreate passes the intent's whole extras bundle to a new
 * CarDetailFragment as its arguments, so the fragment reads the car back with the same key.
 */
package com.quariria.trialdrive.business.garage.ui.cardetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.base.activity.BaseActivity;

public class CarDetailActivity extends BaseActivity {
    public static String KEY_CAR_ENTITY = "KEY_CAR_ENTITY";

    /**
     * Request code used by startCarDetailFromFragment, so the calling fragment can recognise the
     * result of this screen.
     */
    public static int REQUEST_CAR_DETAIL = 0x2002;

    /**
     * @param context   上下文
     * @param carEntity 当前车辆
     */
    public static void startCarDetailActivity(Context context, CarEntity carEntity) {
        Intent intent = new Intent(context, CarDetailActivity.class);
        intent.putExtra(KEY_CAR_ENTITY, carEntity);
        context.startActivity(intent);
    }

    /**
     * @param context   上下文
     * @param carEntity 当前车辆
     * @param fragment  返回数据的Fragment
     */
    public static void startCarDetailFromFragment(Context context, Fragment fragment, CarEntity carEntity) {
        // The context is cast to AppCompatActivity before launching, so it must be the activity
        // hosting the given fragment.
        Intent intent = new Intent(context, CarDetailActivity.class);
        intent.putExtra(KEY_CAR_ENTITY, carEntity);
        ((AppCompatActivity)context).startActivityFromFragment(fragment, intent, REQUEST_CAR_DETAIL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment mFragment = new CarDetailFragment();
        // Handing over the intent extras unchanged is what lets CarDetailFragment look up
        // KEY_CAR_ENTITY in its arguments.
        mFragment.setArguments(getIntent().getExtras());
        FragmentOps.initFragment(getSupportFragmentManager(), mFragment, CarDetailFragment.TAG);
    }

}
