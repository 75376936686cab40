/*
 * Shows the coin and ingot totals earned after an idiom answer, plays the coin sound and loads a
 * native ad into the dialog. Each of its three buttons is wired through RxUtils.doubleClick to
 * closeDialog. closeDialog dismisses this dialog and then either shows the promotion success
 * dialog for a milestone score or finishes the hosting activity. A progress of 100 or more also
 * opens the withdraw reminder when the dialog starts. The context passed in must be an Activity
 * for these casts to succeed.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.SoundUtils

class IdiomsAnswerFiveResultDialog(
    val mContext: Context,
    val coin: Int? = 0,
    val ingot: Int? = 0,
    val progress: Int? = 0) :
    BaseDialog(mContext,R.layout.dialog_idioms_answer_five_result) {

    override fun setWidthScale(): Float {
        return 1.0f
    }

    override fun init() {
        SoundUtils.playSound("coin")
        LoadUtils.loadNative(mContext,findViewById<FrameLayout>(R.id.fl_newuser_next))
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_close), object : RxUtils.OnEvent {
            override fun onEventClick() {
                closeDialog()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_happy), object : RxUtils.OnEvent{
            override fun onEventClick() {
                closeDialog()
            }
        })
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_get_now), object : RxUtils.OnEvent{
            override fun onEventClick() {
                closeDialog()
            }
        })
        findViewById<TextView>(R.id.tv_1).text = coin.toString()
        findViewById<TextView>(R.id.tv_2).text = ingot.toString()
        // A null progress counts as 0 and opens nothing, while 100 or 120 opens the withdraw
        // reminder.
        if(progress ?: 0 >= 100){
            val dialog = WithdrawReminderDialog(mContext as Activity)
            if(!(mContext as Activity).isFinishing && !dialog.isShowing){
                dialog.show()
            }

        }
    }

    private fun closeDialog(){
        this.dismiss()
        // Milestone scores show the success dialog, any other score closes the activity
        when(MmkvUtil.getInt("Idioms_score", 0)){
            1,10,50,100,300,600,1000 -> {
                try {
                    val dialog = IdiomsShengGuanSuccessDialog(mContext)
                    if(!(mContext as Activity).isFinishing){
                        dialog.show()
                    }
                }catch (e: Exception){

                }
            }
            else -> (mContext as Activity).finish()
        }
    }

    override fun setEnterAnim() = null

    override fun setExitAnim()= null

}
