/*
 * Centres its text both ways by setting gravity after the TextView constructor has run, so it
 * overrides any gravity from XML attributes; a later setGravity call still wins.
 */
package com.yk.powersave.safeheart.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * 文字居中显示的按钮文字
 */
@SuppressLint("AppCompatCustomView")
class CenterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
    }
}
