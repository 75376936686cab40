/*
 * Draws its text with a moving multicolour gradient. setTypee(1) builds a horizontal
 * LinearGradient across the width recorded by onSizeChanged and installs it as the paint's shader.
 * onDraw then shifts that gradient a step per frame and schedules the next redraw. setTypee(2)
 * replaces the shader and nulls the matrix, and only that stops the redraw loop. setTypee(1) does
 * nothing until a width is known, so it must be called after layout.
 */
package com.yk.powersave.safeheart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FlashTextView extends AppCompatTextView {

    public LinearGradient mLinearGradient;
    public Matrix mGradientMatrix;
    public Paint mPaint;
    public int mViewWidth;
    public int mTransalte;

    public FlashTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Reports focus unconditionally, so TextView behaviour that depends on focus runs as if the
     * view were focused.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if (mGradientMatrix != null){
            // Advances only after setTypee(1) has created the matrix. Steps a fifth of the width
            // per draw and drops back one width once past twice the width, e.g. width 500: 100,
            // 200 … 1000, then 1100 becomes 600. The shifted gradient shows on the next draw.
            mTransalte += mViewWidth / 5;
            if (mTransalte > 2 * mViewWidth) {
                mTransalte = mTransalte - mViewWidth;
            }
            mGradientMatrix.setTranslate(mTransalte, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            // Redrawing about every 100 ms keeps the animation looping for as long as the matrix
            // exists.
            postInvalidateDelayed(100);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is captured only once, so later size changes keep the gradient at the first
        // width.
        if (mViewWidth ==0){
            mViewWidth = getMeasuredWidth();
        }

    }





    public void setTypee(int type){
        if (type == 1){
            if (mViewWidth > 0) {
            /*设置渐变样式*/
                mPaint = getPaint();
                // MIRROR tiling reflects the gradient beyond the view width, so translated
                // positions are still filled with colour.
                mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0, new int[]{0xFFFF8100,0xFFFFF901,0xFF46FF03,0xFF06FFB8,0xFF00E8FF,0xFF0296FF,0xFF0214FF,0xFF8200FF,0xFFBE01FF,0xFFFF0096,0xFFFF0000}, null, Shader.TileMode.MIRROR);
                mPaint.setShader(mLinearGradient);
                mGradientMatrix = new Matrix();
            }
        }else if (type == 2){
            /*清除渐变样式*/
            mPaint = getPaint();
            mPaint.setShader(new Shader());
            mGradientMatrix = null;
        }
        invalidate();
    }
}
