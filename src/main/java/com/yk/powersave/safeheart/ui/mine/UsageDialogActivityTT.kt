/*
 * A dialog-style activity pinned to the bottom of the screen that plays a frame animation from its
 * layout and stops it when the activity is destroyed.
 */
package com.yk.powersave.safeheart.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.yk.powersave.safeheart.R

class UsageDialogActivityTT : AppCompatActivity() {

    private var drawable: AnimationDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_dialog_tt)

        // Bottom gravity, together with the full-width and wrap-content height set below, makes
        // the window a sheet along the bottom edge.
        window.setGravity(Gravity.BOTTOM)

        //获得窗体的属性
        val lp: WindowManager.LayoutParams = window.attributes
        //窗体的宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT//宽高可设置具体大小

        //窗体的高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        //设置窗体的属性
        window.attributes = lp

        // The cast throws if the ImageView's drawable is null or is not an AnimationDrawable.
        drawable = findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        drawable?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the animation only if it is still running.
        if (drawable != null && drawable!!.isRunning()) {
            drawable!!.stop()
        }
    }
}
