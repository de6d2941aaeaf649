/*
 * RecyclerView that routes pull-to-refresh and load-more paging to a single CallBacks object. When
 * its parent is a SwipeRefreshLayout, it registers itself as that layout's refresh listener. Once
 * both a layout manager and an adapter exist, it builds a Paginate that asks for more items. Both
 * triggers set the loading flag before calling back. The caller clears the flag through
 * setOnLoading(false) or setAllLoad, and setAllLoad also records whether more pages remain.
 */
package com.quariria.library.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quariria.library.recycler.paginate.Paginate;
import com.quariria.library.recycler.paginate.recycler.LoadingListItemCreator;

public class BaseRecyclerView extends RecyclerView implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Reported to Paginate as hasLoadedAllItems; only setAllLoad changes it.
     */
    private boolean isAllLoad;
    /**
     * Reported to Paginate as isLoading; it is set true before each refresh or load-more callback.
     */
    private boolean isOnLoading;
    private CallBacks callBacks;
    private SwipeRefreshLayout refreshLayout;
    private Paginate paginate;
    private boolean hasSetPaginate = false;

    /**
     * Paging can be built only once both a layout manager and an adapter are set, so it is tried
     * after each and on attach. hasSetPaginate keeps it to one build per attachment, and later
     * changes to the adapter or layout don't redo it.
     */
    private void setPaginate() {
        if (!hasSetPaginate && getLayoutManager() != null && getAdapter() != null) {
            hasSetPaginate = true;

            // Paginate takes this view, the callbacks below, the default loading row and a trigger
            // threshold of 2.
            paginate = Paginate.with(this, paginateCallBacks)
                    .setLoadingListItemCreator(LoadingListItemCreator.DEFAULT)
                    .setLoadingTriggerThreshold(2)
                    .build();

        }
    }

    Paginate.Callbacks paginateCallBacks = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            // Without CallBacks nothing is requested, and the loading flag stays false.
            if (callBacks != null) {
                setOnLoading(true);
                callBacks.onLoadMore();
            }
        }

        @Override
        public boolean isLoading() {
            return isOnLoading;
        }

        @Override
        public boolean hasLoadedAllItems() {
            return isAllLoad;
        }
    };

    public BaseRecyclerView(Context context) {
        this(context, null);
    }



    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) refreshLayout.setEnabled(enabled);
    }

    public void setOnLoading(boolean onLoading) {
        this.isOnLoading = onLoading;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() != null) {
            // Both branches test the same type, so only a SwipeRefreshLayout parent is ever picked
            // up; any other parent leaves refreshLayout unchanged.
            if (getParent() instanceof SwipeRefreshLayout)
                refreshLayout = ((SwipeRefreshLayout) getParent());
            else if (getParent() instanceof SwipeRefreshLayout)
                refreshLayout = ((SwipeRefreshLayout) getParent());
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        setPaginate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unbinding on detach and resetting the flag lets the next attach build a fresh Paginate.
        if (paginate != null) paginate.unbind();
        hasSetPaginate = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        setPaginate();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        setPaginate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public void onRefresh() {
        if (callBacks != null) {
            setOnLoading(true);
            callBacks.onRefresh();
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) refreshLayout.setRefreshing(refreshing);
    }

    /**
     * Marks the current load finished and records whether anything remains to load.
     */
    public void setAllLoad(boolean allLoad) {
        isOnLoading = false;
        isAllLoad = allLoad;
    }

    public void setCallBacks(CallBacks callBacks) {
        this.callBacks = callBacks;
    }

    public interface CallBacks {
        void onRefresh();

        void onLoadMore();
    }
}
