/*
 * Runs a red packet rain round: each tapped packet adds 10 to a count capped at 200, pops a scaled
 * copy of the packet bitmap where it was tapped, and shows the new total once that pop animation
 * ends. When the control view reports that the rain has ended, the count goes to the reward
 * dialog. The dialog's dismiss callback either resets the game for another round or broadcasts a
 * coin update and closes the screen. Every pop view shares one decoded bitmap.
 */
package com.yk.powersave.safeheart.redpacket

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.MessageEvent
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import org.greenrobot.eventbus.EventBus

class RedPacketActivity : TTWBaseActivity() {
    /**
     * Created once and reused across rounds; showResultDialog sets its listener and count again
     * each time.
     */
    var redRainRewardDialog : RedRainRewardDialog? = null
    /**
     * Bean count for the current round, in steps of 10; it goes back to 0 only when the dialog is
     * closed with isClose true.
     */
    var clickNum = 0
    /**
     * Decoded once here and given to every pop view, so taps don't decode the resource again.
     */
    var bitmap : Bitmap? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_red_packet
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()
        bitmap = BitmapFactory.decodeResource(resources, R.mipmap.red_packet)
        findViewById<RedPacketControlView>(R.id.red_packet_view)!!.redPacketView.setOnRedPacketClickListener(object : RedPacketView.OnRedPacketClickListener{
            override fun onRedPacketClickListener(redPacket: RedPacket?, fy: Float) {
                // Cap: after 20 counted taps the count is 200, so later taps in the round add
                // nothing and show no pop.
                if(clickNum < 200) {
                    clickNum += 10
                    val view = ImageView(this@RedPacketActivity)
                    findViewById<RelativeLayout>(R.id.rl_container).addView(view)
                    view.setImageBitmap(bitmap)
                    // The horizontal position comes from the packet itself and the vertical one
                    // from the callback's fy argument.
                    view.setX(redPacket!!.x.toFloat())
                    view.setY(fy)
                    var set = AnimatorSet()
                    val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.2f)
                    val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.2f)
                    set.playTogether(scaleX, scaleY)
                    set.setInterpolator(DecelerateInterpolator())
                    set.setDuration(500)
                    set.start()
                    set.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            findViewById<RelativeLayout>(R.id.rl_container).removeView(view)
                            // The label changes only after the 500 ms pop ends, so it can trail
                            // the count during quick taps.
                            findViewById<RedPacketControlView>(R.id.red_packet_view).mTvCashBean.text = clickNum.toString() + "现金豆"
                        }
                    })
                }
            }
        })
        findViewById<RedPacketControlView>(R.id.red_packet_view).setOnRedRainEndListener(object : RedPacketControlView.OnRedRainEndListener{
            override fun OnRedRainEnd() {
                showResultDialog()
            }
        })
    }

    private fun showInter() {
    }

    private fun showResultDialog() {
        // The dialog is built lazily on the first round's end and kept for later rounds.
        if (redRainRewardDialog==null) {
            redRainRewardDialog = RedRainRewardDialog(this)
        }
        redRainRewardDialog!!.setDismissListener(object : RedRainRewardDialog.DismissListener{
            override fun onDismiss(isClose: Boolean) {
                // isClose true means close or restart: reset the count and the rain. False comes
                // only after a successful claim, so the coin update is posted before the screen
                // finishes.
                if(isClose){
                    clickNum = 0
                    findViewById<RedPacketControlView>(R.id.red_packet_view).setReset()
                }else{
                    showInter()
                    showFirstTipDialog()
                    EventBus.getDefault().post(MessageEvent("", "updateCoin"))
                    finish()
                }
            }

        })
        // The count must be set before showing, because the dialog reads num once when its view is
        // created.
        redRainRewardDialog!!.num = clickNum
        redRainRewardDialog!!.showDialog(supportFragmentManager)
    }

    private fun showFirstTipDialog() {
    }
}
