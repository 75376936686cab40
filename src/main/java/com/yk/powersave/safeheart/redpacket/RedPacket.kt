package com.yk.powersave.safeheart.redpacket

/**
 * 一个下落中的红包：左上角 (x, y)，大小 width × height，每毫秒下落 speed 像素
 */
class RedPacket(var x: Int, var y: Float, val width: Int, val height: Int, val speed: Float) {

    /** 点 (px, py) 是否落在红包上 */
    fun isContains(px: Float, py: Float): Boolean =
        px >= x && px <= x + width && py >= y && py <= y + height
}
