/*
 * Draws a grey 1dp divider under each item of a RecyclerView, optionally inset on the left and
 * right.
 */
package com.quariria.library.recycler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quariria.library.utils.UiOps;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    protected Paint paint;
    private int paddingLeft = 0;
    private int paddingRight = 0;

    public RecyclerItemDecoration() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#e2e2e2"));
    }

    /**
     * left and right are in dp and are converted with UiOps.dip2px when drawing.
     */
    public RecyclerItemDecoration(int left,int right) {
        this();
        paddingLeft = left;
        paddingRight = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, including the last, reserves 1dp of space below it.
        outRect.bottom = UiOps.dip2px(1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // 最后一项之后不画分割线
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View currentView = parent.getChildAt(i);
            // The divider fills the reserved 1dp strip below the child, inset by the left and
            // right padding.
            c.drawRect(new Rect(currentView.getLeft() + UiOps.dip2px(paddingLeft), currentView.getBottom(), currentView.getRight() - UiOps.dip2px(paddingRight), currentView.getBottom() + UiOps.dip2px(1)), paint);
        }
    }
}
