/*
 * Handles a debounced tap on option B by loading a reward video, and WithdrawCashRewardCallback
 * handles the outcome.
 */
package com.yk.powersave.safeheart.dialog

import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils

class WithdrawCashClickListener(val dialog: AnswerQuestionsRedResultDialog) :
    RxUtils.OnEvent {
    override fun onEventClick() {
        LoadUtils.loadRewardVideo(dialog.requireActivity(),WithdrawCashRewardCallback(this))
    }

}
