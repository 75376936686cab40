/*
 * Handles a tap on the welfare-cash withdrawal control. It logs an analytics event, then either
 * shows the bind dialog or opens a reused MyWelfareCashDialog filled from the activity's
 * redDetailBean.
 */
package com.yk.powersave.safeheart.ui.home

import app.risk.AppUserStore
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.dialog.MyWelfareCashDialog
import com.yk.powersave.safeheart.util.RxUtils

/**
 * 福利金提现点击
 */
class WelfareCashWithdrawalClick(private val activity: ShakeRedPacketActivity) : RxUtils.OnEvent {

    override fun onEventClick() {
        MobclickAgent.onEvent(activity, "shape_welfare_cash_withdrawal")
        val userInfo = AppUserStore.getInstance().userInfo
        // The stored userInfo must exist, so a null userInfo leads to the bind dialog even when
        // the activity's own isBindWx is true; == true counts a null flag as false.
        if (userInfo != null && (userInfo.isBindWx == true || activity.isBindWx == true)) {
            if (activity.myWelfareCashDialog == null) {
                activity.myWelfareCashDialog = MyWelfareCashDialog.newInstance(activity)
            }
            activity.myWelfareCashDialog!!.setOnLoadInterListener(object :
                    MyWelfareCashDialog.OnLoadInterListener {
                override fun loadInter() {
                    activity.setCurrentInter(activity)
                }
            })
            // Without redDetailBean the listener is still set, but nothing is shown.
            if (activity.redDetailBean != null) {
                activity.myWelfareCashDialog!!.setShackWelfareAward(activity.redDetailBean!!.welfareInfo.shackWelfareAward)
                if (!activity.isFinishing) {
                    // showNow commits the fragment synchronously, and the cash value is set only
                    // after that, inside the same finishing check.
                    activity.myWelfareCashDialog!!.showNow(
                            activity.supportFragmentManager,
                            "myWelfareCashDialog"
                    )
                    if (activity.redDetailBean?.welfareInfo != null) {
                        activity.myWelfareCashDialog!!.setMyWelfareCash(activity.redDetailBean!!.welfareInfo.welfare)
                    }
                }
            }
        } else {
            activity.showBindWxDialog()
        }
    }
}
