/*
 * A TextView whose typeface comes from an integer attribute: the constructor reads it from the
 * FontTextView styleable and passes it to setFont, which callers can also use later.
 */
package com.yk.powersave.safeheart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yk.powersave.safeheart.R;

/**
 * 可通过属性设置字体的 TextView
 */
@SuppressLint("AppCompatCustomView")
public class FontTextView extends TextView {
    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.FontTextView);
        // Index 0 is the first attribute of the styleable. The default 0 means no font attribute
        // was given, and setFont ignores it.
        int resourceId = ta.getInteger(0, 0);
        ta.recycle();
        setFont(context,resourceId);
    }
    public void setFont(Context context,int resId){
        // Only positive ids are looked up, and a null typeface leaves the current one in place.
        if (resId > 0){
            Typeface typeface = TypefaceUtils.getTypeFace(context,resId);
            if (typeface != null){
                setTypeface(typeface);
            }
        }
    }
}
