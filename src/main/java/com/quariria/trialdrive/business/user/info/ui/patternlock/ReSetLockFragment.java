/*
 * First step of redrawing a pattern lock. The drawing is mirrored live onto a small indicator, and
 * a pattern of fewer than six cells is rejected with a message. A longer one is encoded as a digit
 * string and handed to ReSetLockAgainFragment in its arguments. The listener is attached from
 * onViewCreated after super, so every callback can use binding.
 */
package com.quariria.trialdrive.business.user.info.ui.patternlock;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.databinding.PatternLockBinding4;

import java.util.List;

public class ReSetLockFragment extends BaseBindingFragment<PatternLockBinding4, BaseViewModel> {
    public static String TAG = ReSetLockFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.frag_reset_lock;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Wires the pattern callbacks; it needs binding to exist, which is why onViewCreated calls it
     * only after super.onViewCreated.
     */
    private void addPattenChangeListener() {


        binding.lockerView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView patternLockerView) {

            }

            @Override
            public void onChange(PatternLockerView patternLockerView, List<Integer> list) {
                // Mirrors each joined cell in the normal state, so the indicator tracks the
                // gesture as it is drawn.
                binding.indicatorView.updateState(list, false);
            }

            @Override
            public void onClear(PatternLockerView patternLockerView) {
                // Clearing empties the indicator and blanks the message, removing any error text
                // left by an earlier short pattern.
                binding.indicatorView.updateState(null, false);
                binding.setPattern("");

            }

            @Override
            public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
                // Six cells is the minimum: a shorter pattern turns both the indicator and the
                // locker to their error state, shows the minimum-length text and stays on this
                // step.
                if (list.size() < 6) {
                    binding.indicatorView.updateState(list, true);
                    patternLockerView.updateStatus(true);
                    binding.setPattern(getString(R.string.lock_min_six));
                } else {
                    // Each cell index is appended as its decimal text, so cells [0, 3, 6, 7, 8, 5]
                    // become "036785".
                    String lockValue = "";
                    for (Integer code : list) {
                        lockValue += String.valueOf(code);
                    }
                    Fragment fragment = new ReSetLockAgainFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(ReSetLockAgainFragment.KEY_LOCK_VALUE, lockValue);
                    fragment.setArguments(bundle);
                    // When the fragment is no longer attached to an activity, the next step is not
                    // shown.
                    if (null != getActivity()) {
                        FragmentOps.addFragment(getActivity().getSupportFragmentManager(), fragment, ReSetLockAgainFragment.TAG);
                    }
                }
            }
        });


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addPattenChangeListener();
    }
}
