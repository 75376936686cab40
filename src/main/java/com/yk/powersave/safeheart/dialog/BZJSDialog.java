/*
 * Shows a permission prompt whose button label and message text depend on the type given at
 * construction. It supplies the common dialog base with a layout id, no enter or exit animation
 * and a 0.8 width factor. init wires the close and confirm buttons. A callback set through the
 * setter runs when confirm is tapped.
 */
package com.yk.powersave.safeheart.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yk.powersave.safeheart.R;

public class BZJSDialog extends TTWCommonDialog {
    public OnBZClickLisenter onBZClickLisenter;
    public int typeTS;//type 1 ,去设置  2 知道了


    public BZJSDialog(Context context, int type) {
        super(context);
        this.typeTS = type;
    }


    @Override
    public int getContentViewId() {
        return R.layout.dialog_bzjs;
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
        // Type 1 gives the settings label and any other value the acknowledge label. The message
        // follows a separate test: type 2 picks the phone-call text and every other value the
        // storage text. So type 1 pairs the settings label with the storage message.
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.txt_sure)).setText(typeTS == 1 ? "去设置" : "知道了");
        ((TextView) findViewById(R.id.txt_context)).setText(typeTS == 2 ? "该功能需要拨打电话权限,请前往手机设置-应用设置管理-找到本应用,开启拨打电话权限." : "该功能需要读写手机存储权限,请前往手机设置-应用设置管理-找到本应用,开启读写手机存储权限.");
        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. It runs first, and the dialog is dismissed whether or
                // not a listener is set.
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

    public void setOnBZClickLisenter(OnBZClickLisenter clickLisenter) {
        this.onBZClickLisenter = clickLisenter;
    }

    public interface OnBZClickLisenter {
        void onBzClick();
    }
}
