/*
 * A FrameLayout that puts each added view into one of barrageLines equal horizontal bands, slides
 * it linearly from just past the right edge until it is fully off the left, and then removes it.
 * The band is chosen in turn or at random, depending on Options.model, and every item moves at the
 * same speed whatever its width. BarrageAdapter.add supplies the views; detaching from the window
 * cancels the animations and clears all children.
 */
package com.yk.powersave.safeheart.view.danmu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * 弹幕控件（Muti-Barrage BarrageView 的本地副本）：每条弹幕放进 barrageLines 行中的一行，从右边滚到左边后移除
 */
public class BarrageView extends FrameLayout {

    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_MIDDLE = 2;
    public static final int GRAVITY_BOTTOM = 4;
    public static final int GRAVITY_FULL = 7;

    /** 各行轮流使用，避免相邻弹幕重叠 */
    public static final int MODEL_COLLISION_DETECTION = 1;
    /** 随机选行 */
    public static final int MODEL_RANDOM = 2;

    /** 滚过整个控件宽度所用时间 */
    private static final long CROSS_DURATION = 6000L;

    /**
     * Chained settings: getModel is read on each addBarrage and isClick on each
     * BarrageAdapter.add, so a change applies from the next item on.
     */
    public static class Options {
        private int gravity = GRAVITY_FULL;
        private long interval = 500L;
        private int model = MODEL_COLLISION_DETECTION;
        private boolean click = true;

        public Options setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Options setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Options setModel(int model) {
            this.model = model;
            return this;
        }

        public Options setClick(boolean click) {
            this.click = click;
            return this;
        }

        public int getGravity() {
            return gravity;
        }

        public long getInterval() {
            return interval;
        }

        public int getModel() {
            return model;
        }

        public boolean isClick() {
            return click;
        }
    }

    private Options options = new Options();
    private int barrageLines = 1;
    private BarrageAdapter<? extends DataSource> adapter;
    private int nextLine = 0;
    private final Random random = new Random();

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(true);
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        // Null brings back the defaults: full gravity, a 500 ms interval, lines taken in turn, and
        // clicks on.
        this.options = options == null ? new Options() : options;
    }

    public int getBarrageLines() {
        return barrageLines;
    }

    public void setBarrageLines(int barrageLines) {
        // Values below 1 become 1, so the modulo and random calls in addBarrage never get zero.
        this.barrageLines = Math.max(1, barrageLines);
    }

    public BarrageAdapter<? extends DataSource> getAdapter() {
        return adapter;
    }

    public void setAdapter(BarrageAdapter<? extends DataSource> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // attach gives the adapter this view, so later add calls end up in addBarrage here.
            adapter.attach(this);
        }
    }

    /** 放入一条弹幕并开始滚动 */
    void addBarrage(final View item) {
        int line = options.getModel() == MODEL_COLLISION_DETECTION
                ? nextLine++ % barrageLines
                : random.nextInt(barrageLines);
        int width = getWidth();
        int height = getHeight();
        // Measures the item without constraints to get its natural size before it is added; the
        // width sets the travel distance and the height centres it in its band.
        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int itemWidth = item.getMeasuredWidth();
        int itemHeight = item.getMeasuredHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int lineHeight = height / barrageLines;
        params.topMargin = Math.max(0, line * lineHeight + (lineHeight - itemHeight) / 2);
        addView(item, params);
        // Starts with its left edge on the right border, just out of view, since children are
        // clipped.
        item.setTranslationX(width);
        // The item travels width + itemWidth, so the duration grows with it to keep a speed of one
        // width per 6 s: a width of 1000 and an item of 200 give 7200 ms. A view not laid out yet
        // (width 0) uses 6 s and starts at x 0.
        long duration = width <= 0 ? CROSS_DURATION
                : CROSS_DURATION * (width + itemWidth) / width;
        item.animate()
                .translationX(-itemWidth)
                .setDuration(duration)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Removing each item when it ends keeps finished items from piling up as
                        // children.
                        removeView(item);
                    }
                })
                .start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling skips the end actions, so none of them calls removeView after removeAllViews
        // has already cleared the children.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
        super.onDetachedFromWindow();
    }
}
