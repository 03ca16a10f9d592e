/*
 * Receives an untyped success result, which the caller casts, or a bare failure.
 */
package com.priratix.csda_as.shieldabout.danceshield.presenter;

public interface SearchCallBack {

    void success(Object object);

    void fail();
}
