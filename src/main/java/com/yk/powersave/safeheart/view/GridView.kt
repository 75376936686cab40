/*
 * Draws a three-by-three grid of thin lines across the view, placed at one third and two thirds of
 * its width and height. Every constructor runs initView, which prepares a one-pixel anti-aliased
 * stroke paint in a resource color. onDraw reads the current size on each pass, so the grid
 * follows any resize.
 */
package com.yk.powersave.safeheart.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.yk.powersave.safeheart.R

class GridView : View {
    lateinit var paint: Paint

    constructor(context: Context) : super(context) {
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Every constructor assigns paint, so onDraw can use it however the view was built.
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        paint = Paint()
        paint?.isAntiAlias = true
        paint?.style = Paint.Style.STROKE
        paint?.strokeWidth = 1.0f
        paint?.color = context.resources.getColor(R.color.D4E5F0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = height
        val width = width
        // Two horizontal and two vertical lines at one and two thirds
        var per = 1 / 3.0f
        // Runs twice, first with per at one third and then at two thirds, so a height of 300 gives
        // horizontal lines at y 100 and 200.
        for (i in 0..1) {
            canvas?.drawLine(0f, height * per, width * 1f, height * per, paint)
            canvas?.drawLine(width * per, 0f, width * per, height * 1f, paint)
            per = 2 / 3.0f
        }
    }
}
