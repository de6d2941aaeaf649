/*
 * Shows a simulated status for five vehicle items, because each refresh draws five random booleans
 * instead of reading the car. Those flags are stored in fields and pushed into the data binding,
 * together with a count of items not closed and a count of items closed. The view first gets the
 * counts 2 and 3 and then a random draw at once. A swipe-to-refresh waits one second before it
 * stops the spinner and draws again.
 */
package com.quariria.trialdrive.business.car.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.databinding.RefreshListBinding;

import java.util.Random;

public class CarStateFragment extends BaseBindingFragment<RefreshListBinding, BaseViewModel> {

    private boolean windowClosed;
    private boolean skylightClosed;
    private boolean airConditioningClosed;

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The no-argument Handler binds to the calling thread's looper, so the delayed body
            // runs on the thread that called onRefresh.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.refreshLayout.setRefreshing(false);
                    getCarState();
                }
            }, 1000);
        }
    };
    private boolean lockClosed = true;
    private boolean venClosed = true;

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_car_state;
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These starting counts are replaced straight away by getCarState below.
        binding.setCountB(2);
        binding.setCountA(3);
        binding.refreshLayout.setOnRefreshListener(refreshListener);
        getCarState();
    }

    private void getCarState() {
        processCarState();
    }

    private void processCarState() {
        Random random = new Random();

        // A new Random is made on each call, so a refresh never repeats the previous draw on
        // purpose.
        lockClosed = random.nextBoolean();
        windowClosed = random.nextBoolean();
        skylightClosed = random.nextBoolean();
        venClosed = random.nextBoolean();
        airConditioningClosed = random.nextBoolean();

        binding.setCountB(getNotCloseSum());
        // The two counts always add up to 5. For example, lock and window not closed gives countB
        // 2 and countA 3.
        binding.setCountA(5 - getNotCloseSum());
        binding.setFlagC(lockClosed);
        binding.setFlagF(windowClosed);
        binding.setFlagD(skylightClosed);
        binding.setFlagE(venClosed);
        binding.setFlagB(airConditioningClosed);

    }

    /**
     * Adds 1 for each of the five flags that is false, so the result is between 0 and 5.
     */
    private int getNotCloseSum() {
        int sum = 0;
        sum = sum + (lockClosed ? 0 : 1);
        sum = sum + (airConditioningClosed ? 0 : 1);
        sum = sum + (venClosed ? 0 : 1);
        sum = sum + (windowClosed ? 0 : 1);
        sum = sum + (skylightClosed ? 0 : 1);
        return sum;
    }


}
