package com.lz.network;

/**
 * Result of a call made through ServiceFactory.call: the response body, or a failure.
 */
public interface IServiceCallback<T> {
    void onSuccess(T t);

    void onFailure();
}
