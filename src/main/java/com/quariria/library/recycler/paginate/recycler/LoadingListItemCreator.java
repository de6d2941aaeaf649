/*
 * Defines how the paginated list builds and binds its trailing loading row. It also provides a
 * default row: a full-width, padded frame holding a centred indeterminate spinner. Paginate's
 * wrapper adapter calls these methods only for the loading row's view type and position.
 */
package com.quariria.library.recycler.paginate.recycler;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates and binds the "loading more" row shown at the end of a paginated list.
 */
public interface LoadingListItemCreator {

    /**
     * Receives the wrapper's loading view type. The returned holder is later passed to
     * onBindViewHolder.
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /** A centred indeterminate progress bar. */
    LoadingListItemCreator DEFAULT = new LoadingListItemCreator() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Eight density-independent pixels, converted to pixels for this screen.
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            row.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        // Nothing to bind, since an indeterminate ProgressBar animates by itself.
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    };
}
