/*
 * Shows the paged message list and its edit mode. After the view is created, it wires click
 * handlers, hands the recycler to the base class, adds a 12 dp top gap per row, then observes the
 * view model's list. Each emission rebuilds all rows through a RecyclerItemModel builder. initData
 * starts the first load and onLoadMore asks the view model for the next page. The edit control
 * flips the binding's enabled flag and pushes the delete state and offset into each shared
 * MessageModel, so the adapter redraws from those same objects.
 */
package com.quariria.trialdrive.business.message.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.quariria.library.recycler.RecyclerItemModel;
import com.quariria.library.utils.UiOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.fragment.BaseRecyclerFragment;
import com.quariria.trialdrive.business.message.model.MessageItemClickHandler;
import com.quariria.trialdrive.business.message.model.MessageModel;
import com.quariria.trialdrive.business.message.viewmodel.MessageViewModel;
import com.quariria.trialdrive.databinding.LoadingRecyclerBinding;

import java.util.List;

public class MessageFragment extends BaseRecyclerFragment<LoadingRecyclerBinding,MessageViewModel> implements View.OnClickListener, OnIndexClickListener {
    public static String TAG = MessageFragment.class.getSimpleName();

    @Override
    protected void initData() {
        // Loads whichever page the view model currently holds, which is page 0 on a fresh view
        // model.
        viewModel.loadMessageList();
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_message;
    }

    @Override
    protected void initLoadingLayout() {
        super.initLoadingLayout();
        // Assigned after super, so it replaces whatever the base set and loading state is drawn in
        // this layout's own view.
        loadingLayout = binding.loadingLayout;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_back) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else {
            v.getId();
        }
    }
    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        viewModel.loadMore();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setClickHandler(this);
        // Edit mode starts off; the edit toggle reads this flag back to decide each row's delete
        // state.
        binding.setEnabled(false);
        setClickListener();
        setBaseRecyclerView(binding.recyclerView);
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, including the first, gets 12 dp of space above it.
                outRect.top = UiOps.dip2px(12);
            }
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        observeListData();
    }

    @Override
    public void onClick(int position) {
        // The value compared is a view id. Pressing the edit control flips the enabled flag; while
        // enabled each message shows its delete control and shifts by 12 dp, and turning it off
        // resets both to hidden and 0.
        if (position == R.id.txt_edit) {
            binding.setEnabled(!binding.getEnabled());
            for (int i = 0; i < viewModel.getMessageList().size(); i++) {
                MessageModel messageModel = viewModel.getMessageList().get(i);
                messageModel.setShowDelete(binding.getEnabled());
                messageModel.setTranslationX(binding.getEnabled() ? UiOps.dip2px(12) : 0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setClickListener(){
        binding.imageView.setOnClickListener(this);
        binding.actionText.setOnClickListener(this);
    }
    private void observeListData(){
        // Observation is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again when the view is recreated.
        viewModel.getListLiveData().observe(getViewLifecycleOwner(), (Observer<List<MessageModel>>) messageModels -> {
            RecyclerItemModel.Builder builder = new RecyclerItemModel.Builder<MessageModel>();
            builder.setContext(getActivity());
            // data binding variable ids of the click handler and the item
            builder.setClickVariableId(18);
            builder.setDataVariableId(45);
            builder.setLayoutId(R.layout.view_message_item);
            builder.setDatas(messageModels);
            builder.setClickHandler(new MessageItemClickHandler() {
                @Override
                public void onClick(MessageModel messageModel, int clickId) {
                    super.onClick(messageModel, clickId);
                    // Tapping a row's select area flips only that message's selected flag, then
                    // redraws the list.
                    if (clickId == R.id.view_select) {
                        messageModel.setSelected(!messageModel.isSelected());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            builder.setClickVariableId(18);
            List<RecyclerItemModel> models = builder.buildItems();
            // the emitted list holds every page loaded so far, so it replaces the rows
            adapter.resetAdapter();
            adapter.addItems(models);
        });
    }
}
