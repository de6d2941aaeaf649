/*
 * Offers three key scopes and reports the choice to its target fragment. All three options start
 * visible. Each tap hides them all and shows one again, and the title-bar back button sends the
 * resulting index through the target's onActivityResult.
 */
package com.quariria.trialdrive.business.garage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.databinding.TextImageBinding;

public class SharedKeySettingFragment extends BaseBindingFragment<TextImageBinding, BaseViewModel> implements OnIndexClickListener {

    public static String TAG = SharedKeySettingFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shared_setting;
    }

    @Override
    protected void initData() {
        // nothing
    }

    @Override
    protected void initViewModel() {
        // nothing
    }

    /**
     * Hides all three, then shows one by id; an unknown id leaves all hidden, which getSelect
     * reads as 2.
     */
    @Override
    public void onClick(int viewId) {
        binding.setSecondVisible(false);
        binding.setFirstVisible(false);
        binding.setThirdVisible(false);
        if (viewId == R.id.id_trunk) {
            binding.setSecondVisible(true);
        } else if (viewId == R.id.id_lock) {
            binding.setFirstVisible(true);
        } else if (viewId == R.id.id_all) {
            binding.setThirdVisible(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setClickHandler(this);

        binding.setSecondVisible(true);
        binding.setFirstVisible(true);
        binding.setThirdVisible(true);

        // Calls the target with the literal code 2 and RESULT_OK; nothing happens when no target
        // fragment is set.
        binding.titleBar.findViewById(R.id.img_title_bar_left).setOnClickListener(v -> {
            if (getTargetFragment() != null) {
                Intent data = new Intent();
                data.putExtra("select", getSelect());
                getTargetFragment().onActivityResult(2, Activity.RESULT_OK, data);
            }
        });
    }

    /**
     * Checks first, then second, else 2. With all three visible, as at start, the result is 0.
     */
    private int getSelect() {
        if (binding.getFirstVisible()) {
            return 0;
        } else if (binding.getSecondVisible()) {
            return 1;
        } else {
            return 2;
        }
    }
}
