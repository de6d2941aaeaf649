/*
 * Feedback form with four reason labels and a text field. The reason clicks act like a radio
 * group: the tapped label is selected with white text, the other three are cleared to black, and
 * type records 1 to 4. Commit sends the bound text and type through the view model. The view
 * model's success LiveData then pops back to the previous screen. A text watcher keeps a character
 * counter in the binding's hint.
 */
package com.quariria.trialdrive.business.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.quariria.library.impl.TextWatcherImpl;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.fragment.BaseBindingFragment;
import com.quariria.trialdrive.business.mine.viewmodel.FeedBackViewModel;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.databinding.TitleEditBinding;

public class FeedBackFragment extends BaseBindingFragment<TitleEditBinding, FeedBackViewModel> implements View.OnClickListener {

    public static String TAG = FeedBackFragment.class.getSimpleName();
    /**
     * Chosen reason, 0 until a label is tapped; commit refuses to send while it is 0.
     */
    private int type = 0;

    /**
     * Looked up in initView from the fragment root, and used to restyle the labels on each reason
     * click.
     */
    private TextView tvReasonOne;
    private TextView tvReasonTwo;
    private TextView tvReasonThree;
    private TextView tvReasonFour;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_feed_back;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(FeedBackViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // Only a non-null true value leaves the screen; false or null keeps the form open.
        viewModel.getFeedbackSucceed().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before clicks can arrive, since the reason handlers dereference the
        // four label fields.
        initView(view);
        setEditListener();
        setInitData();
        setClickListener();
    }

    @Override
    public void onClick(View v) {
       if  (v.getId() == R.id.tvCommit) {
           // Checks run in order, so a missing reason is reported before empty text; with both
           // missing only the reason toast shows.
           if (type == 0) {
               ToastUtils.showToast(getString(R.string.empty_feedback_type));
               return;
           }
           if(TextUtils.isEmpty(binding.getTitle())) {
               ToastUtils.showToast(getString(R.string.empty_feedback));
               return;
           }
           if (!TextUtils.isEmpty(binding.getTitle())) {
               // Sends the text held in the binding's title variable along with the reason number.
               viewModel.sendFeedback(binding.getTitle(), type);
           }
       } else if (R.id.tvReasonOne == v.getId()) {
           // Each reason branch sets the same four labels, differing only in which one is
           // highlighted and which type it stores; for example, tapping the third label gives type
           // 3.
           tvReasonOne.setSelected(true);
           tvReasonOne.setTextColor(getContext().getResources().getColor(R.color.white));
           tvReasonTwo.setSelected(false);
           tvReasonTwo.setTextColor(getContext().getResources().getColor(R.color.black));
           tvReasonThree.setSelected(false);
           tvReasonThree.setTextColor(getContext().getResources().getColor(R.color.black));
           tvReasonFour.setSelected(false);
           tvReasonFour.setTextColor(getContext().getResources().getColor(R.color.black));
           type = 1;
       } else if (R.id.tvReasonTwo == v.getId()) {
           tvReasonTwo.setSelected(true);
           tvReasonTwo.setTextColor(getContext().getResources().getColor(R.color.white));
           tvReasonOne.setSelected(false);
           tvReasonOne.setTextColor(getContext().getResources().getColor(R.color.black));
           tvReasonThree.setSelected(false);
           tvReasonThree.setTextColor(getContext().getResources().getColor(R.color.black));
           tvReasonFour.setSelected(false);
           tvReasonFour.setTextColor(getContext().getResources().getColor(R.color.black));
           type = 2;
       } else if (R.id.tvReasonThree == v.getId()) {
           tvReasonThree.setSelected(true);
           tvReasonThree.setTextColor(getContext().getResources().getColor(R.color.white));
           tvReasonOne.setSelected(false);
           tvReasonOne.setTextColor(getContext().getResources().getColor(R.color.black));
           tvReasonTwo.setSelected(false);
           tvReasonTwo.setTextColor(getContext().getResources().getColor(R.color.black));
           tvReasonFour.setSelected(false);
           tvReasonFour.setTextColor(getContext().getResources().getColor(R.color.black));
           type = 3;
       } else if (R.id.tvReasonFour == v.getId()) {
           tvReasonFour.setSelected(true);
           tvReasonFour.setTextColor(getContext().getResources().getColor(R.color.white));
           tvReasonOne.setSelected(false);
           tvReasonOne.setTextColor(getContext().getResources().getColor(R.color.black));
           tvReasonTwo.setSelected(false);
           tvReasonTwo.setTextColor(getContext().getResources().getColor(R.color.black));
           tvReasonThree.setSelected(false);
           tvReasonThree.setTextColor(getContext().getResources().getColor(R.color.black));
           type = 4;
       }
    }

    private void initView(View view){
        tvReasonOne = view.findViewById(R.id.tvReasonOne);
        tvReasonTwo = view.findViewById(R.id.tvReasonTwo);
        tvReasonThree = view.findViewById(R.id.tvReasonThree);
        tvReasonFour = view.findViewById(R.id.tvReasonFour);
    }

    //监听输入框
    private void setEditListener() {
        // Listens to the input field itself, so the count follows every edit, including deletions
        // and pastes.
        binding.inputField.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Shows the current length over 200; for example, 37 characters gives "37/200".
                binding.setHint(String.valueOf(s.length()) + "/" + 200);
            }
        });
    }

    private void setInitData() {
        // Sets the counter before any typing, since the watcher only fires on a change.
        binding.setHint("0" + "/" + 200);
    }

    private void setClickListener(){
        binding.titleBar.findViewById(R.id.txt_title_bar_right).setOnClickListener(this);
        // Each id is looked up inside its container binding rather than the root, so each listener
        // lands on the view within that container.
        binding.labelOne.findViewById(R.id.tvReasonOne).setOnClickListener(this);
        binding.labelThree.findViewById(R.id.tvReasonTwo).setOnClickListener(this);
        binding.labelTwo.findViewById(R.id.tvReasonThree).setOnClickListener(this);
        binding.rightButton.findViewById(R.id.tvReasonFour).setOnClickListener(this);
        binding.leftButton.findViewById(R.id.tvCommit).setOnClickListener(this);
    }
}
