// Stand-in for NewbieGuide's OnLayoutInflatedListener: gets a page's inflated layout.
package com.app.hubert.guide.listener

import android.view.View
import com.app.hubert.guide.core.Controller

fun interface OnLayoutInflatedListener {
    fun onLayoutInflated(view: View, controller: Controller)
}
