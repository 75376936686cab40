/*
 * Shows a loading dialog whose ProgressBar is set once to a fixed 70 in init; its layout comes
 * from getContentViewId, no enter or exit AnimatorSet is returned, and the width scale is 0.8f.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.ProgressBar
import com.yk.powersave.safeheart.R

/**
 * 加载中弹窗
 */
class LoadingDialog(val mContext: Context): TTWCommonDialog(mContext) {
    override fun init(){
        findViewById<ProgressBar>(R.id.rb_strength).setProgress(70)

    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_loading
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }


    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }
}
