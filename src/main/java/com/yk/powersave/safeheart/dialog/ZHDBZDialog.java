/*
 * Shows a dialog whose confirm label depends on the type passed in. It plugs into the common
 * dialog base by supplying a layout id, no enter or exit animation and a 0.8 width factor. init
 * binds the close and confirm buttons. The message text is not set here and comes from the layout.
 */
package com.yk.powersave.safeheart.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yk.powersave.safeheart.R;

public class ZHDBZDialog extends TTWCommonDialog {
    public OnBZClickLisenter onBZClickLisenter;
    public int typeTS;//type 1 ,去设置  2 知道了

    public ZHDBZDialog(Context context, int type) {
        super(context);
        this.typeTS = type;
    }


    @Override
    public int getContentViewId() {
        return R.layout.dialog_zhdbz;
    }

    @Override
    public AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    public AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    public void init() {
        // Tapping outside closes the dialog. Type 1 shows the settings label, and every other
        // value shows the acknowledge label.
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.txt_sure)).setText(typeTS == 1 ? "去设置" : "知道了");
        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissal, and only if a listener was set.
                if (onBZClickLisenter != null) {
                    onBZClickLisenter.onBzClick();
                }
                dismiss();
            }
        });
    }

    @Override
    public float setWidthScale() {
        return 0.8f;
    }

    public void setOnBZClickLisenter(OnBZClickLisenter lisenter) {
        this.onBZClickLisenter = lisenter;
    }

    public interface OnBZClickLisenter {
        void onBzClick();
    }
}
