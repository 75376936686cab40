/*
 * Shows a battery life warning with a back button that closes it and a check button that opens
 * AXBatteryHealthyActivity. The check handler is registered through RxUtils.doubleClick. It
 * finishes this activity after starting the health screen, so pressing back there does not return
 * to the warning.
 */
package com.yk.powersave.safeheart.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil

class AXBatteryLifeWarnActivity : TTWBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_battery_life_warn
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The top bar gets status-bar padding and dark status icons, the same setup as the other
        // battery screens.
        val rl_top = findViewById<ConstraintLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_jiance), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@AXBatteryLifeWarnActivity, AXBatteryHealthyActivity::class.java))
                finish()
            }
        })
    }

    override fun initData() {}

}
