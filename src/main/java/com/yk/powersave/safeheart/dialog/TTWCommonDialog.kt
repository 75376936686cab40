/*
 * Passes layout id 0 to BaseDialog and replaces any 0 with getContentViewId() when the content
 * view is set. Subclasses therefore name their layout through that method.
 */
package com.yk.powersave.safeheart.dialog

import android.content.Context

/**
 * 弹窗基类：布局由 getContentViewId() 给出
 */
abstract class TTWCommonDialog(context: Context) : BaseDialog(context, 0) {

    abstract fun getContentViewId(): Int

    override fun setContentView(layoutResID: Int) {
        super.setContentView(if (layoutResID == 0) getContentViewId() else layoutResID)
    }
}
