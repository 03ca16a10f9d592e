/*
 * The callback that CountDownView posts to the UI thread when its countdown runs out.
 */
package com.priratix.csda_as.launch.countdownview;

public interface IAction {
    /**
     * 执行跳转操作
     */
    void onAction();

}
