/*
 * Generic callback for a result of type T or a failure.
 */
package com.priratix.csda_as.base;

public interface SimpleCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable e);
}
