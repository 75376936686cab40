package com.yk.powersave.safeheart.mine

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yk.powersave.safeheart.TestServer
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.viewmodel.SplashViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowToast
import java.util.UUID

/** Asks the replacement for a token the way the splash does and stores it where the app reads it. */
fun logIn() {
    TestServer.start()
    val splash = GlobalContext.get().koin.get<SplashViewModel>()
    splash.getToken(mapOf("appSource" to "axsdw", "did" to UUID.randomUUID().toString()))
    awaitMain { splash.tokenData.value != null }
    MmkvUtil.set("token", splash.tokenData.value!!.token)
}

/** The text of the latest toast: a plain Toast.makeText one or one with a custom view (utilcode's ToastUtils). */
fun lastToast(): String? {
    val toast = ShadowToast.getLatestToast() ?: return null
    ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }?.let { return it }
    return textIn(toast.view)
}

private fun textIn(view: View?): String? = when (view) {
    is TextView -> view.text?.toString()
    is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { textIn(view.getChildAt(it)) }.firstOrNull()
    else -> null
}
