/*
 * Receives request outcomes: a key plus JSON text, or a failure code or message.
 */
package com.priratix.csda_as.match.utils;

public interface RequestListener {
    void onSuccess(String key, String jsonData);
    void onFail(final int TAG);
    void onFail(String errorMsg);
}
