/*
 * Reports the result of an asynchronous request: success with no data, or failure with a message.
 */
package com.priratix.csda_as.member.fans;

public interface CallBack{
    void success();
    void fail(String msg);

}
