/*
 * Base dialog that inflates a fixed layout, sizes its window by a width fraction, runs the
 * subclass setup and starts an optional enter animation. onCreate sets the content, then the
 * window size, then calls init, so init can already find the views.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.yk.powersave.safeheart.R

/**
 * 弹窗基类：内容为 layoutId 的布局，宽度为屏幕宽度乘以 setWidthScale()，显示时调用 init()。
 * setEnterAnim 返回的 AnimatorSet 在显示时播放。
 */
abstract class BaseDialog(context: Context, private val layoutId: Int) : Dialog(context, R.style.DialogEmpty) {

    abstract fun init()
    abstract fun setWidthScale(): Float
    abstract fun setEnterAnim(): Any?
    abstract fun setExitAnim(): Any?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        // For example, a 1080-pixel-wide screen with setWidthScale() of 0.8 gives an
        // 864-pixel-wide window, while the height wraps the content.
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        init()
    }

    /**
     * Every onStart, including each time the dialog is shown again, calls setEnterAnim and starts
     * the result only when it is an AnimatorSet.
     */
    override fun onStart() {
        super.onStart()
        (setEnterAnim() as? AnimatorSet)?.start()
    }
}
