/*
 * Keeps a single UserModel instance, created when the class loads and returned by a private
 * accessor.
 */
package com.priratix.match.utils;

import android.graphics.Bitmap;

public class UserModel {
    private static UserModel singleTon = new UserModel();

    private static UserModel getInstence() {
        return singleTon;
    }

    public void setUserImage(Bitmap bitmap) {

    }

    public void setUserNick(String userNick) {

    }
}
