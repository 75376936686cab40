/*
 * Gives the app's activities a common startup sequence: onCreate applies the app theme, inflates
 * the layout id the subclass returns, locks portrait orientation, registers the activity with
 * YIActivityUtil, styles the status bar with dark icons, and then runs initView followed by
 * initData. onDestroy passes the activity to YIActivityUtil.finishActivity.
 */
package com.yk.powersave.safeheart.ui.base

import com.yk.powersave.safeheart.R
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar as StatusBarStyler
import com.talrevo.base.yuts.YIActivityUtil
import com.yk.powersave.safeheart.ui.ProgressDialogFragment

abstract class TTWBaseActivity : AppCompatActivity() {
    var progressDialogFragment: ProgressDialogFragment?=null
    public override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is already in place when the window and
        // layout are created.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            // orientation could not be changed; keep the current one
        }
        YIActivityUtil.getInstance().addActivity(this)
        initImmersionBar()
        initActivity(savedInstanceState)
    }

    abstract fun setLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    /**
     * 初始化沉浸式
     */
    open fun initImmersionBar() { //设置共同沉浸式样式
        val statusBarStyler = StatusBarStyler.with(this)
        statusBarStyler.statusBarDarkFont(true)
        statusBarStyler.init()
    }

    /**
     * A subclass that overrides this without calling super loses the initView-then-initData order.
     */
    open fun initActivity(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }

    public override fun onDestroy() {
        super.onDestroy()
        YIActivityUtil.getInstance().finishActivity(this)
    }
}
