/*
 * Adds a pull-to-refresh, load-more list to the binding fragment. The subclass passes its
 * BaseRecyclerView to setBaseRecyclerView, which gives it a vertical LinearLayoutManager, the
 * shared callbacks and a fresh RecyclerAdapter. Three more view-model flags are observed:
 * showRefresh drives the refresh spinner, showBlankView calls showBlank, and loadComplete goes to
 * setAllLoad. A refresh gesture goes to onRefresh, which sets showRefresh to true, and the
 * observer then echoes that back into the view.
 */
package com.quariria.trialdrive.base.fragment;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quariria.library.recycler.BaseRecyclerView;
import com.quariria.library.recycler.RecyclerAdapter;
import com.quariria.library.recycler.RecyclerItemDecoration;
import com.quariria.trialdrive.base2.BaseViewModel;

public abstract class BaseRecyclerFragment<V extends ViewDataBinding, VM extends BaseViewModel>
    extends BaseBindingFragment<V, VM> {

    /**
     * Creates the adapter lazily when none exists. setBaseRecyclerView always makes a new one, so
     * an adapter fetched before that call is not the one attached to the list.
     */
    public RecyclerAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RecyclerAdapter();
        }
        return adapter;
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        if (viewModel != null) {
            // These observers use the fragment's view as owner, so they are removed when the
            // view is destroyed.
            viewModel.getShowRefresh().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean show) {
                    if (baseRecyclerView != null) {
                        baseRecyclerView.setRefreshing(show);
                    }
                }
            });

            viewModel.getShowBlankView().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean show) {
                    // Only true calls showBlank; false leaves the current view in place.
                    if (show) {
                        showBlank();
                    }
                }
            });

            viewModel.getLoadComplete().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean hasMore) {
                    if (baseRecyclerView != null) {
                        // The flag goes to setAllLoad unchanged. For example, true calls
                        // setAllLoad(true) and also notifyDataSetChanged(), while false only calls
                        // setAllLoad(false).
                        baseRecyclerView.setAllLoad(hasMore);
                    }
                    if (hasMore && adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected RecyclerAdapter adapter;

    protected BaseRecyclerView baseRecyclerView;

    protected void onLoadMore() {
    }

    /**
     * Subclasses that override this to reload data should still set showRefresh, because that
     * value is what keeps the spinner shown through the observer.
     */
    protected void onRefresh() {
        viewModel.getShowRefresh().setValue(true);
    }

    /**
     * Must be called before setItemDecoration, which uses baseRecyclerView without a null check.
     */
    protected void setBaseRecyclerView(BaseRecyclerView recyclerView) {
        baseRecyclerView = recyclerView;
        baseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        baseRecyclerView.setCallBacks(recyclerCallBacks);
        adapter = new RecyclerAdapter();
        baseRecyclerView.setAdapter(adapter);
    }

    protected void setItemDecoration() {
        baseRecyclerView.addItemDecoration(new RecyclerItemDecoration());
    }

    protected void showBlank() {
    }

    /**
     * Forwards the list's load-more and refresh events to the overridable methods of this
     * fragment.
     */
    private BaseRecyclerView.CallBacks recyclerCallBacks = new BaseRecyclerView.CallBacks() {
        @Override
        public void onLoadMore() {
            BaseRecyclerFragment.this.onLoadMore();
        }

        @Override
        public void onRefresh() {
            BaseRecyclerFragment.this.onRefresh();
        }
    };


}
