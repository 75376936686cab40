/*
 * Shows the end of the optimization flow, with a back button and two buttons that open
 * AXChargingHistoryActivity or AXPhoneDetailActivity. Each button handler is registered through
 * RxUtils.doubleClick. Each finishes this activity after starting the next one, so this screen
 * does not stay on the back stack.
 */
package com.yk.powersave.safeheart.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar as StatusBarStyler

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil

class AXOptFinishActivity : TTWBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_opt_finish
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_com_title))
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_history), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@AXOptFinishActivity, AXChargingHistoryActivity::class.java))
                finish()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_detail), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@AXOptFinishActivity, AXPhoneDetailActivity::class.java))
                finish()
            }
        })
    }

    override fun initData() {}

    /**
     * Runs the base status bar setup first, then asks this activity's ImmersionBar for light
     * (non-dark) status bar font; the setting only takes effect once init() is called.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        val statusBar = StatusBarStyler.with(this)
        statusBar.statusBarDarkFont(false)
        statusBar.init()
    }

}
