/*
 * SwipeRefreshLayout subclass that adds no behaviour; its setRefreshing override only forwards to
 * the parent class. BaseRecyclerView picks it up as a parent because it is a SwipeRefreshLayout.
 */
package com.quariria.library.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {
    public BaseSwipeRefreshLayout(Context context) {
        super(context);
    }

    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
    }
}
