/*
 * Two static helpers switch a row between states. scaleAnimation squeezes item_layout's vertical
 * scale to 0.7 on open and restores it to 1.0 on close. visibleAnimation hides the checkbox on
 * open and shows it on close.
 */
package com.priratix.csda_as.oa.orgmessage.viewanimation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.priratix.csda_as.oa.orgmessage.viewholder.BaseViewHolder;

public class VerAnimation {
	public static void scaleAnimation(final BaseViewHolder viewHolder,boolean open){
		ValueAnimator scaleAnimation;
		if (open){
			scaleAnimation = ValueAnimator.ofFloat(1.0f,0.7f);
		}else{
			scaleAnimation = ValueAnimator.ofFloat(0.7f,1.0f);
		}
		scaleAnimation.setTarget(viewHolder.item_layout);
		// With zero duration the scale goes straight to its end value.
		scaleAnimation.setDuration(0);
		scaleAnimation.setInterpolator(new AccelerateInterpolator());
		scaleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				viewHolder.item_layout.setScaleY((Float)valueAnimator.getAnimatedValue());
			}
		});
		scaleAnimation.start();
	}


	public static void visibleAnimation(final BaseViewHolder viewHolder,boolean open){
		if (open){
			viewHolder.checkBox.setVisibility(View.GONE);
		}else{
			viewHolder.checkBox.setVisibility(View.VISIBLE);
		}
	}
}
