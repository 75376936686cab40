/*
 * Adds click helpers: click passes the View typed as itself, setDebouncedClick builds on it, and
 * both load helpers just run any callback.
 */
package app.ui

import android.app.Activity
import android.view.View

/**
 * View点击扩展函数
 *
 * 点击时把被点击的View按自身类型回调给 block
 */
fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener { v ->
        @Suppress("UNCHECKED_CAST")
        block(v as T)
    }
}

/**
 * 不加载广告，回调非空时直接执行
 *
 * @param onAdReady 回调
 */
fun Activity.loadGGIn(onAdReady: (() -> Unit)?) {
    onAdReady?.invoke()
}

/**
 * 不加载广告，回调非空时直接执行
 *
 * @param onAdReady 回调
 */
fun Activity.loadGGVideo(onAdReady: (() -> Unit)?) {
    onAdReady?.invoke()
}

/**
 * 防连点的点击：距上次回调不足 1 秒的点击被丢弃
 */
fun <T : View> T.setDebouncedClick(block: (T) -> Unit) {
    var lastClickTime = 0L
    click {
        val now = System.currentTimeMillis()
        // E.g. clicks at t, t+500 and t+1000 ms: the first and third run.
        if (now - lastClickTime >= 1000) {
            lastClickTime = now
            block(it)
        }
    }
}
