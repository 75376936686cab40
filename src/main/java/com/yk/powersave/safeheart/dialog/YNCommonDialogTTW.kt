/*
 * Open fragment-dialog base that fills SLBaseDialogFragment's hooks with neutral defaults: layout
 * 0, no title, non-zero dim, centred gravity, no animations, not cancelable, width scale 1, zero
 * offsets and empty view setup. Subclasses override only what differs.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View

open class YNCommonDialogTTW : SLBaseDialogFragment() {


    /**
     * 0 is not a valid resource id, so a subclass has to return its own layout here.
     */
    override fun getLayoutId(): Int {

        return 0
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun dimAmountIsZero(): Boolean {
        return false
    }

    /**
     * Empty here, so dismissing runs no extra cleanup unless a subclass overrides it.
     */
    override fun dismissDialog() {}
    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun animIn(): Int {
        return 0
    }

    override fun animOut(): Int {
        return 0
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun viewCreated(v: View?, savedInstanceState: Bundle?) {
    }

    override fun setWidthScale(): Float {
        return 1f
    }

    override fun getX(): Int {
        return 0
    }

    override fun getY(): Int {
        return 0
    }


}
