/*
 * Full-width dialog shown after a wrong answer. It fills four answer slots from the first four
 * entries of the bean's idiom and shows its paraphrase. Its two buttons report giving up or
 * continuing through OnClickListen. Neither button dismisses the dialog, so it stays open unless
 * the listener closes it.
 */
package com.yk.powersave.safeheart.dialog

import android.app.Activity
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.BecomeLiterateTreasureBean
import com.yk.powersave.safeheart.util.RxUtils
import kotlinx.android.synthetic.main.dialog_wrong_answer.*

/**
 * 功能：答案不正确弹窗
 */
class WrongAnswerDialog(val activity: Activity,val idiomTreasureData:BecomeLiterateTreasureBean) : BaseDialog(activity, R.layout.dialog_wrong_answer) {
     // Stays null until setGiveUpListen is called, and taps made before then do nothing.
     var onClickListen: OnClickListen?=null
    override fun init() {
       // The idiom must hold at least four entries, because a shorter one makes get throw. A null
       // idiom leaves the slot's text null, so it shows empty.
       dialog_wrong_answer_answer1.text = idiomTreasureData.idiom?.get(0)
       dialog_wrong_answer_answer2.text = idiomTreasureData.idiom?.get(1)
       dialog_wrong_answer_answer3.text = idiomTreasureData.idiom?.get(2)
       dialog_wrong_answer_answer4.text = idiomTreasureData.idiom?.get(3)

        dialog_wrong_answer_interpretation_content.text=idiomTreasureData.paraphrase

        RxUtils.doubleClick(dialog_wrong_answer_give_up,object :RxUtils.OnEvent{
            override fun onEventClick() {
                onClickListen?.giveUp()
            }
        })

        RxUtils.doubleClick(dialog_wrong_answer_continue,object :RxUtils.OnEvent{
            override fun onEventClick() {
                onClickListen?.continueChallenge()
            }
        })
    }

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 1f


    // The implementer decides what happens next, including whether to close the dialog.
    interface OnClickListen{
        fun giveUp()
        fun continueChallenge()
    }

    fun setGiveUpListen(onClickListen: OnClickListen){
        this.onClickListen =onClickListen
    }
}
