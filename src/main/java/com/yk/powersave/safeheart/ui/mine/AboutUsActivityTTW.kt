/*
 * Shows a static about screen: initData fits the top bar below the status bar, switches the status
 * bar to dark mode and fills in the title (about us) and version, while initView only lets the
 * back button close the screen.
 */
package com.yk.powersave.safeheart.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.blankj.utilcode.util.AppUtils
import com.yk.powersave.safeheart.util.StatusBarUtil

class AboutUsActivityTTW : TTWBaseActivity() {
    override fun initData() {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // The version text is the installed version name with a V in front, for example 1.2.0
        // shows as V1.2.0.
        findViewById<TextView>(R.id.tv_version).text = "V" + AppUtils.getAppVersionName()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }


    override fun setLayoutId(): Int {
        return R.layout.activity_about_ttw
    }

}
