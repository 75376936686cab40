/*
 * Draws a ring: a full background circle, then a round-capped arc starting at twelve o'clock whose
 * sweep is progress percent of 360 degrees. setProgress clamps the value to 0..100 and either
 * jumps to it or animates to it over one second from the current value, writing progress and
 * redrawing on each frame. The colour setters repaint at once.
 */
package com.yk.powersave.safeheart.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 圆环进度：底圈加上按 progress（0..100）画出的弧，弧从顶部顺时针画
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** 当前进度，0..100 */
    var progress = 0f
        private set

    /**
     * Ten dp in pixels, shared by both paints and used in onDraw to inset the oval.
     */
    private val strokeWidth = 10 * resources.displayMetrics.density
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressView.strokeWidth
        color = Color.parseColor("#FFE5E5E5")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FF2F7CF6")
    }
    private val oval = RectF()
    private var animator: ValueAnimator? = null

    fun setProgress(value: Number, animate: Boolean) {
        val target = value.toFloat().coerceIn(0f, 100f)
        // Cancels any running animation first, so an older animation cannot keep writing progress
        // after a new target is set.
        animator?.cancel()
        if (animate) {
            // Starts from the current value, which may be partway through an earlier animation, so
            // going from 40 to 80 moves smoothly instead of restarting at 0.
            animator = ValueAnimator.ofFloat(progress, target).apply {
                duration = 1000
                addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            progress = target
            invalidate()
        }
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setBackgroundCircleColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insets the oval by half the stroke, because the stroke is centred on the oval's edge and
        // would otherwise spill past the padding.
        val half = strokeWidth / 2
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(oval, 0f, 360f, false, backgroundPaint)
        // -90 degrees is the top; progress 25 sweeps 90 degrees clockwise, ending at three
        // o'clock.
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, progressPaint)
    }
}
