package com.yk.powersave.safeheart.view.danmu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 提现弹幕：一行文字“标题 金额”，半透明圆角底
 */
public class BulletAdapter extends BarrageAdapter<DataSource> {

    public BulletAdapter(AdapterListener<DataSource> listener, Context context) {
        super(listener, context);
    }

    @Override
    protected View onCreateView(DataSource data) {
        TextView textView = new TextView(mContext);
        // Other DataSource types get no text but still get the styled empty bubble.
        if (data instanceof BarrageData) {
            BarrageData barrage = (BarrageData) data;
            textView.setText(barrage.getTitle() + " " + barrage.getAmount());
        }
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        int padH = dp(10);
        int padV = dp(3);
        textView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x66000000);
        background.setCornerRadius(dp(12));
        textView.setBackground(background);
        return textView;
    }

    private int dp(int value) {
        // Converts dp to px rounded to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5,
        // which becomes 28 px.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
