/*
 * Throttles view clicks with RxBinding. doubleClick passes the first click in each two-second
 * window to OnEvent and drops every click after it within that window.
 */
package com.yk.powersave.safeheart.util

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import rx.functions.Action1
import java.util.concurrent.TimeUnit

object RxUtils {

    private var onevent : OnEvent? = null

    fun doubleClick(view: View, onEvent: OnEvent) {

        RxView.clicks(view).throttleFirst(2, TimeUnit.SECONDS).subscribe(object : Action1<Void?> {
            override fun call(aVoid: Void?) {
                onEvent.onEventClick()

            }
        })
    }

    interface OnEvent {
        fun onEventClick()
    }
}
