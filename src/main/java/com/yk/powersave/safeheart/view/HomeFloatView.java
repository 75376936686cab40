/*
 * A floating home-screen badge: a centred LinearLayout that inflates its icon, countdown text and
 * received label into itself. setType sets the label, and startValue makes the view sway. The
 * animator set built there is kept in a field so onDetachedFromWindow can cancel it.
 */
package com.yk.powersave.safeheart.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yk.powersave.safeheart.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFloatView extends LinearLayout {
    public ImageView iv_icon;
    public TextCountDownView tv_desc;
    public TextView tv_received;

    public HomeFloatView(Context context) {
        this(context, null);
    }

    public HomeFloatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Inflating with this as the root attaches the layout's views here, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.home_red_packet_float_view, this);
        iv_icon = findViewById(R.id.ivIcon);
        tv_desc = findViewById(R.id.tvInfo);
        tv_received = findViewById(R.id.tv_received);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The set stays null until startValue runs. Cancelling it stops the endlessly repeating
        // animators once the view leaves the window.
        if (btnSexAnimatorSet != null) {
            btnSexAnimatorSet.cancel();
        }
    }

    public void setType(String name) {
        tv_desc.setText(name);
        // name must be non-null. The icon, 10dp text and received label apply only to this one
        // label. Other names change only the text and never undo an earlier match.
        if (name.equals("领现金红包")) {
            iv_icon.setImageResource(R.mipmap.home_float_cash);
            tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            tv_received.setVisibility(VISIBLE);
        }
    }

    public AnimatorSet btnSexAnimatorSet;

    public void startValue() {
        List<Animator> animatorList = new ArrayList<>();
        // Moves from -6 to 6 to -6 pixels horizontally every 1.5 s, and below from -3 to 3 to -3
        // vertically every 1 s, both repeating forever.
        ObjectAnimator move = ObjectAnimator.ofFloat(this, "translationX", -6, 6, -6);
        move.setDuration(1500);
        move.setRepeatCount(ObjectAnimator.INFINITE);
        move.start();
        animatorList.add(move);
        ObjectAnimator upDown = ObjectAnimator.ofFloat(this, "translationY", -3, 3, -3);
        upDown.setDuration(1000);
        upDown.setRepeatCount(ObjectAnimator.INFINITE);
        upDown.start();
        animatorList.add(upDown);
        btnSexAnimatorSet = new AnimatorSet();
        btnSexAnimatorSet.playTogether(animatorList);
        btnSexAnimatorSet.setStartDelay(2000);
        btnSexAnimatorSet.start();

    }
}
