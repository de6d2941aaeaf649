/*
 * Contract for objects that are refreshed with a new value of type T.
 */
package com.quariria.library.recycler;

public interface IViewData<T> {
    /**
     * 数据更新
     */
    void update(T data);
}
