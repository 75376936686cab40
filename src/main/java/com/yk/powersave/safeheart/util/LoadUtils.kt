/*
 * Stands in for ad loading and risk checks: every entry point answers at once, with no ad or
 * network work. A reward video reports success and then completion with showtype 0 and message
 * "1". The device and third-party checks call onComplete, and interstitial and native loading do
 * nothing. getRewardAfter reads firstReward from RiskStore and passes it, with the application
 * context, into dealThridBlack. LoadVideoCallBack gives callers empty defaults, so they override
 * only the callbacks they need.
 */
package com.yk.powersave.safeheart.util

import android.app.Application
import android.content.Context
import android.os.CountDownTimer
import android.view.ViewGroup
import app.risk.RiskStore
import com.yk.powersave.safeheart.app.TTWMyApplication
import com.yk.powersave.safeheart.dialog.FirstTipDialog
import com.yk.powersave.safeheart.dialog.LoadingDialog

/**
 * 广告加载
 */
object LoadUtils {

    /**
     * 视频播放回调
     */
    interface VideoCallBackInterface {
        fun onSuccess()
        fun onFailed()
        /**
         * The defaults are showtype 0 and a null msg; loadRewardVideo passes "1" as msg, the value
         * its own comment calls the earnings.
         */
        fun onComplete(showtype: Int? = 0, msg: String? = null)
    }

    /**
     * Empty bodies let subclasses override only the callbacks they care about.
     */
    abstract class LoadVideoCallBack : VideoCallBackInterface {
        override fun onSuccess() {}

        override fun onFailed() {}

        override fun onComplete(showtype: Int?, msg: String?) {}
    }

    /**
     * Nothing in this object calls onBlackStatus; both check methods end in onComplete.
     */
    interface LoadBlackCallBack {
        fun onComplete()

        fun onBlackStatus()
    }

    /**
     * Both callbacks run synchronously on the caller's thread, onSuccess first, so onComplete
     * handlers can rely on the success handling having finished.
     */
    fun loadRewardVideo(
        context: Context,
        back: LoadVideoCallBack? = null,
        autoClose: Boolean = true,
        showLoading: Boolean? = true
    ) {
        // 不加载广告：视频视为已看完（未点击，收益 "1"）
        back?.onSuccess()
        back?.onComplete(0, "1")
    }

    /**
     * With a null back, the call has no effect.
     */
    fun loadBackDevice(
        context: Context,
        back: LoadBlackCallBack? = null,
        params: MutableMap<String, Any>
    ) {
        back?.onComplete()
    }



    private var countDownTimer: CountDownTimer? = null
    private var loadingDialog:LoadingDialog?=null
    /**
     * Dismisses only when the dialog exists and is showing, so calling it at any other time does
     * nothing.
     */
    public fun closeLoading() {
        if (loadingDialog != null && loadingDialog!!.isShowing()) {
            loadingDialog?.dismiss()
        }
    }


    fun loadInter(context: Context) {

    }

    fun loadNative(context: Context, viewGroup: ViewGroup) {

    }

    /**
     * firstReward is null if RiskStore has no instance or no risk data. The arguments shift one
     * place: scene is sent as subScene and subScene as detail, with type "activity".
     */
    fun getRewardAfter(reward: String?, integer: Int? = 0, scene: String? = "", subScene: String? = "") {
        val app = TTWMyApplication.getAppContext() as Application
        val firstReward = RiskStore.getInstance()?.risk?.firstReward
        dealThridBlack(app, firstReward, "activity", null, subScene = scene, detail = subScene)
    }

    fun dealThridBlack(
        context: Context,
        reward: String?,
        type: String,
        back: LoadBlackCallBack? = null,
        scene: String? = "",
        subScene: String? = "",
        detail: String? = "",
        count: Int? = 0,
        source: String? = "",
        extra: String? = ""
    ) {
        // 不做风控检测：回调“非黑名单”
        back?.onComplete()
    }

    /**
     * The dismiss listener is empty, so closing the dialog starts nothing further here.
     */
    fun showFirstTipDialog(context: Context) {
        val firstTipDialog = FirstTipDialog(context)
        firstTipDialog.setDismissListener(object : FirstTipDialog.DismissListener {
            override fun onDismiss() {
            }

        })
        firstTipDialog.show()
    }
}
