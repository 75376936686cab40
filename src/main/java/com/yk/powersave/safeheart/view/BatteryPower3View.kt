/*
 * Draws a horizontal battery-level bar on top of a bitmap background. The filled part runs from
 * the left edge to the progress percentage and uses a vertical light gradient. The rest, up to the
 * rounded right end, uses a translucent white paint. onMeasure stores the measured size in
 * sumWidth and sumHeight, and onDraw reads them to build the bar rectangle, so drawing relies on
 * an earlier measure pass. setProgress clamps the value and calls invalidate. Each onDraw
 * recomputes the rectangle, width, height and the per-percent step from scratch.
 */
package com.yk.powersave.safeheart.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.yk.powersave.safeheart.R

class BatteryPower3View : View {
    /**
     * Holds the bar rectangle's width, rewritten in every onDraw, not the view's own width.
     */
    @JvmField
    var width = 0f
    @JvmField
    var height = 0f
    private var spaceL = 0f
    private val paint = Paint()
    private val anPaint = Paint()
    /**
     * A percentage that sets where the filled part ends; assigning it directly skips the clamping
     * in setProgress.
     */
    @JvmField
    var progress = 50
    private var radiu: Float =0f
    private var pinding: Float =0f
    private lateinit var bgBitmap: Bitmap

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?): this(context,attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        // Corner radius of 12dp and inset of 4dp, converted to pixels for the current display
        // density.
        radiu = dp2px(context,12f)
        pinding = dp2px(context,4f)
        paint.color = Color.parseColor("#FF00ff")
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        anPaint.color = Color.parseColor("#44FFFFFF")
        anPaint.style = Paint.Style.FILL
        anPaint.isAntiAlias = true

        val bg = R.drawable.u4
        bgBitmap = BitmapFactory.decodeResource(context.resources,bg)
    }
    fun dp2px(
        context: Context,
        dpVal: Float
    ): Float {
        // The added 0.5 stays in the Float result, since nothing truncates it afterwards.
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal,
            context.resources.displayMetrics
        ) + 0.5f)
    }
    lateinit var oval3: RectF
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(bgBitmap,0f,0f,paint)
        // Inset by pinding on the left, top and bottom, while the right edge stops radiu short of
        // the measured width.
        oval3 = RectF(pinding, pinding, sumWidth - radiu, sumHeight - pinding)
        val shader = LinearGradient(
            pinding, pinding, pinding, sumHeight - pinding,
            Color.parseColor("#FDFEFF"), Color.parseColor("#D5FFFA"), Shader.TileMode.MIRROR
        )
        paint.shader = shader
        width = oval3.right - oval3.left
        height = oval3.bottom - oval3.top
        // Pixels per percent: a width of 300 gives 3, so a progress of 40 puts the fill edge at
        // left + 120.
        spaceL = width / 100
        // Corner radii, clamped to be non-negative and at most half the side
        var dx = radiu
        var dy = radiu
        if (dx < 0) {
            dx = 0f
        }
        if (dy < 0) {
            dy = 0f
        }
        if (dx > width / 2) {
            dx = width / 2
        }
        if (dy > height / 2) {
            dy = height / 2
        }
        var sp_width = width - 2 * dx
        val sp_height = height - 2 * dy
        // Filled part: rounded on the left, square at the progress edge unless full
        val path = Path()
        path.moveTo(oval3.left + dy, oval3.top)
        path.rQuadTo(-dx, 0f, -dx, dy)
        path.rLineTo(0f, sp_height)
        path.rQuadTo(0f, dy, dx, dy)
        // Only at 100 does the path go round both right corners into a full rounded shape;
        // otherwise it rises straight up at the fill edge, for example with spaceL 3 and dx 12 at
        // progress 40 the bottom run is 108 after the 12-pixel corner.
        if (progress == 100) {
            path.rLineTo(sp_width, 0f)
            path.rQuadTo(dx, 0f, dx, -dy)
            path.rLineTo(0f, -sp_height)
            path.rQuadTo(0f, -dy, -dx, -dy)
            path.rLineTo(-sp_width, 0f)
        } else {
            path.rLineTo(progress * spaceL - dx, 0f)
            path.rLineTo(0f, -height)
            path.rLineTo(-(progress * spaceL - dx), 0f)
        }
        path.close()
        canvas.drawPath(path, paint)

        // Remaining part: from the progress edge to the rounded right end
        val path2 = Path()
        // Starts at the same x as the fill edge, so the two shapes meet without a gap.
        path2.moveTo(oval3.left + progress * spaceL, oval3.top)
        path2.rLineTo(0f, height)
        path2.rLineTo((100 - progress) * spaceL - radiu, 0f)
        path2.rQuadTo(radiu, 0f, radiu, -radiu)
        path2.rLineTo(0f, -(height - 2 * radiu))
        path2.rQuadTo(0f, -radiu, -radiu, -radiu)
        path2.rLineTo(-((100 - progress) * spaceL - radiu), 0f)
        path2.close()
        canvas.drawPath(path2, anPaint)
    }

    private var sumHeight = 0f
    private var sumWidth = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Stored for onDraw, which sizes the bar from these values.
        sumHeight = measuredHeight.toFloat()
        sumWidth = measuredWidth.toFloat()
    }

    /**
     * Values below 10 become 10 and values from 91 to 99 become 90, while every other value,
     * including 100 and above, is kept as given; for example 5 gives 10 and 95 gives 90.
     */
    fun setProgress(progress: Int) {
        if (progress < 10) {
            this.progress = 10
        } else if (progress in 91..99) {
            this.progress = 90
        }else{
            this.progress = progress
        }
        invalidate()
    }

}
