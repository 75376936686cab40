// Stand-in for the talrevo SDK's SizeUtils: hands on to AndroidUtilCode's SizeUtils.
package com.talrevo.base.ybuts

object SizeUtils {

    @JvmStatic
    fun dp2px(dpValue: Float): Int = com.blankj.utilcode.util.SizeUtils.dp2px(dpValue)
}
