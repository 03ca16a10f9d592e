/*
 * Callback for request results: onSuccess receives the response text, and the two onFile overloads
 * report a failure as text or as an int.
 */
package com.priratix.match.utils;

public interface RequestVideoListener {
    void onSuccess(String result);

    void onFile(String result);

    void onFile(int result);
}
