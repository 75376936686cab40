/*
 * Maps a fontType value to a Typeface: 1 gives the default bold face and any other value gives
 * null.
 */
package com.yk.powersave.safeheart.view;

import android.content.Context;
import android.graphics.Typeface;

/**
 * FontTextView 的字体：按 fontType 属性的值取字体，没有对应字体时返回 null。
 */
public class TypefaceUtils {

    public static Typeface getTypeFace(Context context, int resId) {
        switch (resId) {
            case 1:
                // 数字粗体（转盘金币数）
                return Typeface.DEFAULT_BOLD;
            default:
                return null;
        }
    }
}
