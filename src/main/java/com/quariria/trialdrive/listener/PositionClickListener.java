package com.quariria.trialdrive.listener;

import android.view.View;

/**
 * <p>代理OnclickListener，{@link View.OnClickListener}</p>
 */
public final class PositionClickListener implements View.OnClickListener {

    final Callback listener;
    final int position;

    /**
     * <br/> Comments: 构造方法。
     *
     * @param listener 点击回调
     * @param position 位置
     */
    public PositionClickListener(Callback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    /**
     * Forwards the click with the position fixed at construction, so each position needs its own
     * instance. The listener must be non-null by the time the view is clicked.
     */
    @Override
    public void onClick(View v) {
        this.listener.onPositionClick(position, v);
    }

    /**
     * <br/> Comments: 点击的回调。
     */
    public interface Callback {
        /**
         * <br/> Comments: 位置上的点击事件
         *
         * @param position 位置
         * @param v        点击事件
         */
        void onPositionClick(int position, View v);
    }

}
