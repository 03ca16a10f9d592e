/*
 * Returns one request's outcome: a typed value on success, raw text on failure.
 */
package com.priratix.csda_as.oa.orgmessage.presenter;

/**
 * 实现该接口的类，传入 CallBack.success(T result)的参数供使用
 */

public interface CallBack<T> {

    void success(T result);

    void fail(String result);

}
