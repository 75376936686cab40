/*
 * Shows an account-cancellation confirmation whose wording depends on step. Step 1 gives the first
 * confirmation text with a 确定 button, and any other value gives a second warning with a 注销 button.
 * The sure button calls onClickAgree and dismisses, while cancel only dismisses. Both buttons use
 * setDebouncedClick.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView
import app.ui.setDebouncedClick
import com.yk.powersave.safeheart.R

class DeleteDialogTTW(context: Context, var step: Int) : TTWCommonDialog(context) {

    override fun init() {

        // Only exactly 1 selects the first text; for example, step 0 or step 2 both go to the else
        // branch.
        if (step == 1) {
            findViewById<TextView>(R.id.tv_sure).text = "确定"
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml(
                "我们将彻底删除你的相关信息，一旦删除将不可恢复，请确认是" +
                        "否注销"
            )
        } else {


            findViewById<TextView>(R.id.tv_sure).text = "注销"
            findViewById<TextView>(R.id.tv_title).text = "温馨提示"

            // Html.fromHtml treats the newline as ordinary whitespace, so the text is not split
            // onto two lines.
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml(
                "注销账户会清除用户所有的信息，\n确认是否注销？"
            )
        }

        findViewById<TextView>(R.id.tv_sure).setDebouncedClick {
            onClickListen?.onClickAgree()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setDebouncedClick {
            dismiss()
        }

    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_common_delete
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    /**
     * Read when the sure button is clicked. If it is null, the dialog still dismisses.
     */
    var onClickListen: OnClickListen? = null
    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onClickAgree()
    }
}
