// Stand-in for the talrevo SDK's ThreadUtils: hands on to AndroidUtilCode's ThreadUtils.
package com.talrevo.base.ybuts

object ThreadUtils {

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(runnable)
    }
}
