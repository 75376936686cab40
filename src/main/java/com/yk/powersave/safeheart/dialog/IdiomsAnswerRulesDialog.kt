/*
 * Shows the idiom game rules text at a width scale of 0.9. The dialog closes from its button, from
 * a back press or from a tap outside.
 */
package com.yk.powersave.safeheart.dialog

import android.content.Context
import android.widget.TextView

import com.yk.powersave.safeheart.R

class IdiomsAnswerRulesDialog(context: Context) : BaseDialog(context,R.layout.dialog_idioms_answer_rules){

    override fun setWidthScale(): Float {
        return 0.9f
    }

    override fun init() {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        findViewById<TextView>(R.id.tv_content).text = context.getString(R.string.idioms_rules_content)

        findViewById<TextView>(R.id.btn_i_know).setOnClickListener{
            this.dismiss()
        }
    }

    override fun setEnterAnim() = null

    override fun setExitAnim(): Void? = null
}
