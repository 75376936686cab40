/*
 * Collects a feedback message, an 11-character contact number and a category, then passes them to
 * MineViewModel.submitFeedback as a TTWFeedbackBean. initView wires every listener. The radio
 * group records the chosen category in feedbackType and highlights the checked button.
 * startObserve waits on feedbackResult, shows the returned text as a toast and closes the screen.
 * A contact dialog, created on first use and then reused, lets the user copy a fixed string to the
 * clipboard.
 */
package com.yk.powersave.safeheart.ui.mine

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.TTWFeedbackBean
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.viewmodel.MineViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackActivityTTW : TTWBaseVMCSActivity<MineViewModel>() {
    /**
     * Category code sent with the feedback. It starts at 1, the same value the rb_jy branch sets,
     * and the radio group listener changes it to 1, 2, 3 or 99.
     */
    var feedbackType = 1

    /**
     * Null until showContact first runs, then kept so later calls reuse the same Dialog.
     */
    private var mDialog: Dialog? = null

    /**
     * 联系客服弹窗
     */
    private fun showContact() {
        // The Dialog is created only once, but its content view and both click listeners are set
        // again on every call. Each opening therefore gets fresh views with their own handlers.
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.dialog_custom)
        }
        mDialog!!.setContentView(R.layout.dialog_vip_contact)
        mDialog!!.findViewById<View>(R.id.iv_close).setOnClickListener {
            mDialog!!.dismiss()
        }
        mDialog!!.findViewById<View>(R.id.tv_close).setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Puts the fixed text on the clipboard under the label "Label". The toast confirms the
            // copy, and the dialog stays open.
            val clip = ClipData.newPlainText("Label", "123456789")
            clipboard.setPrimaryClip(clip)
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
        }
        // Lets a tap outside the dialog close it, in addition to the iv_close button.
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }


    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // Pads the top bar so its content sits below the status bar.
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Checks the field's current length rather than using s. Once the text reaches 200
                // characters, every further change that leaves it at 200 or more shows the toast
                // again.
                if (findViewById<EditText>(R.id.et_idea).text.length >= 200) {
                    ToastUtils.showShort("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {}
        })
        findViewById<RadioGroup>(R.id.rg_feedback)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rb_jy -> {
                        feedbackType = 1
                        findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.white))
                        findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.white2))
                        findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.white2))
                        findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.white2))
                    }
                    R.id.rb_ts -> {
                        feedbackType = 2
                        findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.white2))
                        findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.white))
                        findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.white2))
                        findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.white2))
                    }
                    R.id.rb_gz -> {
                        feedbackType = 3
                        findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.white2))
                        findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.white2))
                        findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.white))
                        findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.white2))
                    }
                    R.id.rb_qt -> {
                        feedbackType = 99
                        findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.white2))
                        findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.white2))
                        findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.white2))
                        findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.white))
                    }
                }
            }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // Compares the raw, untrimmed length with exactly 11, so spaces count. For example,
            // "13800138000 " has length 12 and is rejected here before any trimming happens.
            if (findViewById<EditText>(R.id.et_phone).text.toString().length != 11) {
                ToastUtils.showShort("请输入正确的手机号码")
                return@setOnClickListener
            }
            // trim { it <= ' ' } removes leading and trailing spaces and control characters. The
            // phone number already passed the length check above, so this branch catches feedback
            // text that is empty or only whitespace after trimming.
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }) || StringUtils.isEmpty(
                    findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                ) || findViewById<EditText>(R.id.et_phone).text.toString().length != 11
            ) {
                ToastUtils.showShort("反馈内容或者联系人不能为空")
            } else {
                // appSource is a fixed string. The app version and device id come from the blankj
                // utilcode helpers, and content and contact are sent in trimmed form.
                val feedbackBean = TTWFeedbackBean()
                feedbackBean.appSource = "axsdw"
                feedbackBean.appVersion = AppUtils.getAppVersionName()
                feedbackBean.deviceId = DeviceUtils.getUniqueDeviceId()
                feedbackBean.content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
                feedbackBean.contactInformation =
                    findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                feedbackBean.feedbackType = feedbackType
                // Only starts the request. Its outcome comes back through feedbackResult, which
                // startObserve handles.
                mViewModel.submitFeedback(feedbackBean)
            }
        }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener {
            showContact()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun startObserve() {
        // The observer is tied to this activity's lifecycle. Whatever text the view model posts is
        // shown as a toast and the screen finishes, so any result closes the form.
        mViewModel.feedbackResult.observe(this) {
            ToastUtils.showShort(it)
            finish()
        }
    }

    override fun initData() {
    }

    /**
     * Asks Koin for the MineViewModel bound to this activity, with no qualifier and no parameters.
     */
    override fun initVM(): MineViewModel {
        return getViewModel(MineViewModel::class, null, null)
    }
}
