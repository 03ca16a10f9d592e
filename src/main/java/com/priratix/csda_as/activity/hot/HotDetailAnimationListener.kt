/*
 * Keeps the activity's firstShowBg2 view visible only while the attached animation runs, then
 * hides it and calls the activity's startAnimation to continue.
 */
package com.priratix.csda_as.activity.hot

import android.view.View
import android.view.animation.Animation

class HotDetailAnimationListener(val activity: HotDetailActivity) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        activity.firstShowBg2?.visibility = View.INVISIBLE
        activity.startAnimation()
    }

    override fun onAnimationStart(animation: Animation?) {
        activity.firstShowBg2?.visibility = View.VISIBLE
    }

}
