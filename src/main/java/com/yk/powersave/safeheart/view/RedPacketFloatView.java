/*
 * Hosts a floating RedPacketFloatLayout inflated from a layout, plus an added image view, and
 * forwards taps on the floating part to an OnRedClickListener. show resets the image and makes the
 * float visible, which starts its motion. stop and nextStep hide it with GONE, which halts its
 * motion. showDialog ignores taps within 500 ms of the last accepted one. A dialog listener shows
 * the float again and can notify an OnDismissLisenter.
 */
package com.yk.powersave.safeheart.view;

import com.yk.powersave.safeheart.R;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

public class RedPacketFloatView extends FrameLayout {
    public Context mContext;
    public LinearLayout layout;
    public TextView textView;
    public ImageView imageView;
    public RedPacketFloatLayout redPacketFloatLayout;
    public OnRedClickListener listener;
    public OnDismissLisenter dismissLisenter;
    public long time = 0;
    public Disposable countdownDisposable;

    public RedPacketFloatView(Context context) {
        this(context, null);
    }

    public RedPacketFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RedPacketFloatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly here. The
        // ImageView is added afterwards, so FrameLayout draws it above them.
        LayoutInflater.from(context).inflate(R.layout.layout_red_packet_float, this);
        addView();
        // The inflated layout must contain a RedPacketFloatLayout with this id.
        this.redPacketFloatLayout = ((RedPacketFloatLayout) findViewById(R.id.red_packet_layout));
        this.redPacketFloatLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void stop() {
        // GONE goes through the layout's setVisibility override, which stops its animation.
        this.redPacketFloatLayout.setVisibility(View.GONE);
    }

    public void addView() {
        this.imageView = new ImageView(this.mContext);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_START);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.imageView.setLayoutParams(params);
        addView(this.imageView);
    }

    /**
     * The no-argument overload clears the image, resets the top margin and lets touches pass
     * through this container.
     */
    public void initView() {
        if (this.imageView != null) {
            imageView.setImageDrawable(null);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.imageView.getLayoutParams();
        params.topMargin = 0;
        this.imageView.setLayoutParams(params);
        setBackgroundClickable(true);
    }


    /**
     * 设置点击事件
     */
    public void setOnRedClickListener(OnRedClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        initView();
        // VISIBLE starts the floating motion.
        this.redPacketFloatLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 监听事件
     */
    public interface OnRedClickListener {
        void onClick();
    }

    public void showDialog() {
        if (!isS()) {
            nextStep();
        }
    }

    public class DialogLisenter implements DialogInterface.OnClickListener {
        public RedPacketFloatView redPacketView;

        public DialogLisenter(RedPacketFloatView redPacketView) {
            this.redPacketView = redPacketView;
        }

        public void onClick(DialogInterface dialog, int which) {
            redPacketView.show();
            // The dismiss listener is notified only when which equals 2.
            if ((dismissLisenter != null) && (which == 2)) {
                dismissLisenter.dismisss();
            }
        }
    }

    //防止连点
    public boolean isS() {
        // time is updated only when a call is accepted, so a burst of rapid calls is measured from
        // the first accepted one.
        if (System.currentTimeMillis() - this.time < 500L) {
            return true;
        }
        this.time = System.currentTimeMillis();
        return false;
    }

    //展开下一步
    public void nextStep() {
        this.redPacketFloatLayout.setVisibility(View.GONE);
        initView();
        // Any exception from the listener call, including a NullPointerException when no listener
        // is set, is swallowed.
        try {
            listener.onClick();
        } catch (Exception e) {
        }
    }

    public void setOnDismissLisenter(OnDismissLisenter dismissLisenter) {
        this.dismissLisenter = dismissLisenter;
    }

    private void setBackgroundClickable(boolean clickThrough) {
        // true makes the container non-clickable with no background, so touches reach the views
        // beneath.
        if (clickThrough) {
            setClickable(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            setBackground(null);
        } else {
            setClickable(true);
            setFocusable(true);
            setFocusableInTouchMode(true);
            //防止漂浮层消失之前点击触摸事件被穿透到下一层
            setBackgroundColor(Color.parseColor("#99000000"));
        }
    }

    public interface OnDismissLisenter {
        void dismisss();
    }
}
