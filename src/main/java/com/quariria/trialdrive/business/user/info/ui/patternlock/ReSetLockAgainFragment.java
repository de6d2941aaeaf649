/*
 * Second step of resetting the gesture pattern. It receives the pattern drawn in the first step as
 * a digit string, shows it on the indicator view and asks the user to draw it again. A matching
 * redraw is saved with UserSessionHelper.setPatternLock, a toast is posted through the view model,
 * and the host activity finishes with RESULT_OK. A mismatch, or a pattern of fewer than six cells,
 * is flagged as an error on the locker view.
 */
package com.quariria.trialdrive.business.user.info.ui.patternlock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.databinding.AbstractPatternLockBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;

import java.util.ArrayList;
import java.util.List;

public class ReSetLockAgainFragment extends BaseBindingFragment<AbstractPatternLockBinding, BaseViewModel> {

    public static String TAG = "SetLockAgainFragment";

    public static String KEY_LOCK_VALUE = "KEY_LOCK_VALUE";
    /**
     * Empty until initData reads KEY_LOCK_VALUE. Without arguments it stays empty, and no redraw
     * can match, since an accepted redraw has at least six digits.
     */
    private String lock = "";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_reset_lock_again;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            lock = getArguments().getString(KEY_LOCK_VALUE);
        }
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(BaseViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addPattenChangeListener();
        // The indicator shows the first-step pattern in a non-error state.
        binding.indicatorView.updateState(getLocks(), false);
    }

    private List<Integer> getLocks() {
        List<Integer> chooses = new ArrayList<>(9);
        for (int j = 0; j < lock.length(); j++) {
            // Subtracting 48, the character code of '0', turns each digit back into its cell
            // index, for example "0125" gives [0, 1, 2, 5]. This relies on every cell index being
            // a single digit.
            chooses.add(Integer.valueOf(lock.charAt(j) - 48));
        }
        return chooses;
    }

    private void addPattenChangeListener() {
        binding.lockerView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView patternLockerView) {

            }

            @Override
            public void onChange(PatternLockerView patternLockerView, List<Integer> list) {

            }

            @Override
            public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
                // Too-short redraws are rejected before any comparison.
                if (list.size() < 6) {
                    // 至少输入六位
                    patternLockerView.updateStatus(true);
                    binding.setHintText(getString(R.string.lock_min_six));
                } else {
                    String lockPword = "";
                    for (int i : list
                    ) {
                        lockPword = lockPword.concat(String.valueOf(i));
                    }
                    // The strings are built the same way on both sides, so the cells must also be
                    // drawn in the same order to match.
                    if (!lock.equals(lockPword)) {
                        binding.setHintText(getString(R.string.lock_not_equal_warning));
                        patternLockerView.updateStatus(true);
                    } else {
                        // 保存
                        UserSessionHelper.setPatternLock(lockPword);
                        // The pattern is saved even with no attached activity; only the toast and
                        // finish need one.
                        if (getActivity() != null) {
                            // The message is posted to the view model's toast LiveData before the
                            // activity finishes.
                            viewModel.getToastMessage().setValue("手势密码重置成功");
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }
                }
            }

            @Override
            public void onClear(PatternLockerView patternLockerView) {
                binding.setHintText("");
            }
        });

    }

}
