/*
 * Result hook for circle actions: success or fail, with no payload.
 */
package com.priratix.csda_as.talentcircle.presenter;

public interface ActionCallback {
    void success();
    void fail();
}
