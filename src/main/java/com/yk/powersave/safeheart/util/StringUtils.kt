/*
 * Text helpers: one draws a trailing 元 in an amount at an absolute size in dp, the other tests for
 * null or empty.
 */
package com.yk.powersave.safeheart.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

object StringUtils {

    /**
     * 金额文字的末尾单位“元”用较小的字号（sizeDp）显示
     */
    fun getAmoutSmallText(text: String, sizeDp: Int): CharSequence {
        val span = SpannableString(text)
        if (text.endsWith("元")) {
            // The span covers only the last character, e.g. "12.5元" has length 5, so the span runs
            // from index 4 to 5.
            span.setSpan(AbsoluteSizeSpan(sizeDp, true), text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
