/*
 * Spins an inflated wheel image to a chosen sector and pulses an indicator image. startRotation
 * computes an absolute target angle from a minimum number of full turns plus the sector offset
 * relative to the last stop. It then animates the rotation, forwards every frame and the end event
 * with the position to the RotateLisenter, and cancels the pulse. startAnima creates the infinite
 * scale pulse once and restarts it on later calls, and detaching cancels it. currentAngle and
 * lastPosition persist between spins, so each spin continues from where the wheel stopped.
 */
package com.yk.powersave.safeheart.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.yk.powersave.safeheart.R

/**
 * @deacription:转盘View
 */
class TurntableView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0
) :
        FrameLayout(context, attrs, defStyleAttr) {

    private var objectAnimator: ObjectAnimator? = null
    private var rotateLisenter: RotateLisenter? = null

    fun setRotateListener(listen: RotateLisenter) {
        rotateLisenter = listen
    }

    /**
     * Number of full 360-degree turns added to every spin.
     */
    private var minTime = 8
    fun setMinTimes(time: Int) {
        minTime = time
    }

    /**
     * Milliseconds of animation per 45-degree step turned.
     */
    private var varTime = 45
    fun setVarTime(time: Int) {
        varTime = time
    }

    init {
        inflate(context, R.layout.turntable_view_layout, this)
    }

    private val angleStep = 45f
    private var currentAngle = 0f
    private var lastPosition = 0
    fun startRotation(position: Int) {
        // Landing angle modulo 360 is always position * 45. With minTime 8, a first spin to 3
        // targets 2880 + 135 = 3015. A next spin to 1 gives 2880 + 45 + 3015 - 135 = 5805, and
        // 5805 mod 360 = 45.
        val toAngel = (minTime * 360) + (position * angleStep) + currentAngle
        val targetAngle = (toAngel - (if (lastPosition == 0) 0f else lastPosition * angleStep))
        objectAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_turntable), "rotation", currentAngle, targetAngle)
        // Steps turned in this spin; for the first spin above, 3015 / 45 = 67 steps, so 67 * 45 =
        // 3015 ms at the default varTime.
        val abs = ((targetAngle - currentAngle) / angleStep).toInt()
        currentAngle = targetAngle
        lastPosition = position
        objectAnimator!!.interpolator = AccelerateDecelerateInterpolator()
        // duration grows with the number of angle steps to turn
        objectAnimator!!.duration = (abs * varTime).toLong()
        objectAnimator!!.addUpdateListener(AnimationUpdateForwarder(this))
        objectAnimator!!.addListener(AnimationEndForwarder(this, position))
        objectAnimator!!.start()
        // Stops the indicator pulse while the wheel spins; startAnima can restart it afterwards.
        canclAnima()
    }

    private fun canclAnima() {
        if (valueAnimator != null) {
            valueAnimator!!.cancel()
        }
    }

    private var valueAnimator: ValueAnimator? = null
    fun startAnima() {
        // The animator is built only once and reused. It first pulses after an 800 ms delay, then
        // scales between 1 and 1.1 and back every 800 ms.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(1f, 1.1f).setDuration(800)
            valueAnimator?.repeatCount = ValueAnimator.INFINITE
            valueAnimator?.repeatMode = ValueAnimator.REVERSE

            valueAnimator?.addUpdateListener { valueAnim ->
                startIndicator(valueAnim)// 闪烁动画
            }
            valueAnimator?.startDelay = 800
        }
        valueAnimator?.start()
    }


    /**
     * Looks the indicator up on every frame; the safe call skips scaling if no such view is
     * present.
     */
    fun startIndicator(valueAnimator: ValueAnimator) {
        val axis = valueAnimator.animatedValue as Float
        val indicator = findViewById<ImageView>(R.id.iv_indicator)
        indicator?.apply {
            scaleX = axis
            scaleY = axis
        }
    }

    /**
     * The forwarders read the view's listener at event time, so a listener set mid-spin receives
     * the remaining callbacks.
     */
    class AnimationUpdateForwarder(val view: TurntableView) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            view.rotateLisenter?.setValueAnimator(valueAnimator)
        }
    }

    class AnimationEndForwarder(val view: TurntableView, val position: Int) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Reports the sector passed to startRotation, together with an empty string.
            view.rotateLisenter?.setValue(position, "")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        canclAnima()
    }

    /**
     * False before the first spin, because no animator exists yet.
     */
    val isRunning: Boolean
        get() = objectAnimator != null && objectAnimator!!.isRunning()

    companion object {
        fun getRotateLisenter(turntableView: TurntableView): RotateLisenter? {
            return turntableView.rotateLisenter
        }
    }
}
