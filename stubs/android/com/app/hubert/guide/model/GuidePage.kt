// Stand-in for NewbieGuide's GuidePage: one page of the guide, a layout laid over the screen.
package com.app.hubert.guide.model

import androidx.annotation.LayoutRes
import com.app.hubert.guide.listener.OnLayoutInflatedListener

class GuidePage {
    @LayoutRes
    internal var layoutResId = 0
    internal var clickToNextIds = IntArray(0)
    internal var everywhereCancel = true
    internal var backgroundColor = 0xB2000000.toInt()
    internal var onLayoutInflatedListener: OnLayoutInflatedListener? = null

    /** The layout of the page; a click on any of [ids] in it goes on to the next page. */
    fun setLayoutRes(@LayoutRes resId: Int, vararg ids: Int): GuidePage {
        layoutResId = resId
        clickToNextIds = ids
        return this
    }

    /** Whether a tap anywhere goes on to the next page. */
    fun setEverywhereCancelable(cancelable: Boolean): GuidePage {
        everywhereCancel = cancelable
        return this
    }

    fun setOnLayoutInflatedListener(listener: OnLayoutInflatedListener): GuidePage {
        onLayoutInflatedListener = listener
        return this
    }

    companion object {
        @JvmStatic
        fun newInstance(): GuidePage = GuidePage()
    }
}
