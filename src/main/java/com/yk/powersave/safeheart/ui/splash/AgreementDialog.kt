/*
 * Shows a consent dialog that the user cannot close by tapping outside it. Once created, it puts
 * the app name in the title and builds agreement text with two tappable, underlined titles that
 * open the privacy and user-agreement pages through WebHelperTT. Callers go through
 * showAgreementDialog, which sets the callback and owner activity before show(). Both buttons
 * dereference the callback with !!, and the back key finishes the owner activity. Agreeing reports
 * onAgree and always dismisses.
 */
package com.yk.powersave.safeheart.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.web.WebHelperTT
import com.blankj.utilcode.util.SpanUtils

/**
 * 欢迎弹窗,如需要全屏Theme需要传theme参数
 */
class AgreementDialog : Dialog {
    /**
     * Assigned through setCallBack and dereferenced with !! by both buttons, so it must be
     * non-null before either button is tapped.
     */
    private var mCallBack: AgreementCallBack? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)

    //初始化界面
    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "欢迎使用" + context.getString(R.string.app_name)
        //协议信息，高亮地址
        val spannableString = findViewById<TextView>(R.id.tv_agreement)
        // A transparent highlight stops the tapped link spans from flashing a background color
        // while pressed.
        spannableString.highlightColor = Color.TRANSPARENT
        // SpanUtils applies each setForegroundColor or setClickSpan call to the segment appended
        // just before it, so only the two bracketed titles become links. create() writes the built
        // text into the TextView passed to with().
        SpanUtils.with(findViewById<TextView>(R.id.tv_agreement))
            .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读").append("《隐私政策》").setForegroundColor(Color.parseColor("#48C9E6"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.showPrivacy(context)
                }

                // super.updateDrawState paints the span in the TextPaint's linkColor, so the color
                // is set again afterwards to match the foreground span.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#48C9E6")    //设置文字颜色
                    ds.isUnderlineText = true      //设置下划线
                }
            }).append("和").append("《用户服务协议》").setForegroundColor(Color.parseColor("#48C9E6"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.showAgreement(context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#48C9E6")    //设置文字颜色
                    ds.isUnderlineText = true      //设置下划线
                }
            }).append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。").create()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            mCallBack!!.onDelay()
            if (ownerActivity?.isFinishing == true) dismiss()
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            mCallBack!!.onAgree()
            // Agreeing always closes the dialog; cancelling hands the outcome to onDelay and leaves
            // it open unless the activity is finishing.
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because the window rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_agreement)
        setCanceledOnTouchOutside(false)
        // The transparent window background leaves the layout's own views as the only visible
        // surface; the width spans the screen and the height wraps the content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        initView()
    }

    /**
     * Every key is consumed. Back dismisses the dialog and finishes the owner activity, and
     * without an owner a back press does nothing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (ownerActivity != null) {
                    dismiss()
                    ownerActivity!!.finish()
                }
                return true
            }
        }
        return true
    }

    fun setCallBack(callBack: AgreementCallBack?) {
        mCallBack = callBack
    }

    interface AgreementCallBack {
        fun onDelay()
        fun onAgree()
    }

    /**
     * 显示弹窗
     */
    companion object {
        /**
         * A null activity returns without showing anything. The owner is set before show() so the
         * back-key handler can finish it.
         */
        fun showAgreementDialog(activity: Activity?, back: AgreementCallBack?) {
            if (activity == null) return
            val dialog = AgreementDialog(activity)
            dialog.setCallBack(back)
            dialog.ownerActivity = activity
            dialog.show()
        }
    }

    /**
     * The keys passed here are the same keys under which SplashActivityZs stores the page
     * addresses with MmkvUtil.
     */
    object Helper {
        fun showPrivacy(context: Context) {
            WebHelperTT.showWeb(context, "privacy_agreement", "隐私协议", 1)
        }

        fun showAgreement(context: Context) {
            WebHelperTT.showWeb(context, "user_agreement", "用户协议", 1)
        }
    }
}
