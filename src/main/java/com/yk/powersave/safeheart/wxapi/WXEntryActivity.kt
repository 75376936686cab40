/*
 * Activity that WeChat opens to return results. Each incoming intent, including a new one
 * delivered to a running instance, goes to the SDK's handleIntent, which calls onReq or onResp. A
 * successful SendAuth response is posted on the default EventBus as a MessageEvent carrying the
 * auth code, and every path finishes the activity.
 */
package com.yk.powersave.safeheart.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yk.powersave.safeheart.bean.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * 微信回调页：微信授权（SendAuth）的结果由微信打开本页送回，授权成功时把 code 以
 * "WeChatLoginSuccess" 事件发出（WithdrawalExchangeActivity、WithdrawCashDialog、ShakeRedPacketActivity 接收后调用 bindWx）。
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        // 不是微信送来的消息时直接关闭
        if (api?.handleIntent(intent, this) != true) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the intent now being handled.
        setIntent(intent)
        if (api?.handleIntent(intent, this) != true) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // 只有授权成功才带回 code；拒绝或取消时不发事件
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(MessageEvent(resp.code, "WeChatLoginSuccess"))
        }
        finish()
    }
}
