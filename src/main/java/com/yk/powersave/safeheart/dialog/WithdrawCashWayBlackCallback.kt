/*
 * Receives the LoadUtils risk-check result: on completion it starts the dialog's withdrawal
 * through doCash, and on black status it does nothing.
 */
package com.yk.powersave.safeheart.dialog

import com.yk.powersave.safeheart.util.LoadUtils

class WithdrawCashWayBlackCallback(val listener: WithdrawCashWayEventListener) : LoadUtils.LoadBlackCallBack {
    override fun onComplete() {
        listener.dialog.doCash()
    }

    override fun onBlackStatus() {

    }
}
