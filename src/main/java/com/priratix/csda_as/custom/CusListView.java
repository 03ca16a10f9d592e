/*
 * Each method here forwards its argument or result unchanged to the matching inherited CusListview
 * method, adding no state or checks of its own.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * CusListview under the names its newer callers use.
 */
public class CusListView extends CusListview {

    public CusListView(Context context) {
        super(context);
    }

    /**
     * Android layout inflation calls this (Context, AttributeSet) form, so the view can be
     * declared in XML.
     */
    public CusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getUserIcon() {
        return getUsericon();
    }

    public void setUserIconUrl(String url) {
        setUsericonUrl(url);
    }

    public void setUserName(String name) {
        setUsername(name);
    }

    public void setPersonSign(String sign) {
        setPersonsign(sign);
    }

    public void setHeadImageUrl(String url) {
        setHeadimageUrl(url);
    }
}
