/*
 * Builds a support screen with four contact routes: an in-app chat, copying a fixed number to the
 * clipboard, opening the feedback screen, and placing a phone call. initView creates the chat
 * helper once, before wiring the taps, so the chat tap can pass it to initSdk, which opens the
 * session under the stored user's nickname and the device id. The four entries use
 * RxUtils.doubleClick instead of a plain click listener; only the back arrow uses
 * setOnClickListener. The call entry asks for CALL_PHONE at tap time and shows a dialog instead
 * when the permission is refused.
 */
package com.yk.powersave.safeheart.ui.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.risk.AppUserStore
import class_.class_.abstract_.deviceinfo.DeviceInfo
import com.m7.imkfsdk.KfStartHelper
import com.moor.imkf.requesturl.RequestUrl
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.dialog.BZJSDialog
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.functions.Consumer
import org.jetbrains.anko.startActivity

class OnlineServiceActivity : TTWBaseActivity() {
    /**
     * Sent as the first argument of initSdkChat on every chat tap.
     */
    private val accessId = "YOUR_KF_ACCESS_ID"
    /**
     * Null until initKfHelper runs in initView, and the chat tap dereferences it with !!, so
     * initKfHelper has to run before any tap can arrive.
     */
    private var helper: KfStartHelper? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_onlineservice_tt
    }


    private fun initKfHelper() {
        helper = KfStartHelper(this)
        // Selects the SDK's request base through the static RequestUrl setter before any chat is
        // started from this screen.
        RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST)
    }

    /**
     * The third argument is the chat identity: the device id that the account is registered under
     * at the start, so each tap reaches the same chat.
     */
    private fun initSdk(helper: KfStartHelper) {
        val userInfo = AppUserStore.getInstance().userInfo
        helper.initSdkChat(
            accessId,
            userInfo.nick,
            DeviceInfo.getDeviceId()
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))

        findViewById<TextView>(R.id.tv_title).text = "在线客服"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        initKfHelper();
        RxUtils.doubleClick(findViewById(R.id.tv_online_enter), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The nickname becomes the second argument of initSdkChat, so the chat opens only
                // when a user is stored and that nickname is non-empty; otherwise a long toast
                // tells the user the service is busy and to try later.
                if (AppUserStore.getInstance().userInfo != null && !AppUserStore.getInstance().userInfo.nick.isNullOrEmpty()) {
                    initSdk(helper!!)
                } else {
                    ToastUtils.showLong("客服繁忙，请稍后再试～")
                }
            }
        })

        RxUtils.doubleClick(findViewById(R.id.tv_qq_enter), object : RxUtils.OnEvent {
            override fun onEventClick() {
                //获取剪贴板管理器：
                val cm =
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText("Label", "123456789")
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData)
                // The toast uses the application context, not the activity.
                Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
            }
        })

        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_feedback), object : RxUtils.OnEvent {
            override fun onEventClick() {
                this@OnlineServiceActivity.startActivity<FeedbackActivityTTW>()
            }
        })

        RxUtils.doubleClick(findViewById(R.id.tv_report), object : RxUtils.OnEvent {

            @SuppressLint("CheckResult")
            override fun onEventClick() {
                // The permission is requested again on every tap, and requestEach emits one
                // Permission result for CALL_PHONE.
                val rxPermissions = RxPermissions(this@OnlineServiceActivity)
                rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                    .subscribe(object : Consumer<Permission> {
                        override fun accept(permissionResult: Permission) {
                            // ACTION_CALL dials straight away without the dialer's confirmation,
                            // and that is why CALL_PHONE must be granted before the intent is
                            // started.
                            if (permissionResult.granted) {
                                //申请的权限全部允许
                                val intent = Intent(
                                    Intent.ACTION_CALL,
                                    Uri.parse("tel:4000000000")
                                )
                                startActivity(intent)
                            } else {
                                // Any refusal, whether one-time or permanent, shows BZJSDialog
                                // built with the argument 2.
                                BZJSDialog(this@OnlineServiceActivity, 2).show()
                            }
                        }
                    })
            }
        })

    }

    override fun initData() {
    }

}
