/*
 * Lets content run under a transparent status bar. darkMode makes the bar transparent and lays the
 * window out behind it, and setPaddingSmart or setMargin then push a top bar down by the status
 * bar height. Both offset helpers mark the view with a tag keyed by its own id, so a second call
 * on the same view changes nothing.
 */
package com.yk.powersave.safeheart.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * 沉浸式状态栏：给顶部栏留出状态栏的高度，切换状态栏文字的深浅
 */
object StatusBarUtil {

    fun getStatusBarHeight(context: Context): Int {
        // Looks up the system dimen by name; if the platform has none, the height is 0 and the
        // other helpers add nothing.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** 顶部栏加高并在上方留出状态栏高度（只做一次） */
    fun setPaddingSmart(context: Context, view: View) {
        val height = getStatusBarHeight(context)
        if (view.getTag(view.id) == true) return
        view.setTag(view.id, true)
        val lp = view.layoutParams
        // Only a fixed positive height grows, so a 48 px bar under a 63 px status bar becomes 111
        // px tall with 63 px more top padding, and its content keeps its old height below the
        // padding.
        if (lp != null && lp.height > 0) {
            lp.height += height
        }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /** 顶部栏的上外边距加上状态栏高度（只做一次） */
    fun setMargin(context: Context, view: View) {
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (view.getTag(view.id) == true) return
        view.setTag(view.id, true)
        lp.topMargin += getStatusBarHeight(context)
        view.layoutParams = lp
    }

    /** 透明状态栏，dark 为 true 时状态栏文字为深色 */
    fun darkMode(activity: Activity, dark: Boolean = true) {
        val window = activity.window
        // Below API 23 nothing changes, because the light status bar flag exists only from API 23
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Colour 0 is fully transparent, so the content laid out behind the bar shows through
            // it.
            window.statusBarColor = 0
            var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (dark) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = flags
        }
    }
}
