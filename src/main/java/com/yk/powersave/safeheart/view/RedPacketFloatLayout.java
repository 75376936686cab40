/*
 * Moves itself around its parent's visible area in straight diagonal runs. An integer animator
 * drives x from the current position to the left or right limit, and each frame derives y from the
 * horizontal distance and a random angle. Reaching the top or bottom limit flips the vertical
 * direction and cancels the animator. Its end listener then starts a fresh run from the current
 * spot unless motion was cancelled. Visibility controls everything: VISIBLE starts motion once the
 * parent's bounds are known, and any other value stops it.
 */
package com.yk.powersave.safeheart.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.Random;

public class RedPacketFloatLayout
        extends FrameLayout {
    /**
     * The end listener reads this flag to choose between starting another run and clearing
     * running.
     */
    public boolean cancelled;
    public int targetX;
    public int startX;
    public int startY;
    public Random random = new Random();
    /**
     * Angle in degrees from vertical, since y changes by x distance / tan(angle). It is re-chosen
     * for each run.
     */
    public int angle = 60;
    /**
     * Time in milliseconds to cross the whole horizontal range.
     */
    public long duration = 5000;
    public boolean running;
    public boolean movingRight;
    public boolean movingDown;
    public ValueAnimator valueAnimator;
    /**
     * The parent's visible bounds in its own coordinates, empty until initRect fills it and then
     * kept.
     */
    public Rect rect = new Rect();

    public RedPacketFloatLayout(Context context) {
        this(context, null);
    }

    /**
     * A started animator's cancel triggers onAnimationEnd, which sees cancelled and clears
     * running; otherwise running is cleared here.
     */
    private void cancle() {
        this.cancelled = true;
        if (this.valueAnimator != null && this.valueAnimator.isStarted()) {
            this.valueAnimator.cancel();
        } else {
            this.running = false;
        }
    }

    /**
     * The running check stops re-entry, since setStatu's own setVisibility(VISIBLE) calls begin
     * again. Setting INVISIBLE first goes through the override and sets cancelled, and the later
     * VISIBLE in setStatu clears it.
     */
    private void begin(boolean randomStart) {
        if (!this.running) {
            this.cancelled = false;
            if (randomStart) {
                setVisibility(View.INVISIBLE);
            }
            this.running = true;
            // The parent's bounds are unknown before layout, so this waits for a global layout
            // pass. The listener removes itself and continues only if the layout is still running.
            if (this.rect.isEmpty()) {
                getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener(this, randomStart));
            } else {
                setStatu(randomStart);
            }
        }
    }

    public final void initRect() {
        if (this.rect.isEmpty()) {
            ((ViewGroup) getParent()).getLocalVisibleRect(this.rect);
        }
    }

    public final void startMove() {
        // Moves only when the bounds are larger than this view on both axes.
        if ((this.rect.width() > getWidth()) && (this.rect.height() > getHeight())) {
            if (this.valueAnimator != null) {
                // Listeners are removed before cancelling so that the old animator's end callback
                // does not start another run.
                this.valueAnimator.removeAllListeners();
                if (this.valueAnimator.isRunning()) {
                    this.valueAnimator.cancel();
                }
                this.valueAnimator = null;
            }
            startY = (int) getY();
            // Gives 30 to 69 degrees.
            angle = (this.random.nextInt(40) + 30);
            updateEdgeState();
            this.valueAnimator = ObjectAnimator.ofInt(new int[]{this.startX, this.targetX});
            int d = Math.abs(this.startX - this.targetX);
            // The duration scales with the share of the full range. rect.right 1080 and width 200
            // give a range of 880, so a 440 px run lasts 440 / 880 * 5000 = 2500 ms.
            this.valueAnimator.setDuration((long) Math.abs((float) d / (this.rect.right - getWidth()) * this.duration));
            this.valueAnimator.addUpdateListener(new UpdateLisenter(this, d));
            this.valueAnimator.addListener(new AnimatorListener(this));
            this.valueAnimator.start();
        }
    }

    public final void updateEdgeState() {
        int width = getWidth();
        float x = getX();
        // The direction flips only when x sits exactly on a limit. After a vertical bounce, the
        // next run keeps the same horizontal way.
        if (x == 0.0F) {
            this.movingRight = false;
        }
        int i = this.rect.right - width;
        if (x == i) {
            this.movingRight = true;
        }
        this.startX = ((int) x);
        // When the flag is set the target is rect.left; otherwise it is the right limit.
        if (this.movingRight) {
            this.targetX = this.rect.left;
        } else {
            this.targetX = i;
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancle();
    }

    public void onAnimationStep(int distance, ValueAnimator animator) {
        int i = ((Integer) animator.getAnimatedValue()).intValue();
        setX(i);
        int j;
        // j is the horizontal distance covered so far in this run.
        if (this.movingRight) {
            j = distance - i;
        } else {
            j = i - this.startX;
        }
        // At 45 degrees, 100 px across moves 100 px vertically; at 60 degrees the same distance
        // moves about 58 px.
        i = (int) (this.movingDown ? this.startY - j / Math.tan(Math.toRadians(this.angle)) : this.startY + j / Math.tan(Math.toRadians(this.angle)));
        setY(i);
        // A bounce flips the flag and cancels the animator, and the end listener restarts from
        // here with a new angle and target.
        if ((!this.movingDown) && (i >= this.rect.bottom - getHeight())) {
            this.movingDown = true;
            this.valueAnimator.cancel();
        }
        if ((this.movingDown) && (i <= 0)) {
            this.movingDown = false;
            this.valueAnimator.cancel();
        }
    }

    public void setStatu(boolean randomStart) {
        initRect();
        // A random start first places the view at a random point inside the bounds.
        if (randomStart) {
            start();
        }
        setVisibility(View.VISIBLE);
        startMove();
    }

    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any visibility other than VISIBLE halts motion, and VISIBLE restarts it.
        if (visibility != View.VISIBLE) {
            cancle();
        } else {
            this.cancelled = false;
            begin(true);
        }
    }

    public void start() {
        int width = getWidth();
        int height = getHeight();
        // The x offset is picked in [0, right - width); right 1080 and width 200 give 0 to 879,
        // added to rect.left.
        int i = this.rect.right - width;
        int j = this.rect.bottom - height;
        if (i > 0) {
            setX(this.rect.left + this.random.nextInt(i));
        }
        if (j > 0) {
            setY(this.rect.top + this.random.nextInt(this.rect.bottom - height));
        }
    }

    public RedPacketFloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RedPacketFloatLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public class AnimatorListener
            extends AnimatorListenerAdapter {
        public RedPacketFloatLayout redPacketFloatLayout;

        public AnimatorListener(RedPacketFloatLayout redPacketFloatLayout) {
            this.redPacketFloatLayout = redPacketFloatLayout;
        }

        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            // Also fires after cancel(), which is how bounces and stops arrive here.
            if (redPacketFloatLayout.cancelled) {
                redPacketFloatLayout.running = false;
            } else {
                redPacketFloatLayout.startMove();
            }
        }
    }

    public class OnGlobalLayoutListener
            implements ViewTreeObserver.OnGlobalLayoutListener {
        public RedPacketFloatLayout redPacketFloatLayout;
        public boolean randomStart;

        public OnGlobalLayoutListener(RedPacketFloatLayout redPacketFloatLayout, boolean randomStart) {
            this.redPacketFloatLayout = redPacketFloatLayout;
            this.randomStart = randomStart;
        }

        public void onGlobalLayout() {
            redPacketFloatLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (redPacketFloatLayout.running) {
                redPacketFloatLayout.setStatu(this.randomStart);
            }
        }
    }

    public class UpdateLisenter
            implements ValueAnimator.AnimatorUpdateListener {
        public int distance;
        public RedPacketFloatLayout redPacketFloatLayout;

        public UpdateLisenter(RedPacketFloatLayout redPacketFloatLayout, int distance) {
            this.redPacketFloatLayout = redPacketFloatLayout;
            this.distance = distance;
        }

        public void onAnimationUpdate(ValueAnimator animator) {
            redPacketFloatLayout.onAnimationStep(this.distance, animator);
        }
    }
}
