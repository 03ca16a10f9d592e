/*
 * Empty custom view whose drawing only defers to the base View.
 */
package com.priratix.csda_as.register;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class PefectedAddView extends View{


    public PefectedAddView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
