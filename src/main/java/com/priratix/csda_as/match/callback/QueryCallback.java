package com.priratix.csda_as.match.callback;

/**
 * Reply of a {@link com.priratix.csda_as.tools.PostRequestThread}: the request's tag with the
 * result, or an error message, or a status code.
 */
public interface QueryCallback {
    void onResult(String tag, String result);

    void onError(String error);

    void onErrorCode(int errorCode);
}
