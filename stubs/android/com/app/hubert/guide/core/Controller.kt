// Stand-in for NewbieGuide's Controller: lays the guide pages over the activity's content, one at a time.
package com.app.hubert.guide.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class Controller internal constructor(private val builder: Builder) {

    private val activity = builder.activity
    private var overlay: FrameLayout? = null
    private var current = -1

    /** Shows the first page, unless the label was shown before and alwaysShow is off. */
    fun show() {
        if (builder.pages.isEmpty()) return
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (!builder.alwaysShow && builder.label.isNotEmpty() && prefs.getBoolean(builder.label, false)) return
        if (builder.label.isNotEmpty()) {
            prefs.edit().putBoolean(builder.label, true).apply()
        }
        showPage(0)
        builder.onGuideChangedListener?.onShowed(this)
    }

    fun showPage(position: Int) {
        if (position !in builder.pages.indices) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        overlay?.let { content.removeView(it) }

        val page = builder.pages[position]
        val layer = FrameLayout(activity)
        layer.setBackgroundColor(page.backgroundColor)
        // The layer takes every touch, so the screen underneath can't be used while the guide shows.
        layer.isClickable = true
        val view = LayoutInflater.from(activity).inflate(page.layoutResId, layer, false)
        layer.addView(view)
        for (id in page.clickToNextIds) {
            view.findViewById<View>(id)?.setOnClickListener { showNextPage() }
        }
        if (page.everywhereCancel) {
            layer.setOnClickListener { showNextPage() }
        }
        content.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = layer
        current = position

        page.onLayoutInflatedListener?.onLayoutInflated(view, this)
        builder.onPageChangedListener?.onPageChanged(position)
    }

    /** The next page, or the end of the guide after the last one. */
    fun showNextPage() {
        if (current < builder.pages.size - 1) {
            showPage(current + 1)
        } else {
            remove()
        }
    }

    fun remove() {
        val layer = overlay ?: return
        (layer.parent as? ViewGroup)?.removeView(layer)
        overlay = null
        current = -1
        builder.onGuideChangedListener?.onRemoved(this)
    }

    private companion object {
        const val PREFS = "NewbieGuide"
    }
}
