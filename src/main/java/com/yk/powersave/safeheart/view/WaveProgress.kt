/*
 * Fills a circle, then draws a rectangle clipped to that circle and rising from the bottom, with a
 * height of value / maxValue of the diameter. Either setter stores its number and redraws.
 */
package com.yk.powersave.safeheart.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * 充电水位球：圆内按 value / maxValue 的高度填充
 */
class WaveProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var current = 0f
    private var max = 100f

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFE3EEFF") }
    private val wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF43C77A") }
    private val clip = Path()

    fun setValue(value: Float) {
        current = value
        invalidate()
    }

    fun setMaxValue(maxValue: Float) {
        max = maxValue
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The circle fits the smaller side and is centred, so in a wide view it sits in the middle
        // with blank space on either side.
        val radius = minOf(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, radius, circlePaint)
        // A max of zero or less draws no fill; otherwise the ratio is clamped, so values past max
        // fill the whole circle and negative values fill nothing.
        val ratio = if (max > 0) (current / max).coerceIn(0f, 1f) else 0f
        clip.reset()
        clip.addCircle(cx, cy, radius, Path.Direction.CW)
        // save and restore limit the circular clip to this fill only.
        canvas.save()
        canvas.clipPath(clip)
        // The top edge is cy + radius - 2 × radius × ratio: with radius 100, cy 100 and ratio 0.3
        // the top is at 140, so the lowest 60 px are filled.
        canvas.drawRect(cx - radius, cy + radius - 2 * radius * ratio, cx + radius, cy + radius, wavePaint)
        canvas.restore()
    }
}
