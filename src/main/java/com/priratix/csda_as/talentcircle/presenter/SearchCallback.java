/*
 * Result hook for searches: success carries an untyped object, fail a message.
 */
package com.priratix.csda_as.talentcircle.presenter;

public interface SearchCallback {
    void success(Object obj);

    void fail(String msg);
}
