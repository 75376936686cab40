// Stand-in for the talrevo SDK's YWallMsg: the EventBus message about the live wallpaper.
package com.talrevo.base.ywall.ybean

class YWallMsg(val type: Int)
