/*
 * A View whose onDraw only calls the superclass, so it draws nothing beyond the default View.
 */
package com.priratix.register;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class PefectedAddView extends View {

	public PefectedAddView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
	}
}
