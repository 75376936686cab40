/*
 * Privacy-settings screen. Two rows open agreement pages through WebHelperTT, a switch mirrors a
 * flag held in AppUserStore, and two confirmation dialogs, one for revoking the agreement and one
 * for deleting the account, lead to the same exit path. Each confirmation shows a toast and posts
 * mGoUnlockTask on mHandler with a 3000 ms delay. When that task runs, it clears the handler's
 * queue, sets the agreement flag to false and pops the activities tracked by YIActivityUtil. The
 * dialogs are created lazily and reused, but their confirm listener is set again on every tap.
 */
package com.yk.powersave.safeheart.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.risk.AgreementPrefs
import app.risk.AppUserStore
import com.talrevo.base.yuts.YIActivityUtil
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.dialog.DeleteDialogTTW
import com.yk.powersave.safeheart.dialog.DeleteUserDialogTTW
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.ui.web.WebHelperTT
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import org.jetbrains.anko.startActivity

class SettingActivity : TTWBaseActivity() {
    /**
     * Each of these three dialogs is created on first need and kept for reuse, and its confirm
     * listener is replaced each time it is shown.
     */
    var deleteUserDialog: DeleteUserDialogTTW? = null
    var unRegistAccountDialogQl: DeleteDialogTTW? = null
    var unRegistAccountDialogTwoQl: DeleteDialogTTW? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_setting_tt

    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "隐私设置"

        RxUtils.doubleClick(findViewById(R.id.rl_sdk), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // MobclickAgent.onEvent records the named analytics event before the page opens,
                // and every row on this screen uses its own event id.
                MobclickAgent.onEvent(this@SettingActivity, "mine_sdk")
                // The second argument is the key of the agreement page to show, and the third is
                // the title of the page.
                WebHelperTT.showWeb(
                    this@SettingActivity,
                    "sdk_list_agreement",
                    "第三方SDK列表"
                )
            }
        })
        RxUtils.doubleClick(findViewById(R.id.rl_detailed), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingActivity, "mine_gr")
                WebHelperTT.showWeb(
                    this@SettingActivity,
                    "detailed_list_agreement",
                    "收集个人信息明示清单"
                )
            }
        })

        RxUtils.doubleClick(findViewById(R.id.rl_delete_user), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The analytics event is logged when the row is tapped, before the user confirms
                // or cancels.
                MobclickAgent.onEvent(this@SettingActivity, "mine_cx")
                if (deleteUserDialog == null) {
                    deleteUserDialog = DeleteUserDialogTTW(this@SettingActivity)
                }
                deleteUserDialog!!.setSureListen(object : DeleteUserDialogTTW.OnClickListen {
                    override fun onClickSure() {
                        Toast.makeText(
                            this@SettingActivity,
                            "已撤销协议，3s后将自动退出应用",
                            Toast.LENGTH_SHORT
                        ).show()
                        // Every confirm path posts the same Runnable. If the user confirms twice
                        // within 3 s, the first run's removeCallbacksAndMessages(null) cancels the
                        // second pending post, so the exit steps run only once.
                        mHandler.postDelayed(mGoUnlockTask, 3000)
                    }
                })
                deleteUserDialog!!.show()
            }
        })
        // The row is hidden here, so the listener below fires only if something makes the row
        // visible again.
        findViewById<RelativeLayout>(R.id.rl_setting).visibility = View.GONE
        RxUtils.doubleClick(findViewById(R.id.rl_setting), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingActivity, "qx_setting")
                this@SettingActivity.startActivity<ProtectActivityTTW>()
            }
        })
        RxUtils.doubleClick(findViewById(R.id.rl_delete), object : RxUtils.OnEvent {
            override fun onEventClick() {

                if (unRegistAccountDialogQl == null) {
                    // The second constructor argument, 0 here and 1 in showUnRegistAccoutTwo,
                    // distinguishes the two delete dialogs.
                    unRegistAccountDialogQl = DeleteDialogTTW(
                        this@SettingActivity,
                        0
                    )
                }
                unRegistAccountDialogQl!!.setSurekListen(object : DeleteDialogTTW.OnClickListen {
                    override fun onClickAgree() {

                        MobclickAgent.onEvent(this@SettingActivity, "mine_account_delete")
                        Toast.makeText(
                            this@SettingActivity,
                            "已注销，3s后将自动退出应用",
                            Toast.LENGTH_SHORT
                        ).show()
                        mHandler.postDelayed(mGoUnlockTask, 3000)
                    }
                })
                unRegistAccountDialogQl!!.show()

            }
        })

        // The initial state is set before the listener is attached, so restoring the stored value
        // does not write it back.
        findViewById<CheckBox>(R.id.cb_switch).isChecked = AppUserStore.getInstance().isSwitchOn()
        // Every toggle writes the new state to AppUserStore right away.
        findViewById<CheckBox>(R.id.cb_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            AppUserStore.getInstance().setSwitchOn(isChecked)

        }
    }

    override fun initData() {
    }

    /**
     * Shows the second delete dialog, built with 1, whose confirm action is the same as the first
     * dialog's: analytics event, toast, then mGoUnlockTask after 3000 ms.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwoQl == null) {
            unRegistAccountDialogTwoQl = DeleteDialogTTW(
                this@SettingActivity,
                1
            )
        }
        unRegistAccountDialogTwoQl!!.setSurekListen(object : DeleteDialogTTW.OnClickListen {
            override fun onClickAgree() {
                MobclickAgent.onEvent(this@SettingActivity, "mine_account_delete")
                Toast.makeText(this@SettingActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                mHandler.postDelayed(mGoUnlockTask, 3000)
            }
        })
        unRegistAccountDialogTwoQl!!.show()
    }


    /**
     * The handler is bound to the main looper, so the delayed task runs on the UI thread, where
     * popping activities has to happen.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    /**
     * The task clears the handler's pending messages first, then resets the agreement flag, then
     * closes the activities.
     */
    private val mGoUnlockTask = Runnable {
        mHandler.removeCallbacksAndMessages(null)
        AgreementPrefs.setAgreed(false)
        // Closes every activity that YIActivityUtil tracks, including this one.
        YIActivityUtil.getInstance().popAllActivity()
    }


}
