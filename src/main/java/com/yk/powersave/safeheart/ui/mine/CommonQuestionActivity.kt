/*
 * Builds a static FAQ screen of six collapsible entries. Each entry header is a LinearLayout whose
 * isSelected flag is the only expand state. A click flips the flag, then sets the arrow icon and
 * shows or hides the answer TextView to match. The six entries repeat one pattern with their own
 * id triples (header ly_, arrow iv_, answer tv_). Nothing is loaded or saved, so initData is empty
 * and every entry starts collapsed.
 */
package com.yk.powersave.safeheart.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.StatusBarUtil

class CommonQuestionActivity : TTWBaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_common_question

    override fun initView(savedInstanceState: Bundle?) {
        // Pads the top bar so it clears the status bar.
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "常见问题"

        // Starts collapsed, which matches the answer hidden and the normal arrow; the click
        // handler relies on the flag and the views staying in step.
        findViewById<LinearLayout>(R.id.ly_golden_one).isSelected = false
        findViewById<LinearLayout>(R.id.ly_golden_one).setOnClickListener {
            // The flag is flipped before it is read, so the branch below sees the new state: a
            // collapsed entry becomes selected and shows its answer.
            findViewById<LinearLayout>(R.id.ly_golden_one).isSelected = !findViewById<LinearLayout>(R.id.ly_golden_one).isSelected
            if (findViewById<LinearLayout>(R.id.ly_golden_one).isSelected){
                // arrow_select marks an open entry and arrow_normal a closed one.
                findViewById<ImageView>(R.id.iv_golden_one).setImageResource(R.mipmap.arrow_select)
                findViewById<TextView>(R.id.tv_golden_one).visibility= View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.iv_golden_one).setImageResource(R.mipmap.arrow_normal)
                findViewById<TextView>(R.id.tv_golden_one).visibility= View.GONE
            }
        }
        // Same toggle as the first entry, using the golden_two ids.
        findViewById<LinearLayout>(R.id.ly_golden_two).isSelected = false
        findViewById<LinearLayout>(R.id.ly_golden_two).setOnClickListener {
            findViewById<LinearLayout>(R.id.ly_golden_two).isSelected = !findViewById<LinearLayout>(R.id.ly_golden_two).isSelected
            if (findViewById<LinearLayout>(R.id.ly_golden_two).isSelected){
                findViewById<ImageView>(R.id.iv_golden_two).setImageResource(R.mipmap.arrow_select)
                findViewById<TextView>(R.id.tv_golden_two).visibility= View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.iv_golden_two).setImageResource(R.mipmap.arrow_normal)
                findViewById<TextView>(R.id.tv_golden_two).visibility= View.GONE
            }
        }
        // The withdraw entries repeat the pattern. A new entry needs its own ly_, iv_ and tv_ ids,
        // and a copied block must have every id changed, or one header would drive another entry's
        // arrow or answer.
        findViewById<LinearLayout>(R.id.ly_withdraw_one).isSelected = false
        findViewById<LinearLayout>(R.id.ly_withdraw_one).setOnClickListener {
            findViewById<LinearLayout>(R.id.ly_withdraw_one).isSelected = !findViewById<LinearLayout>(R.id.ly_withdraw_one).isSelected
            if (findViewById<LinearLayout>(R.id.ly_withdraw_one).isSelected){
                findViewById<ImageView>(R.id.iv_withdraw_one).setImageResource(R.mipmap.arrow_select)
                findViewById<TextView>(R.id.tv_withdraw_one).visibility= View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.iv_withdraw_one).setImageResource(R.mipmap.arrow_normal)
                findViewById<TextView>(R.id.tv_withdraw_one).visibility= View.GONE
            }
        }

        // Entries open independently; opening this one does not close the others.
        findViewById<LinearLayout>(R.id.ly_withdraw_two).isSelected = false
        findViewById<LinearLayout>(R.id.ly_withdraw_two).setOnClickListener {
            findViewById<LinearLayout>(R.id.ly_withdraw_two).isSelected = !findViewById<LinearLayout>(R.id.ly_withdraw_two).isSelected
            if (findViewById<LinearLayout>(R.id.ly_withdraw_two).isSelected){
                findViewById<ImageView>(R.id.iv_withdraw_two).setImageResource(R.mipmap.arrow_select)
                findViewById<TextView>(R.id.tv_withdraw_two).visibility= View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.iv_withdraw_two).setImageResource(R.mipmap.arrow_normal)
                findViewById<TextView>(R.id.tv_withdraw_two).visibility= View.GONE
            }
        }

        // Third withdraw entry, same flip-then-apply toggle.
        findViewById<LinearLayout>(R.id.ly_withdraw_three).isSelected = false
        findViewById<LinearLayout>(R.id.ly_withdraw_three).setOnClickListener {
            findViewById<LinearLayout>(R.id.ly_withdraw_three).isSelected = !findViewById<LinearLayout>(R.id.ly_withdraw_three).isSelected
            if (findViewById<LinearLayout>(R.id.ly_withdraw_three).isSelected){
                findViewById<ImageView>(R.id.iv_withdraw_three).setImageResource(R.mipmap.arrow_select)
                findViewById<TextView>(R.id.tv_withdraw_three).visibility= View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.iv_withdraw_three).setImageResource(R.mipmap.arrow_normal)
                findViewById<TextView>(R.id.tv_withdraw_three).visibility= View.GONE
            }
        }
        // The catch-all entry keeps the same default and toggle, so it also starts collapsed.
        findViewById<LinearLayout>(R.id.ly_question_other).isSelected = false
        findViewById<LinearLayout>(R.id.ly_question_other).setOnClickListener {
            findViewById<LinearLayout>(R.id.ly_question_other).isSelected = !findViewById<LinearLayout>(R.id.ly_question_other).isSelected
            // The answer uses GONE rather than INVISIBLE, so a closed entry takes no space and the
            // entries below move up.
            if (findViewById<LinearLayout>(R.id.ly_question_other).isSelected){
                findViewById<ImageView>(R.id.iv_question_other).setImageResource(R.mipmap.arrow_select)
                findViewById<TextView>(R.id.tv_question_other).visibility= View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.iv_question_other).setImageResource(R.mipmap.arrow_normal)
                findViewById<TextView>(R.id.tv_question_other).visibility= View.GONE
            }
        }
    }

    /**
     * Left empty because the screen needs no data; all setup happens in initView.
     */
    override fun initData() {
    }
}
