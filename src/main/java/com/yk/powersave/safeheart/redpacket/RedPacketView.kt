/*
 * Custom view that animates falling packet bitmaps and lets the user tap them. While running, a
 * frame Runnable posted every FRAME_MS calls step. step may spawn a packet at a random x just
 * above the top edge, then moves every packet down and drops those below the bottom. onDraw paints
 * what remains, and a tap during a run removes the topmost packet under the finger.
 */
package com.yk.powersave.safeheart.redpacket

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.yk.powersave.safeheart.R
import java.util.Random

/**
 * 红包雨：start() 后红包不断从顶部随机位置落下，点中的红包消失并回调 OnRedPacketClickListener
 */
class RedPacketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnRedPacketClickListener {
        fun onRedPacketClickListener(redPacket: RedPacket?, fy: Float)
    }

    /**
     * Decoded once per view and shared by every packet, each of which takes its size from this
     * bitmap.
     */
    private val bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.red_packet)
    private val packets = mutableListOf<RedPacket>()
    private val random = Random()
    private var listener: OnRedPacketClickListener? = null
    private var running = false
    /**
     * Milliseconds since the last spawn; start sets it to SPAWN_MS so the very first frame spawns
     * a packet.
     */
    private var sinceSpawn = 0L

    /** 正在下落的红包 */
    val redPackets: List<RedPacket>
        get() = packets

    private val frame = object : Runnable {
        override fun run() {
            // This check ends the loop even if a frame was already queued when stop ran.
            if (!running) return
            step()
            invalidate()
            postDelayed(this, FRAME_MS)
        }
    }

    fun setOnRedPacketClickListener(listener: OnRedPacketClickListener) {
        this.listener = listener
    }

    /** 清空并开始下红包 */
    fun start() {
        // Stopping first ensures a restart never leaves two frame loops posted at once.
        stop()
        packets.clear()
        sinceSpawn = SPAWN_MS
        running = true
        post(frame)
    }

    /** 停止下落，已落下的红包留在原处 */
    fun stop() {
        running = false
        removeCallbacks(frame)
    }

    private fun step() {
        sinceSpawn += FRAME_MS
        // Nothing spawns until the view is wider than the bitmap, which also keeps the bound
        // passed to nextInt positive.
        if (sinceSpawn >= SPAWN_MS && width > bitmap.width) {
            sinceSpawn = 0
            // Speed is in pixels per millisecond. For example, height 1800 over 3000 ms is 0.6,
            // and the random factor from 0.8 up to 1.2 gives 0.48 to 0.72, so a fall takes roughly
            // 2.5 to 3.75 seconds.
            val speed = height / FALL_MS.toFloat() * (0.8f + random.nextFloat() * 0.4f)
            packets.add(
                RedPacket(
                    random.nextInt(width - bitmap.width),
                    -bitmap.height.toFloat(),
                    bitmap.width,
                    bitmap.height,
                    speed
                )
            )
        }
        val iterator = packets.iterator()
        while (iterator.hasNext()) {
            val packet = iterator.next()
            // Each frame adds speed times 16 ms, for example 0.6 times 16 is 9.6 pixels.
            packet.y += packet.speed * FRAME_MS
            // A packet is removed only once its top edge passes the bottom, so it has fully left
            // the view.
            if (packet.y > height) {
                iterator.remove()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (packet in packets) {
            canvas.drawBitmap(bitmap, packet.x.toFloat(), packet.y, null)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && running) {
            // 取最上层（最后画的）被点中的红包
            val packet = packets.lastOrNull { it.isContains(event.x, event.y) } ?: return true
            packets.remove(packet)
            invalidate()
            // The listener gets the packet that was already removed, so its position is still
            // known, together with the y of the touch.
            listener?.onRedPacketClickListener(packet, event.y)
            return true
        }
        // While running, a non-DOWN event is consumed. When stopped, every event, including DOWN,
        // returns false and passes on.
        return running
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * A 16 ms frame gives about 62 frames per second.
         */
        private const val FRAME_MS = 16L
        /** 每隔多久落下一个红包 */
        private const val SPAWN_MS = 300L
        /** 红包从顶部落到底部大约用时 */
        private const val FALL_MS = 3000L
    }
}
