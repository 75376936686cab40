/*
 * Shows an activity-rules page whose body text is chosen by the "rule_type" string extra of the
 * launching intent. The top bar gets status-bar padding, and its back button closes the page.
 */
package com.yk.powersave.safeheart.ui.web

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.StatusBarUtil

class ActityRuleActivity : TTWBaseActivity() {
    /**
     * 初始化UI
     */
    override fun initView(savedInstanceState: Bundle?) {
        var rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this,rl_top)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener {
            finish()
        })
        var intent = intent
        intent?.let {
            var mRuleType = it.getStringExtra("rule_type")
            // Each of the three known values sets the same title and its own string resource, so
            // "withdraw" shows R.string.rule_withdraw. A missing extra or any other value leaves
            // the title and content as the layout defines them.
            mRuleType?.let {
                when(it)
                {
                    "shake"->{
                        findViewById<TextView>(R.id.tv_title).text = "活动规则"
                        findViewById<TextView>(R.id.tv_rule_content).setText(R.string.rule_shake)
                    }
                    "withdraw"->{
                        findViewById<TextView>(R.id.tv_title).text = "活动规则"
                        findViewById<TextView>(R.id.tv_rule_content).setText(R.string.rule_withdraw)
                    }
                    "hundred"->{
                        findViewById<TextView>(R.id.tv_title).text = "活动规则"
                        findViewById<TextView>(R.id.tv_rule_content).setText(R.string.rule_hundred)
                    }
                    else->{}
                }
            }

        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {

    }

    /**
     * 设置页面布局
     */
    override fun setLayoutId(): Int {
        // The layout must contain the rl_top, iv_back, tv_title and tv_rule_content views that
        // initView looks up by id.
        return R.layout.activity_actity_rule
    }
}
