/*
 * Asks the user to confirm leaving the quiz, with a title saying how many levels (num) remain and
 * that count highlighted in red. Confirm calls the optional listener and then dismisses, while
 * cancel only dismisses. The listener can be set either through the public property or through
 * setOnSelectConfirmListener.
 */
package com.yk.powersave.safeheart.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yk.powersave.safeheart.R
import com.blankj.utilcode.util.SpanUtils

/**
成语，退出答题时弹出来的提示
 */

class IdiomsRewardReminderDialog(context: Context, val num: Int) :
    BaseDialog(context, R.layout.dialog_idioms_reward_reminder) {

    var listener: OnSelectConfirmListener? = null

    interface OnSelectConfirmListener {
        fun confirm()
    }

    override fun init() {
        // The title is built from three appended spans. setForegroundColor colors only the most
        // recent append, so for num 3 only "3关" is red.
        SpanUtils.with(findViewById(R.id.tv_title))
            .append("还差")
            .append(num.toString() + "关")
            .setForegroundColor(Color.parseColor("#DD5657"))
            .append("就能升官啦！")
            .create()
        findViewById<TextView>(R.id.tv_content).setText("确认退出答题吗？")
        // Replaces the layout's background with the reminder image and hides the red packet image.
        findViewById<ConstraintLayout>(R.id.con_bg)
            .setBackgroundResource(R.mipmap.idioms_reminder_bg)
        findViewById<ImageView>(R.id.iv_red_packet).visibility = View.GONE
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The safe call means that, with no listener set, confirm just dismisses.
                listener?.confirm()
                dismiss()
            }

        })
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
    }

    override fun setWidthScale(): Float {
        return 1f
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

    fun setOnSelectConfirmListener(listener: OnSelectConfirmListener?) {
        this.listener = listener
    }
}
