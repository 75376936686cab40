/*
 * Shows a red packet dialog at full width whose close image and commit image both invoke the same
 * showAdListener callback.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.RxUtils

class GetRedPacketDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_get_red_packet) {
    /**
     * Nothing in this dialog dismisses it, so closing is left to the callback; if the callback is
     * null, neither tap has any effect.
     */
    var showAdListener: (() -> Unit)? = null

    override fun init() {

        // Tapping close runs the same callback as commit, so a caller cannot tell which of the two
        // images was tapped.
        RxUtils.doubleClick(findViewById<AppCompatImageView>(R.id.im_close), object : RxUtils.OnEvent {
            override fun onEventClick() {
                showAdListener?.invoke()
            }
        })

        RxUtils.doubleClick(findViewById<AppCompatImageView>(R.id.im_commit), object : RxUtils.OnEvent {
            override fun onEventClick() {
                showAdListener?.invoke()

            }
        })


    }

    override fun setExitAnim(): AnimatorSet? = null

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 1f
}
