/*
 * Draws a horizontal bar: a rounded background band centred vertically, with a rounded fill drawn
 * over it. The fill's width is a fraction of the track between the horizontal paddings. The
 * constructor reads sizes, colours and radii from styled attributes before the paints are set up.
 * onSizeChanged lays out both rectangles, and updateProgress recomputes the fill whenever the
 * fraction changes. A value set before the view has a size is posted to run later, and animated
 * changes step the fill through a ValueAnimator.
 */
package com.yk.powersave.safeheart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yk.powersave.safeheart.R;

public class ProgressView extends View {
    public int backgroundColor;
    public RectF backgroundRect = new RectF();
    public int backgroundRadius;
    /**
     * Fraction of the track to fill, multiplied straight into the inner width: 0 is empty and 1
     * reaches the right padding. Nothing here clamps it.
     */
    public float percent;
    public Paint progressPaint = new Paint();
    public int progressColor;
    public RectF progressRect = new RectF();
    public int progressRadius;
    public int progressHeight;
    public int minHeight;
    public Paint backgroundPaint = new Paint();
    public int horizontalPadding;

    /**
     * Static forwarders that let the inner listener and runnable reach the private update methods.
     */
    public static void applyPercent(ProgressView progressView, float percent) {
        progressView.updateProgress(percent);
    }

    public static void applyPercentAnimated(ProgressView progressView, boolean animated, float percent, int duration) {
        progressView.setPercentWithAnimation(animated, percent, duration);
    }

    /**
     * The fill runs from the left padding to padding plus the fraction of the inner width, and is
     * centred with integer division. Example: width 300, padding 10 and percent 0.5 give a right
     * edge of 10 + 280 * 0.5 = 150. Height 60 with progressHeight 36 gives top 12 and bottom 48.
     */
    private void updateProgress(float percent) {
        this.percent = percent;
        progressRect.set(horizontalPadding,
                (getHeight() - progressHeight) / 2,
                horizontalPadding + (getWidth() - horizontalPadding * 2) * percent,
                progressHeight + (getHeight() - progressHeight) / 2);
        // Schedules onDraw so that the new rectangle appears.
        invalidate();
    }

    public ProgressView(Context context) {
        this(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Values are read by fixed index: 0 background colour, 1 minimum height, 2 background
        // radius, 3 horizontal padding, 4 progress colour, 5 progress height and 6 progress
        // radius. The defaults are in pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        minHeight = typedArray.getDimensionPixelSize(1, 36);
        backgroundColor = typedArray.getColor(0, 0xFFF6F6F6);
        backgroundRadius = typedArray.getDimensionPixelSize(2, 18);
        progressHeight = typedArray.getDimensionPixelSize(5, 36);
        progressColor = typedArray.getColor(4, 0xFFFF630E);
        progressRadius = typedArray.getDimensionPixelSize(6, 18);
        horizontalPadding = typedArray.getDimensionPixelSize(3, 0);
        // Returns the array to the framework, so it must not be read after this point.
        typedArray.recycle();
    }

    private void initPaint(Paint paint, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The background spans the full width with height minHeight, centred; h 60 and minHeight
        // 36 give 12 to 48.
        backgroundRect.set(0, (h - minHeight) / 2.0F, w, minHeight + (h - minHeight) / 2.0F);
        // Starts the fill at zero width. updateProgress then rebuilds it from the stored percent,
        // so a value set before layout shows at the new size.
        progressRect.set(horizontalPadding,
                (h - progressHeight) / 2.0F,
                horizontalPadding,
                progressHeight + (h - progressHeight) / 2.0F);
        updateProgress(percent);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the height at least minHeight so the background band fits inside the view.
        setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), minHeight));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn first so that the fill paints over it.
        canvas.drawRoundRect(backgroundRect, backgroundRadius, backgroundRadius, backgroundPaint);
        canvas.drawRoundRect(progressRect, progressRadius, progressRadius, progressPaint);

    }

    public void setPercent(float percent, boolean animated) {
        // Uses a default animation length of 750 ms.
        setPercentDuration(percent, animated, 750);
    }

    public void setPercentDuration(float percent, boolean animated, int duration) {
        // Before the first layout the width and height are 0, so the fill would be computed
        // against no size. The request is instead posted to the UI queue, and the runnable does
        // not check the size again.
        if (getWidth() > 0 && getHeight() > 0) {
            setPercentWithAnimation(animated, percent, duration);
        } else {
            post(new DeferredPercentRunnable(this, animated, percent, duration));
        }
    }

    private void setPercentWithAnimation(boolean animated, float percent, int duration) {
        if (animated) {
            // Animates from the stored fraction to the target. Each frame passes through
            // AnimationUpdateListener into updateProgress, so this.percent follows the animated
            // value.
            ValueAnimator animator = ValueAnimator.ofFloat(this.percent, percent).setDuration(duration);
            animator.addUpdateListener(new AnimationUpdateListener(this));
            animator.start();
        } else {
            updateProgress(percent);
        }
    }

    public void setCurrentPercent(float percent) {
        // Sets the value at once, without animation.
        setPercent(percent, false);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are read before initPaint because the paints take their colours from them.
     */
    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initPaint(backgroundPaint, backgroundColor);
        initPaint(progressPaint, progressColor);
    }

    public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public ProgressView progressView;

        public AnimationUpdateListener(ProgressView progressView) {
            this.progressView = progressView;
        }

        public void onAnimationUpdate(ValueAnimator animation) {
            // ofFloat yields a boxed Float on each frame.
            float percent = ((Float) animation.getAnimatedValue()).floatValue();
            ProgressView.applyPercent(this.progressView, percent);
        }
    }

    /**
     * Holds the arguments of a deferred percent change until the posted run applies them.
     */
    public class DeferredPercentRunnable implements Runnable {
        public boolean animated;
        public int duration;
        public float percent;
        public ProgressView progressView;

        public DeferredPercentRunnable(ProgressView progressView, boolean animated, float percent, int duration) {
            this.progressView = progressView;
            this.animated = animated;
            this.percent = percent;
            this.duration = duration;
        }

        public void run() {
            ProgressView.applyPercentAnimated(this.progressView, this.animated, this.percent, this.duration);
        }
    }
}
