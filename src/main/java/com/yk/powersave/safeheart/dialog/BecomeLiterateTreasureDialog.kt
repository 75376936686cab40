/*
 * Full-width dialog without enter or exit animation. Its debounced confirm button sets the hosting
 * activity's result to RESULT_OK, finishes the activity and dismisses itself.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.ImageView
import app.ui.setDebouncedClick
import com.yk.powersave.safeheart.R

class BecomeLiterateTreasureDialog(val activity: Activity) :
    BaseDialog(activity, R.layout.dialog_become_literate_treasure) {

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 1f

    override fun init() {

        findViewById<ImageView>(R.id.become_literate_treasure_yes).setDebouncedClick {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            dismiss()
        }

    }
}
