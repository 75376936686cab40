// Stand-in for NewbieGuide's Builder: collects the pages and listeners of one guide.
package com.app.hubert.guide.core

import android.app.Activity
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage

class Builder(internal val activity: Activity) {
    internal var label: String = ""
    internal var alwaysShow = false
    internal var onGuideChangedListener: OnGuideChangedListener? = null
    internal var onPageChangedListener: OnPageChangedListener? = null
    internal val pages = ArrayList<GuidePage>()

    /** Name the guide is remembered by, so it shows only once unless alwaysShow. */
    fun setLabel(label: String): Builder {
        this.label = label
        return this
    }

    fun alwaysShow(alwaysShow: Boolean): Builder {
        this.alwaysShow = alwaysShow
        return this
    }

    fun setOnGuideChangedListener(listener: OnGuideChangedListener?): Builder {
        onGuideChangedListener = listener
        return this
    }

    fun setOnPageChangedListener(listener: OnPageChangedListener?): Builder {
        onPageChangedListener = listener
        return this
    }

    fun addGuidePage(page: GuidePage): Builder {
        pages.add(page)
        return this
    }

    /**
     * This show() skips the library's check, which throws IllegalArgumentException when no label
     * was set.
     */
    fun show(): Controller {
        val controller = Controller(this)
        controller.show()
        return controller
    }
}
