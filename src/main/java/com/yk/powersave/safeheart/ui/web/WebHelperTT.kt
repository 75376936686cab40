/*
 * Builds an explicit intent that carries a URL, a title and an integer type under the three key
 * constants declared below, then starts HtmlActivityTT with it.
 */
package com.yk.powersave.safeheart.ui.web

import android.content.Context
import android.content.Intent

object WebHelperTT {

    /**
     * 跳转到WebView
     */
    fun showWeb(context: Context?, url: String?, title: String?, type: Int = 0) {
        val intent = Intent()
        intent.putExtra(ARG_URL, url)
        intent.putExtra(ARG_TITLE, title)
        intent.putExtra(ARG_TYPE, type)
        // A null context throws here before anything starts; a null url or title is passed on as a
        // null extra.
        intent.setClass(context!!, HtmlActivityTT::class.java)
        context.startActivity(intent)
    }

    const val ARG_URL = "url"//地址

    const val ARG_TITLE = "title"//标题

    const val ARG_TYPE = "type"//类型
}
