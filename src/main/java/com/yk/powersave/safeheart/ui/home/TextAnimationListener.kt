/*
 * Shows each animated value followed by "元", and on the frame whose value equals end it shows the
 * given cash text instead.
 */
package com.yk.powersave.safeheart.ui.home

import android.animation.ValueAnimator
import android.widget.TextView

class TextAnimationListener(private val view: TextView, private val end: Int
 ,private val cash :String) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.text = "${animation.animatedValue}元"
        if (animation.animatedValue == end) {
            view.text = cash+"元"
        }
    }
}
