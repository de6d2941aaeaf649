/*
 * Adds load-more paging to a RecyclerView that already has an adapter and a layout manager.
 * Builder.build installs a WrapperAdapter that forwards to the original adapter and may add one
 * trailing loading row. It also registers an observer on the original adapter so each change is
 * re-announced on the wrapper, and for grids it makes the loading row span every column. Every
 * scroll and every data change runs checkEndOffset, which asks the Callbacks whether to call
 * onLoadMore. unbind reverses these steps.
 */
package com.quariria.library.recycler.paginate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quariria.library.recycler.paginate.recycler.LoadingListItemCreator;

import java.util.List;

/**
 * Load-more paging for a RecyclerView: when the last visible item comes within the threshold of
 * the end, and the callbacks report not loading and not all loaded, onLoadMore is called. While
 * more data remains, a loading row from the LoadingListItemCreator is appended by wrapping the
 * adapter.
 */
public class Paginate {

    /**
     * Implemented by the caller. isLoading and hasLoadedAllItems are queried on every scroll and
     * every data change, so they must reflect current state. onLoadMore is called only when both
     * return false.
     */
    public interface Callbacks {
        void onLoadMore();

        boolean isLoading();

        boolean hasLoadedAllItems();
    }

    private final RecyclerView recyclerView;
    private final Callbacks callbacks;
    /**
     * How close to the end, in items, the first visible position may get before more data is
     * requested; see checkEndOffset.
     */
    private final int threshold;
    private final WrapperAdapter wrapper;
    /**
     * Kept so that unbind can put it back on the RecyclerView and remove the data observer from
     * it.
     */
    private final RecyclerView.Adapter originalAdapter;
    /**
     * The grid's lookup from before wrapping, or null for other layout managers. The replacement
     * lookup delegates to it for every row except the loading row.
     */
    private final GridLayoutManager.SpanSizeLookup originalLookup;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            checkEndOffset();
        }
    };

    /**
     * The RecyclerView observes the wrapper, not the original adapter, so each change the original
     * reports is repeated on the wrapper at the same positions. This works because the loading row
     * always comes after every original position.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // A full change goes through refresh(true), which ends in notifyDataSetChanged on the
            // wrapper.
            refresh(true);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapper.notifyItemRangeInserted(positionStart, itemCount);
            refresh(false);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapper.notifyItemRangeChanged(positionStart, itemCount);
            refresh(false);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapper.notifyItemRangeChanged(positionStart, itemCount, payload);
            refresh(false);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapper.notifyItemRangeRemoved(positionStart, itemCount);
            refresh(false);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapper.notifyItemMoved(fromPosition, toPosition);
            refresh(false);
        }
    };

    private Paginate(RecyclerView recyclerView, Callbacks callbacks, int threshold, LoadingListItemCreator creator) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        this.threshold = threshold;
        // Read before setAdapter below replaces it with the wrapper.
        this.originalAdapter = recyclerView.getAdapter();
        this.wrapper = new WrapperAdapter(originalAdapter, creator);
        // Registered on the original adapter, so changes made through the caller's adapter still
        // reach the wrapper.
        originalAdapter.registerAdapterDataObserver(dataObserver);
        recyclerView.setAdapter(wrapper);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            originalLookup = grid.getSpanSizeLookup();
            // Gives the loading row the full span count so it sits on its own line. For example,
            // with 3 columns and 10 items, position 10 gets span 3 and positions 0 to 9 keep their
            // original sizes.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapper.isLoadingRow(position) ? grid.getSpanCount() : originalLookup.getSpanSize(position);
                }
            });
        } else {
            originalLookup = null;
        }
        recyclerView.addOnScrollListener(scrollListener);
        // Sets the initial row state from the callbacks; this sends a full data-set change.
        wrapper.displayLoadingRow(!callbacks.hasLoadedAllItems());
        // Checks at once, so an empty or short list can start its first load without waiting for a
        // scroll.
        checkEndOffset();
    }

    public static Builder with(RecyclerView recyclerView, Callbacks callbacks) {
        return new Builder(recyclerView, callbacks);
    }

    /** Shows or hides the loading row. */
    public void setHasMoreDataToLoad(boolean hasMoreDataToLoad) {
        // Does not consult the callbacks. The next data change runs refresh, which sets the row
        // from hasLoadedAllItems again.
        wrapper.displayLoadingRow(hasMoreDataToLoad);
    }

    /** Detaches from the RecyclerView and puts the original adapter back. */
    public void unbind() {
        recyclerView.removeOnScrollListener(scrollListener);
        // Unregistering an observer that is not registered throws IllegalStateException, so unbind
        // can be called more than once.
        try {
            originalAdapter.unregisterAdapterDataObserver(dataObserver);
        } catch (IllegalStateException ignored) {
            // already unregistered
        }
        // Restores the original adapter only if the caller has not set a different adapter in the
        // meantime.
        if (recyclerView.getAdapter() == wrapper) {
            recyclerView.setAdapter(originalAdapter);
        }
        if (originalLookup != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(originalLookup);
        }
    }

    /**
     * Recomputes whether the loading row shows after the original data changed. When
     * dataSetChanged is false, a change in the row is announced as a single insert or remove at
     * the end instead of a full refresh.
     */
    private void refresh(boolean dataSetChanged) {
        wrapper.displayLoadingRow(!callbacks.hasLoadedAllItems(), dataSetChanged);
        checkEndOffset();
    }

    /**
     * Requests more when the items not yet on screen, counted past the first visible position, fit
     * within threshold, or when the list is empty. Example: total 30, 8 child views, first visible
     * 18, threshold 5 gives 30 − 8 = 22 ≤ 23, so more is requested. At first visible 16 the test
     * is 22 ≤ 21, so nothing happens. total counts the loading row when it is shown.
     */
    void checkEndOffset() {
        int visible = recyclerView.getChildCount();
        int total = recyclerView.getLayoutManager() == null ? 0 : recyclerView.getLayoutManager().getItemCount();
        int first = firstVisible();
        if (total - visible <= first + threshold || total == 0) {
            if (!callbacks.isLoading() && !callbacks.hasLoadedAllItems()) {
                callbacks.onLoadMore();
            }
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grids take the first branch. Staggered
     * grids use the first span's first visible position. Any other layout manager yields 0.
     */
    private int firstVisible() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager s = (StaggeredGridLayoutManager) lm;
            int[] positions = s.findFirstVisibleItemPositions(null);
            return positions.length > 0 ? positions[0] : 0;
        }
        return 0;
    }

    /**
     * Defaults to a threshold of 5 and the default progress-bar loading row.
     */
    public static class Builder {
        private final RecyclerView recyclerView;
        private final Callbacks callbacks;
        private int threshold = 5;
        private LoadingListItemCreator creator = LoadingListItemCreator.DEFAULT;

        Builder(RecyclerView recyclerView, Callbacks callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        public Builder setLoadingTriggerThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setLoadingListItemCreator(LoadingListItemCreator creator) {
            this.creator = creator;
            return this;
        }

        /**
         * Both the adapter and the layout manager must already be set on the RecyclerView, because
         * the constructor wraps the adapter and reads the layout manager.
         */
        public Paginate build() {
            if (recyclerView.getAdapter() == null) {
                throw new IllegalStateException("Adapter needs to be set");
            }
            if (recyclerView.getLayoutManager() == null) {
                throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
            }
            return new Paginate(recyclerView, callbacks, threshold, creator);
        }
    }

    /** Original adapter plus an optional trailing loading row. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static final class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Must not equal any view type the wrapped adapter returns, or those rows would be created
        // by the loading creator instead.
        private static final int ITEM_VIEW_TYPE_LOADING = Integer.MAX_VALUE - 50;

        private final RecyclerView.Adapter wrapped;
        private final LoadingListItemCreator creator;
        // Starts true. The Paginate constructor sets it from hasLoadedAllItems right after
        // wrapping.
        private boolean displayLoadingRow = true;

        WrapperAdapter(RecyclerView.Adapter adapter, LoadingListItemCreator creator) {
            this.wrapped = adapter;
            this.creator = creator;
            // Mirrors the wrapped adapter's stable-id setting; the loading row reports NO_ID.
            setHasStableIds(adapter.hasStableIds());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_TYPE_LOADING) {
                return creator.onCreateViewHolder(parent, viewType);
            }
            return wrapped.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (isLoadingRow(position)) {
                creator.onBindViewHolder(holder, position);
            } else {
                wrapped.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (isLoadingRow(position)) {
                creator.onBindViewHolder(holder, position);
            } else {
                wrapped.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public int getItemCount() {
            // Example: 20 real items plus the row gives 21, and the row sits at position 20.
            return displayLoadingRow ? wrapped.getItemCount() + 1 : wrapped.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return isLoadingRow(position) ? ITEM_VIEW_TYPE_LOADING : wrapped.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isLoadingRow(position) ? RecyclerView.NO_ID : wrapped.getItemId(position);
        }

        // The loading row's holder is not passed to the wrapped adapter, which did not create it.
        // The same holds for attach and detach below.
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != ITEM_VIEW_TYPE_LOADING) {
                wrapped.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != ITEM_VIEW_TYPE_LOADING) {
                wrapped.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != ITEM_VIEW_TYPE_LOADING) {
                wrapped.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            wrapped.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            wrapped.onDetachedFromRecyclerView(recyclerView);
        }

        // True only for the position just past the wrapped items, and only while the row is shown.
        boolean isLoadingRow(int position) {
            return displayLoadingRow && position == wrapped.getItemCount();
        }

        void displayLoadingRow(boolean display) {
            displayLoadingRow(display, true);
        }

        // If the flag flips and dataSetChanged is false, only the row itself is announced, at
        // position wrapped.getItemCount(). It is announced as removed if it was shown and as
        // inserted if it was not. Otherwise notifyDataSetChanged is sent when dataSetChanged is
        // true. If the flag is unchanged and dataSetChanged is false, nothing is sent.
        void displayLoadingRow(boolean display, boolean dataSetChanged) {
            if (displayLoadingRow != display) {
                boolean was = displayLoadingRow;
                displayLoadingRow = display;
                if (!dataSetChanged) {
                    if (was) {
                        // The row's old position equals the wrapped count, because the row always
                        // follows the last real item.
                        notifyItemRemoved(wrapped.getItemCount());
                    } else {
                        notifyItemInserted(wrapped.getItemCount());
                    }
                    return;
                }
            }
            if (dataSetChanged) {
                notifyDataSetChanged();
            }
        }
    }
}
