/*
 * Shows a full-screen, dimmed dialog that describes one permission, chosen by code: "0" for the
 * device permission and "1" for storage. Each code has its own dismissed flag, set in dismiss(),
 * and show() stops displaying the dialog once that flag is set, so an instance can appear again
 * only until its first dismissal. initView runs after super.show(), because the TextViews come
 * from the layout set in onCreate. A null code or any code other than "0" and "1" never shows.
 */
package com.yk.powersave.safeheart.ui.splash

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import com.yk.powersave.safeheart.R

class PermissionDialog(context: Context, var code: String?) : Dialog(
    context
) {
    /**
     * The flags can be read from outside, but only dismiss() sets them, and neither is ever
     * cleared.
     */
    var isDismiss = false
        private set
    var isDismiss1 = false
        private set

    private fun initView() {
        if (code != null) {
            when (code) {
                "0" -> {
                    findViewById<TextView>(R.id.tv_permission_name).text = "设备权限"
                    findViewById<TextView>(R.id.tv_permission_content).text = "用于识别设备，进行设备安全保障等功能"
                }
                "1" -> {
                    findViewById<TextView>(R.id.tv_permission_name).text = "存储权限"
                    findViewById<TextView>(R.id.tv_permission_content).text = "用于缓存图片，存储相关必要信息"
                }
            }
        }
    }

    override fun dismiss() {
        Log.e("Permissdialog", "dismiss:" + System.currentTimeMillis() + " code = " + this.code)
        if (code != null) {
            when (code) {
                "0" -> {
                    isDismiss = true
                }
                "1" -> {
                    isDismiss1 = true
                }
            }
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        // A semi-transparent black background across a full-screen window dims everything behind
        // the permission text.
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    /**
     * Back finishes the owner activity without dismissing the dialog, so dismiss() does not run
     * and the flags stay unset. Every key is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (ownerActivity != null) ownerActivity!!.finish()
                return true
            }
        }
        return true
    }

    override fun show() {
        Log.e("Permissdialog", "show:" + System.currentTimeMillis() + " code = " + this.code)
        if (code != null) {
            when (code) {
                "0" -> {
                    if (!isDismiss) {
                        super.show()
                        initView()
                    }
                }
                "1" -> {
                    if (!isDismiss1) {
                        super.show()
                        initView()
                    }
                }
            }
        }

    }
}
