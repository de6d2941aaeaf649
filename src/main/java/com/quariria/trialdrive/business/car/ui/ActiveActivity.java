/*
 * Hosts ActiveFragment for a single car chosen by the caller. Both starters store that car in a
 * static field and launch this activity with request code REQUEST_ACTIVE_CAR, so the caller
 * receives the outcome in its activity-result callback. onCreate then hands the static car to a
 * new fragment. The static field has to be set before this activity is created, which is why the
 * starters are the entry points.
 */
package com.quariria.trialdrive.business.car.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;

public class ActiveActivity extends BaseActivity {

    /**
     * The caller matches this request code against the result, which the fragment sets on success.
     */
    public static int REQUEST_ACTIVE_CAR = 8193;

    private static CarEntity car;

    public static void startActiveActivity(Context context, CarEntity car) {


        // With a context that is not an Activity, nothing happens at all: the car is not stored
        // and no screen opens.
        if (context instanceof Activity) {
            ActiveActivity.car = car;

            ((Activity) context).startActivityForResult(new Intent(context, ActiveActivity.class),
                    REQUEST_ACTIVE_CAR);
        }

    }

    public static void startActiveFromFragment(Context context, Fragment fragment,
                                               CarEntity car) {
        // Unlike the other starter, this one stores the car unconditionally. It then casts the
        // context to AppCompatActivity, which throws ClassCastException for any other kind of
        // context.
        ActiveActivity.car = car;

        ((AppCompatActivity) context).startActivityFromFragment(fragment,
                new Intent(context, ActiveActivity.class),
                REQUEST_ACTIVE_CAR);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtils.e(Activity.class, "back pressed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActiveFragment activeFragment = new ActiveFragment();
        // The fragment reads the car from this public field when it calls the enable API.
        activeFragment.car = car;
        FragmentOps.initFragment(getSupportFragmentManager(), activeFragment, ActiveFragment.TAG);
    }
}
