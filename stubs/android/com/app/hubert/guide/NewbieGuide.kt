// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide): entry point of the guide overlay.
package com.app.hubert.guide

import android.app.Activity
import com.app.hubert.guide.core.Builder

object NewbieGuide {

    @JvmStatic
    fun with(activity: Activity): Builder = Builder(activity)
}
