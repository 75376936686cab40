/*
 * Handles taps on the withdraw button by reading which option is selected in the dialog. A wx
 * selection only shows a toast. A zfb selection starts the LoadUtils risk check when the account
 * is fully bound, and otherwise opens the binding dialog.
 */
package com.yk.powersave.safeheart.dialog

import android.widget.RelativeLayout

import app.risk.RiskStore
import app.risk.AppUserStore

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.blankj.utilcode.util.ToastUtils

class WithdrawCashWayEventListener(val dialog: WithdrawCashWayDialog) : RxUtils.OnEvent {
    override fun onEventClick() {
        if (dialog.requireView().findViewById<RelativeLayout>(R.id.ry_wx).isSelected){
            ToastUtils.showLong("现金不足")
        }else if (dialog.requireView().findViewById<RelativeLayout>(R.id.ry_zfb).isSelected){
            // isBindZfb!! requires the flag to be non-null. The flag and both non-empty fields
            // must all hold, or the tap opens showBindZfb instead.
            if (AppUserStore.getInstance().userInfo.isBindZfb!!
                && !AppUserStore.getInstance().userInfo.zfbAccount.isNullOrEmpty()
                && !AppUserStore.getInstance().userInfo.zfbName.isNullOrEmpty()){
                // WithdrawCashWayBlackCallback holds this listener and calls dialog.doCash on
                // completion. The 10 and "721" match the values doCash passes to getTDBlackbox.
                LoadUtils.dealThridBlack(dialog.requireActivity, RiskStore.getInstance()?.risk?.withdrawal, "withdrawal", WithdrawCashWayBlackCallback(this),
                    null,null,null,10,"721")
            }else{
                dialog.showBindZfb()
            }
        }
    }
}
