/*
 * Shows a short toast centred on the screen, taking its context from TTWMyApplication.CONTEXT, so
 * callers pass only the text.
 */
package com.yk.powersave.safeheart.util

import android.view.Gravity
import android.widget.Toast
import com.yk.powersave.safeheart.app.TTWMyApplication

/** 屏幕中间显示的短提示 */
object CenterToastUtil {
    fun showShort(text: String) {
        val toast = Toast.makeText(TTWMyApplication.CONTEXT, text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
