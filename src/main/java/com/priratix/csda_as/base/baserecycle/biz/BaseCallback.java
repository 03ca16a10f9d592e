/*
 * Callback with one method that receives a response body on success and one that receives a
 * message on failure.
 */
package com.priratix.csda_as.base.baserecycle.biz;

public interface BaseCallback {
    void onSuccess(String body);
    void onFail(String msg);
}
