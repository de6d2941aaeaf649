/*
 * Confirmation step of setting a pattern lock: it reads the first pattern from its arguments,
 * shows it on the indicator and compares a second drawing against it. On a match it stores the
 * pattern through UserSessionHelper, sets exitFrom to GO_TO_PERFECT and finishes, so
 * SetLockActivity opens the profile screen. A short or different drawing shows a warning and the
 * user may try again.
 */
package com.quariria.trialdrive.business.user.info.ui.patternlock;

import android.os.Bundle;
import android.view.View;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.databinding.PatternIndicatorBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;

import java.util.ArrayList;
import java.util.List;

public class SetLockAgainFragment extends BaseBindingFragment<PatternIndicatorBinding, BaseViewModel> {
    public static String TAG = "SetLockAgainFragment";
    public static String KEY_LOCK_VALUE = "KEY_LOCK_VALUE";
    /**
     * Digit string of the first pattern; it stays empty only when the fragment has no arguments at
     * all.
     */
    private String lock = "";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_set_lock_again;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {
        // When arguments exist, KEY_LOCK_VALUE must be in them, because lock takes whatever
        // getString returns and is dereferenced later.
        if (null != getArguments()) {
            lock = getArguments().getString(KEY_LOCK_VALUE);
        }
    }

    private void addPattenChangeListener() {
        binding.patternLocker.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView patternLockerView) {

            }

            @Override
            public void onChange(PatternLockerView patternLockerView, List<Integer> list) {
            }

            @Override
            public void onClear(PatternLockerView patternLockerView) {
                binding.setPatternText("");

            }

            @Override
            public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
                // Length is checked before comparing, so a short redraw gets the minimum-length
                // text rather than a mismatch warning.
                if (list.size() < 6) {
                    patternLockerView.updateStatus(true);
                    binding.setPatternText(getString(R.string.lock_min_six));
                } else {
                    String lockValue = "";
                    for (Integer code : list) {
                        lockValue += String.valueOf(code);
                    }
                    // The encoded strings are compared, so order counts: the same cells drawn in
                    // reverse do not match.
                    if (!lock.equals(lockValue)) {
                        binding.setPatternText(getString(R.string.lock_not_equal_warning));
                        patternLockerView.updateStatus(true);
                    } else {
                        UserSessionHelper.setPatternLock(lockValue);
                        if (null != getActivity()) {
                            // Must be set before finish, because SetLockActivity.finish reads it
                            // to choose the next screen.
                            SetLockActivity.exitFrom = SetLockActivity.GO_TO_PERFECT;
                            getActivity().finish();
                        }
                    }
                }
            }
        });


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addPattenChangeListener();
        // Shows the first pattern on the indicator in its normal state, so the user can see what
        // to redraw.
        binding.patternIndicator.updateState(getLocks(), false);
    }

    private List<Integer> getLocks() {
        List<Integer> result = new ArrayList<>(9);
        for (int i = 0; i < lock.length(); i++) {
            // Subtracting 48, the char code of '0', turns each digit back into a cell index, so
            // "036" yields [0, 3, 6].
            result.add(lock.charAt(i) - 48);
        }
        return result;
    }
}
