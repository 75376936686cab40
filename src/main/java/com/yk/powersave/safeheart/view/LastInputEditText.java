/*
 * An EditText that keeps a collapsed cursor at the end of its text: whenever the selection becomes
 * a single caret, it is moved to the end, while range selections are left as made.
 */
package com.yk.powersave.safeheart.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {

        super.onSelectionChanged(selStart, selEnd);
        if (selStart == selEnd) {
            setSelection(Objects.requireNonNull(getText()).length());
        }

    }

}
