/*
 * Keeps one eagerly created instance in a static field, which a private accessor returns.
 */
package com.priratix.csda_as.match.utils;

import android.graphics.Bitmap;

public class UserModel {


    /**
     * 饿汉式单例
     */
    private static UserModel singleTon = new UserModel();

    private static UserModel getInstence() {
        return singleTon;
    }


    public void setUserNick(String userNick) {

    }

    public void setUserImage(Bitmap bitmap) {

    }

}
