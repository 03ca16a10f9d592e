/*
 * ViewPager page transformer: a page leaving to the left keeps its normal look, while the page on
 * the right fades and shrinks in place.
 */
package com.priratix.csda_as.Utils.Transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 渐现效果
 */

public class DepthTransformation implements ViewPager.PageTransformer{
    private static final float MIN_SCALE=0.75f;
    @Override
    public void transformPage(View page, float position) {
    int pageWidth = page.getWidth();
    if(position<-1){
        //doNoThing
    }else if(position<=0){
        //page from center to left
        page.setAlpha(1);
        page.setTranslationX(0);
        page.setScaleX(1);
        page.setScaleY(1);

    }else if(position<=1){
        //page from center to right
        page.setAlpha(1-position);
        // Cancels the normal slide so the page stays put; at position 0.5 it has alpha 0.5, an
        // offset of -0.5 of its width and scale 0.875.
        page.setTranslationX(pageWidth*-position);
        float scaleFactor=MIN_SCALE+(1-MIN_SCALE)*(1-Math.abs(position));
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }
    }
}
