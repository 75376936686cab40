/*
 * Shows a number counting from a start value to an end value, framed by a prefix and postfix.
 * setNumberString stores both decimal strings and starts at once, so set the duration, prefix,
 * postfix and animation switch beforehand. start drives a ValueAnimator over BigDecimal values
 * through BigDecimalEvaluator, and format renders each frame. The end listener writes the exact
 * end value and notifies onEndLisenter.
 */
package com.yk.powersave.safeheart.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@SuppressLint("AppCompatCustomView")
public class NumberAnimTextView extends TextView {

    public String mNumStart; //起始数字
    public String mNumEnd; // 终点数字
    public long mDuration; // 执行时间
    public ValueAnimator animator;
    public boolean isInt; //是否都是整数
    public String mPrefixString; // 前缀字符
    public String mPostfixString; // 后缀字符
    public boolean mIsEnableAnim; // 是否开启动画，默认true
    /**
     * Called after the final value is shown, including when detaching cancels a run, since cancel
     * also ends the animator.
     */
    public OnEndLisenter onEndLisenter;
    public interface OnEndLisenter{
        void onEndListener();
    }
    public NumberAnimTextView(Context context) {
        super(context);
        mNumStart = "0";
        mDuration = 3000;
        mPrefixString = "";
        mPostfixString = "";
        mIsEnableAnim = true;
        this.context = context;
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNumStart = "0";
        mDuration = 3000;
        mPrefixString = "";
        mPostfixString = "";
        mIsEnableAnim = true;
        this.context = context;
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNumStart = "0";
        mDuration = 3000;
        mPrefixString = "";
        mPostfixString = "";
        mIsEnableAnim = true;
        this.context = context;
    }

    public Context context;

    //设置终点数字，起始数字为0
    public void setNumberString(String end) {
        setNumberString("0", end);
    }

    //设置起始数字和终点数字
    public void setNumberString(String start, String end) {
        mNumStart = start;
        mNumEnd = end;
        start();
    }

    //设置执行时间
    public void setDuration(long duration) {
        mDuration = duration;
    }

    //设置前缀字符
    public void setPrefixString(String prefixString) {
        mPrefixString = prefixString;
    }

    //设置后缀字符
    public void setPostfixString(String postfixString) {
        mPostfixString = postfixString;
    }

    //是否开启动画，默认true
    public void setEnableAnim(boolean enableAnim) {
        mIsEnableAnim = enableAnim;
    }
    /**
     * 是否都是整数
     *
     * @param start
     * @param end
     * @return
     */
    private boolean checkNumString(String start, String end) {
        isInt = (end.matches("-?\\d*") && start.matches("-?\\d*"));
        if (isInt) {
            //都是整数
            return true;
        }
        if ("0".equals(start) && end.matches("-?[1-9]\\d*.\\d*|-?0.\\d*[1-9]\\d*")) {
            //起点为0
            return true;
        }
        return end.matches("-?[1-9]\\d*.\\d*|-?0.\\d*[1-9]\\d*")
                && start.matches("-?[1-9]\\d*.\\d*|-?0.\\d*[1-9]\\d*");
    }

    /**
     * 按小数位数格式化数字
     *
     * @param value
     * @return
     */
    private String format(BigDecimal value) {
        StringBuilder pattern = new StringBuilder();

        // Whole numbers get grouping with no decimals, so 1234567 becomes 1,234,567.
        if (isInt) {
            pattern.append("#,###");
        } else {
            //  起始点小数位和终点小数位数的长度
            String[] startArr = mNumStart.split("\\.");
            String[] endArr = mNumEnd.split("\\.");
            // Example: start 0 and end 12.50 split into [0] and [12, 50]. The end has more parts,
            // so pointLen is 2, the pattern becomes #,##0.00, and 1234.5 renders as 1,234.50.
            String[] strArr = startArr.length > endArr.length ? startArr : endArr;
            //取分段更多的一方，相同时取终点数字
            int pointLen = strArr.length > 1 && strArr[1] != null ? strArr[1].length() : 0;

            pattern.append("#,##0");
            if (pointLen > 0) {
                pattern.append(".");
                for (int i = 0; i < pointLen; i++) {
                    pattern.append("0");
                }
            }
        }
        // DecimalFormat rounds half-even by default, so a frame value of 3.14159 with two decimal
        // places shows 3.14.
        return new DecimalFormat(pattern.toString()).format(value);
    }


    private void start() {
        // Listeners are removed before cancelling so the previous run's end listener cannot
        // overwrite the text or fire the callback.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // With animation off, the end value is shown directly and the end callback never fires.
        if (!mIsEnableAnim) {
            //不开启动画
            this.setText(mPrefixString + format(new BigDecimal(mNumEnd)) + mPostfixString);
            return;
        }

        // Both strings are parsed here, so a non-numeric start or end throws NumberFormatException
        // before anything is shown.
        animator = ValueAnimator.ofObject(
                new BigDecimalEvaluator(),
                new BigDecimal(mNumStart),
                new BigDecimal(mNumEnd)
        );
        animator.setDuration(mDuration);
        //动画运行加速，运行到中点的时候速率达到最大，之后开始减速
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        //添加更新监听器
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //更新显示的值
                BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                // Runs on every frame and rebuilds the format pattern each time from the start and
                // end strings.
                NumberAnimTextView.this.setText(mPrefixString + format(value) + mPostfixString);
            }
        });
        /**
         * 添加动画监听器
         */
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //设置最终值
                NumberAnimTextView.this.setText(mPrefixString + format(new BigDecimal(mNumEnd)) + mPostfixString);
                if(onEndLisenter != null){
                    onEndLisenter.onEndListener();
                }
            }
        });
        animator.start();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel also triggers onAnimationEnd, so detaching shows the end value and notifies the
        // listener.
        if (animator != null)
            animator.cancel();
    }

    /**
     * Interpolates linearly as start plus (end minus start) times fraction, so 0 to 200 at
     * fraction 0.25 gives 50. new BigDecimal(float) keeps the float's exact binary value, so
     * results can carry long fractions that format trims.
     */
    public static class BigDecimalEvaluator implements TypeEvaluator {

        private BigDecimalEvaluator() {}

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            BigDecimal startBigDecimal = (BigDecimal) startValue;
            BigDecimal endBigDecimal = (BigDecimal) endValue;

            BigDecimal result = endBigDecimal.subtract(startBigDecimal);

            return result.multiply(new BigDecimal(fraction)).add(startBigDecimal);
        }
    }

    /**
     * The listener is read only when a run ends, so one set during a run still fires for that run.
     */
    public void setOnEndLisenter(OnEndLisenter onEndLisenter) {
        this.onEndLisenter = onEndLisenter;
    }
}
