/*
 * First step of setting a new pattern lock inside SetLockActivity. The drawing is mirrored onto an
 * indicator, and a pattern under six cells is rejected with a message. A longer one is encoded as
 * digits and passed to a new SetLockAgainFragment for confirmation. The skip control instead sets
 * SetLockActivity.exitFrom to GO_TO_PERFECT and finishes, so the profile screen opens.
 */
package com.quariria.trialdrive.business.user.info.ui.patternlock;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.databinding.PatternLockBinding6;

import java.util.List;

/**
 * 设置密码
 */
public class SetLockFragment extends BaseBindingFragment<PatternLockBinding6, BaseViewModel> implements OnIndexClickListener {

    public static String TAG = "SetLockFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_set_lock;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment as the layout's click handler, so onClick receives the ids of
        // clicked views.
        binding.setClickHandler(this);
        addPattenChangeListener();
    }

    @Override
    protected void initData() {

    }

    private void addPattenChangeListener() {
        binding.lockerView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView patternLockerView) {

            }

            @Override
            public void onChange(PatternLockerView patternLockerView, List<Integer> list) {
                // Updates the indicator as each cell is joined.
                binding.indicatorView.updateState(list, false);
            }

            @Override
            public void onClear(PatternLockerView patternLockerView) {
                // Resets the indicator and message when the locker clears, removing any earlier
                // short-pattern warning.
                binding.indicatorView.updateState(null, false);
                binding.setPattern("");

            }

            @Override
            public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
                // Under six cells both views switch to their error state and the minimum-length
                // text appears; the user stays on this step.
                if (list.size() < 6) {
                    binding.indicatorView.updateState(list, true);
                    patternLockerView.updateStatus(true);
                    binding.setPattern(getString(R.string.lock_min_six));
                } else {
                    // Each index is appended as decimal text, e.g. [2, 4, 6, 8, 7, 5] becomes
                    // "246875", the form SetLockAgainFragment compares and decodes.
                    String lockValue = "";
                    for (Integer code : list) {
                        lockValue += String.valueOf(code);
                    }
                    Fragment fragment = new SetLockAgainFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(SetLockAgainFragment.KEY_LOCK_VALUE, lockValue);
                    fragment.setArguments(bundle);
                    // Skipped when the fragment is no longer attached to an activity.
                    if (null != getActivity()) {
                        FragmentOps.addFragment(getActivity().getSupportFragmentManager(), fragment, SetLockAgainFragment.TAG);
                    }
                }
            }
        });


    }

    @Override
    public void onClick(int id) {
        // Only the skip view is handled; other ids are ignored.
        if (id == R.id.txt_skip) {
            if (null != getActivity()){
                SetLockActivity.exitFrom = SetLockActivity.GO_TO_PERFECT;
                getActivity().finish();
            }
        }
    }
}
