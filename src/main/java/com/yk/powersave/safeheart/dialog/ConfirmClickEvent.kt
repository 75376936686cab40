/*
 * Checks the account and name fields of an InputZfbAccountDialog when its confirm button fires,
 * then submits them to a bind endpoint on a main-thread coroutine. On a 200 response the trimmed
 * values are cached in AppUserStore's user info, which the dialog's doCash later reads.
 * LoadUtils.dealThridBlack is then called with the withdrawal risk entry, and its onComplete
 * callback starts the withdrawal. Any other response code, or an exception thrown before the bind
 * succeeds, shows the bind-failed toast.
 */
package com.yk.powersave.safeheart.dialog

import android.widget.EditText
import app.risk.AppUserStore
import app.risk.RiskStore
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registered through RxUtils.doubleClick on the dialog's confirm button; every field lookup uses
 * view!!, so the dialog's view must already exist when a click arrives.
 */
class ConfirmClickEvent(private val dialog: InputZfbAccountDialog) : RxUtils.OnEvent {
    override fun onEventClick() {
        // The account is checked before the name, so with both blank only the account toast
        // appears; trim makes whitespace-only input count as empty.
        if (dialog.view!!.findViewById<EditText>(R.id.et_account_zfb).text.toString()
                .trim().isEmpty()
        ) {
            ToastUtils.showLong("支付宝账号不能为空")
        } else if (dialog.view!!.findViewById<EditText>(R.id.et_name_zfb).text.toString()
                .trim().isEmpty()
        ) {
            ToastUtils.showLong("支付宝姓名不能为空")
        } else {
            //提交绑定接口
            CoroutineScope(Dispatchers.Main).launch {
                var bound = false
                try {
                    val params: MutableMap<String, Any> = LinkedHashMap()
                    val account = dialog.view!!.findViewById<EditText>(R.id.et_account_zfb).text.toString().trim()
                    val name = dialog.view!!.findViewById<EditText>(R.id.et_name_zfb).text.toString().trim()
                    params["zfbAccount"] = account
                    params["realName"] = name
                    val response = RetrofitClientTTW(1).service.bindZfb(params)
                    if (response.code == 200) {
                        bound = true
                        // doCash reads zfbAccount and zfbName with !!, so both must be set here
                        // before onComplete can trigger it.
                        AppUserStore.getInstance().userInfo.isBindZfb = true
                        AppUserStore.getInstance().userInfo
                            .zfbAccount = account
                        AppUserStore.getInstance().userInfo
                            .zfbName = name
                        // The risk argument is null when RiskStore has no instance or no risk;
                        // only onComplete continues to the withdrawal.
                        LoadUtils.dealThridBlack(
                            dialog.requireActivity,
                            RiskStore.getInstance()?.risk?.withdrawal,
                            "withdrawal",
                            object : LoadUtils.LoadBlackCallBack {
                                override fun onComplete() {
                                    dialog.doCash()
                                }

                                override fun onBlackStatus() {

                                }
                            },
                            null, null, null, 10, "721"
                        )
                    } else {
                        ToastUtils.showLong("绑定失败，请稍后再试～")
                    }
                } catch (e: Exception) {
                    // An exception before a successful bind shows the same toast as a non-200 bind
                    // response.
                    if (!bound) {
                        ToastUtils.showLong("绑定失败，请稍后再试～")
                    }
                }
            }

        }
    }
}
