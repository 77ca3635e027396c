/*
 * Callback applied to each listener in turn by Listeners.foreach.
 */
package com.lz.listener;

/**
 * 遍历监听接口
 *
 */
public interface ListenersForeach<T> {
    void onListener(T listener);
}
