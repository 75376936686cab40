// Stand-in for the talrevo SDK's YIActivityUtil: the stack of open activities.
package com.talrevo.base.yuts

import android.app.Activity

class YIActivityUtil private constructor() {

    private val activities = ArrayList<Activity>()

    /** Adds the activity once; it is called both from onCreate and from every onResume. */
    fun addActivity(activity: Activity) {
        activities.removeAll { it.isFinishing || it.isDestroyed }
        if (!activities.contains(activity)) {
            activities.add(activity)
        }
    }

    /** Takes the activity off the stack and finishes it if it is still open. */
    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    /** Finishes every activity on the stack, top first. */
    fun popAllActivity() {
        val open = ArrayList(activities)
        activities.clear()
        for (i in open.indices.reversed()) {
            if (!open[i].isFinishing) {
                open[i].finish()
            }
        }
    }

    companion object {
        private val INSTANCE = YIActivityUtil()

        @JvmStatic
        fun getInstance(): YIActivityUtil = INSTANCE
    }
}
