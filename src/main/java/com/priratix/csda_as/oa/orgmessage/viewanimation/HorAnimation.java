/*
 * Slides a list row's item_layout sideways: opening moves its X translation from 100 pixels back
 * to 0, and closing moves it from 0 to 100, with each animator frame written into setTranslationX.
 */
package com.priratix.csda_as.oa.orgmessage.viewanimation;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import com.priratix.csda_as.oa.orgmessage.viewholder.BaseViewHolder;

public class HorAnimation {
	public static void Animation(final BaseViewHolder viewHolder,boolean open){
        ValueAnimator translationAnimation;
		if(open){
			translationAnimation = ValueAnimator.ofFloat(100,0);
		}else{
			translationAnimation = ValueAnimator.ofFloat(0,100);
		}
		translationAnimation.setTarget(viewHolder.item_layout);
		// A zero duration makes the animator land on its end value at once.
		translationAnimation.setDuration(0);
		translationAnimation.setInterpolator(new AccelerateInterpolator());//加速的过程
		translationAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				viewHolder.item_layout.setTranslationX((Float)valueAnimator.getAnimatedValue());
			}
		});
		translationAnimation.start();
	}
}
