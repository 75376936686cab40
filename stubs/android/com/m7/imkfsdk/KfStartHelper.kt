// Stand-in for 7moor's KfStartHelper: the 7moor chat server can't be had, so starting a chat only tells
// the user the service is not available.
package com.m7.imkfsdk

import android.app.Activity
import android.widget.Toast

class KfStartHelper(private val activity: Activity) {

    fun initSdkChat(accessId: String, userName: String?, userId: String?) {
        if (activity.isFinishing) return
        Toast.makeText(activity, "在线客服暂不可用，请稍后再试～", Toast.LENGTH_SHORT).show()
    }
}
