/*
 * Shows a centred Wi-Fi password dialog that reports the typed password to its listener only once
 * it has at least 8 characters. onCreate loads the layout, makes the dialog impossible to dismiss
 * by back or outside touch, and stores the activity's DisplayMetrics. onAttachedToWindow then uses
 * those metrics to size the window. Clicks from the eye toggle, cancel and confirm views all go to
 * one when-dispatch, and isShowPwd holds the current visibility of the password.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.yk.powersave.safeheart.R
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.view.LastInputEditText

/**
 * Which network is named comes only from wifiName; the caller learns the password through
 * OnSelectButtonListener.sure.
 */
class WFConnectDialogTTW(val activity: Activity, val wifiName: String) : Dialog(activity, R.style.MyDialogStyle) {
    var dm: DisplayMetrics? = null
    var widthScale = 1f
    var width = 0
    private lateinit var tvName: TextView
    private lateinit var etPwd: LastInputEditText
    private lateinit var ivEye: ImageView
    var listener: OnSelectButtonListener? = null
    private var isShowPwd = false//密码是否可见
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val lp = this.window //得到当前窗体
        widthScale = 0.9f
        // Relies on dm having been set in onCreate, otherwise dm!! throws; e.g. widthPixels 1080 ×
        // 0.9 gives a width of 972 px.
        width = if (widthScale == 0f) -2 else (dm!!.widthPixels * widthScale).toInt()
        val attributes = lp!!.attributes
        attributes.width = width
        // -2 is WRAP_CONTENT, so the height follows the layout's content.
        attributes.height = -2
        lp.attributes = attributes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wf_connect_ttw)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        this.window!!.attributes.gravity = Gravity.CENTER
        this.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Must be set here because onAttachedToWindow reads dm to size the window.
        dm = activity.resources.displayMetrics
        initView()
    }

    private fun initView() {
        tvName = findViewById(R.id.tv_name)
        etPwd = findViewById(R.id.et_pwd)
        ivEye = findViewById(R.id.iv_eye)
        findViewById<View>(R.id.ll_eye).setOnClickListener(mClickListener())
        findViewById<View>(R.id.tv_dialog_calc_no).setOnClickListener(mClickListener())
        findViewById<View>(R.id.tv_dialog_calc_yes).setOnClickListener(mClickListener())
        tvName.text = wifiName
        val flADContainer = findViewById<FrameLayout>(R.id.fl_a_container)
        // The container is hidden, so nothing in it is shown in this dialog.
        flADContainer.visibility = View.GONE
    }


    private fun hideSoftKeyBoardDialog(activity: Activity) {
        // Any exception while hiding the keyboard is swallowed so that the confirm handling below
        // still runs.
        try {
            //隐藏软键盘
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window!!.decorView.windowToken, 0)
        } catch (e: Exception) {
        }

    }

    inner class mClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            when (v.id) {
                R.id.ll_eye -> {
                    // Flips between masked and plain text, and swaps the eye icon to match the new
                    // state.
                    if (isShowPwd) {
                        isShowPwd = false
                        etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                        ivEye.setImageResource(R.mipmap.wf_eye_close)
                    } else {
                        isShowPwd = true
                        etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        ivEye.setImageResource(R.mipmap.wf_eye_open)
                    }
                }
                R.id.tv_dialog_calc_no -> this@WFConnectDialogTTW.dismiss()
                R.id.tv_dialog_calc_yes -> {
                    // The keyboard is hidden before validation, so it is closed even when the
                    // password is rejected.
                    hideSoftKeyBoardDialog(activity)
                    // For example, a 7-character entry shows the toast and returns, leaving the
                    // dialog open; 8 or more characters pass.
                    if (etPwd.text!!.length < 8) {
                        ToastUtils.showShort("请至少输入8位有效密码")
                        return
                    }
                    // The listener is called before dismiss; if no listener is set, the dialog
                    // still closes.
                    listener?.sure(etPwd.text.toString())
                    this@WFConnectDialogTTW.dismiss()
                }
            }

        }
    }
    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    interface OnSelectButtonListener {
        fun sure(text: String)
    }
}
