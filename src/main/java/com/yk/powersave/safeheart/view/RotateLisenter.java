/*
 * Callback taking a position with a string code, and taking a value animator.
 */
package com.yk.powersave.safeheart.view;

import android.animation.ValueAnimator;

public interface RotateLisenter {
    void setValue(int position, String code);

    void setValueAnimator(ValueAnimator valueAnimator);
}
