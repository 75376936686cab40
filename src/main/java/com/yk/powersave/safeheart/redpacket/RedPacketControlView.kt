/*
 * Frame layout that stacks the falling-packet view under a centered cash label and a countdown
 * aligned to the end. A Runnable posted once a second lowers timeLeft and updates the label. At
 * zero it stops the packet view and calls the end listener; otherwise it posts itself again.
 * Attaching to a window starts a round, setReset zeroes the label and restarts, and detaching
 * removes the tick and stops the packets.
 */
package com.yk.powersave.safeheart.redpacket

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * 红包雨场地：下落的红包、顶部已得现金豆和剩余秒数。显示后开始，RAIN_SECONDS 秒后停止并回调 OnRedRainEndListener；
 * setReset() 清零重新开始
 */
class RedPacketControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnRedRainEndListener {
        fun OnRedRainEnd()
    }

    val redPacketView: RedPacketView = RedPacketView(context)
    val mTvCashBean: TextView = TextView(context)
    private val mTvTime: TextView = TextView(context)
    private var listener: OnRedRainEndListener? = null
    /**
     * Seconds left in the current round; start() resets it to RAIN_SECONDS.
     */
    private var timeLeft = RAIN_SECONDS

    /**
     * Starting from 10, the first tick shows 9s one second after start and the tenth tick shows 0s
     * and ends the round, so a round lasts ten seconds.
     */
    private val tick = object : Runnable {
        override fun run() {
            timeLeft--
            mTvTime.text = "${timeLeft}s"
            if (timeLeft <= 0) {
                redPacketView.stop()
                // The tick is not posted again here, so the countdown stays at 0s until start runs
                // again.
                listener?.OnRedRainEnd()
            } else {
                postDelayed(this, 1000)
            }
        }
    }

    init {
        addView(redPacketView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // This is 60 dp in pixels, for example 180 px at density 3. The timer's end margin is a
        // third of it, 60 px.
        val top = (60 * resources.displayMetrics.density).toInt()
        mTvCashBean.text = "0现金豆"
        mTvCashBean.setTextColor(Color.WHITE)
        mTvCashBean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        addView(mTvCashBean, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply { topMargin = top })
        mTvTime.setTextColor(Color.WHITE)
        mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        addView(mTvTime, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.END).apply { topMargin = top; marginEnd = top / 3 })
    }

    fun setOnRedRainEndListener(listener: OnRedRainEndListener) {
        this.listener = listener
    }

    /** 现金豆清零，重新下一场红包雨 */
    fun setReset() {
        mTvCashBean.text = "0现金豆"
        start()
    }

    private fun start() {
        // Removing the pending tick first keeps only one tick queued, so calling start twice does
        // not make the clock run at double speed.
        removeCallbacks(tick)
        timeLeft = RAIN_SECONDS
        mTvTime.text = "${timeLeft}s"
        redPacketView.start()
        postDelayed(tick, 1000)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        // Stops the countdown, so no tick runs or calls the listener after the view has left the
        // window.
        removeCallbacks(tick)
        redPacketView.stop()
        super.onDetachedFromWindow()
    }

    companion object {
        /** 一场红包雨的秒数 */
        const val RAIN_SECONDS = 10
    }
}
