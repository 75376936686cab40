/*
 * Runs a timed battery optimization sequence and then moves on to AXOptFinishActivity. An RxJava
 * intervalRange emits ticks 0 to 6 on a background scheduler and delivers them to the main thread.
 * On each tick the progress text changes, and system settings or MmkvUtil flags are written. The
 * Disposable is kept in subscribe and disposed in onDestroy. Back is blocked, so the sequence
 * cannot be left that way.
 */
package com.yk.powersave.safeheart.ui.home

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar as StatusBarStyler

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.MmkvUtil

import io.reactivex.Observable as EventStream
import io.reactivex.android.schedulers.AndroidSchedulers as UiSchedulers
import io.reactivex.disposables.Disposable as CountdownDisposable
import io.reactivex.functions.Consumer as ValueConsumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class AXOptimizeBatteryActivity : TTWBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_optimize_battery
    }

    override fun initView(savedInstanceState: Bundle?) {
        // intervalRange(0, 7, 0, 800 ms) emits 7 values starting at 0: the first at once, then one
        // every 800 ms. Tick 6 therefore arrives about 4.8 s after start and calls toOptFinish.
        subscribe  = EventStream.intervalRange(0, 7, 0, 800, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(UiSchedulers.mainThread())
            .subscribe(object : ValueConsumer<Long> {
                override fun accept(t: Long?) {
                    Log.e("123:","==$t")
                    when(t){
                        0L->{
                            findViewById<TextView>(R.id.tv_content).text = "调节息屏时间中…"
                            // SCREEN_OFF_TIMEOUT is in milliseconds, so this sets 15 seconds;
                            // Settings.System.putInt throws SecurityException if the app may not
                            // write system settings.
                            Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 15 * 1000)
                        }
                        1L->{
                            // Brightness mode is set to manual before SCREEN_BRIGHTNESS is
                            // written, so the fixed level is the one used rather than automatic
                            // brightness; light_level is then stored as 0.
                            findViewById<TextView>(R.id.tv_content).text = "调节亮度模式中…"
                            //设置亮度为手动
                            Settings.System.putInt(
                                contentResolver,
                                Settings.System.SCREEN_BRIGHTNESS_MODE,
                                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                            //手动设置亮度
                            Settings.System.putInt(
                                contentResolver,
                                Settings.System.SCREEN_BRIGHTNESS,
                                63)
                            MmkvUtil.set("light_level",0)
                        }
                        2L->{
                            findViewById<TextView>(R.id.tv_content).text = "关闭屏幕旋转中…"
                            // ACCELEROMETER_ROTATION 0 turns auto-rotate off, and the MmkvUtil
                            // flag records the same state.
                            Settings.System.putInt(contentResolver,Settings.System.ACCELEROMETER_ROTATION,0)
                            MmkvUtil.set("screen_rotation",false)
                        }
                        3L->{
                            findViewById<TextView>(R.id.tv_content).text = "关闭自动同步中…"
                            // Ticks 3 to 5 only store false flags in MmkvUtil; no system setting
                            // for sync, vibration or Bluetooth is written in this code.
                            MmkvUtil.set("synchro",false)
                        }
                        4L->{
                            findViewById<TextView>(R.id.tv_content).text = "关闭触控震动中…"
                            MmkvUtil.set("shock",false)
                        }
                        5L->{
                            findViewById<TextView>(R.id.tv_content).text = "关闭蓝牙中…"
                            MmkvUtil.set("bluetooth",false)
                        }

                        6L->{
                            toOptFinish()
                        }
                    }
                }
            })

    }

    override fun initData() {

    }

    /**
     * Holds the countdown subscription; lateinit because it is only assigned in initView.
     */
    lateinit var subscribe: CountdownDisposable

    override fun onDestroy() {
        // The isInitialized check avoids UninitializedPropertyAccessException if the activity is
        // destroyed before initView assigns it. Disposing stops pending ticks, so none touch views
        // or settings after destruction.
        if (::subscribe.isInitialized) subscribe.dispose()
        super.onDestroy()
    }


    private  fun toOptFinish(){
        // Prevents starting AXOptFinishActivity a second time once this activity is already
        // finishing.
        if(isFinishing)return
        startActivity(Intent(this, AXOptFinishActivity::class.java))
        finish()
    }

    /**
     * Empty body with no super call, so the back button does not close this screen.
     */
    override fun onBackPressed() {
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Consumes both the down and up events of the back key, so neither reaches the default
        // back handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK)
            return true
        return super.dispatchKeyEvent(event)
    }

    /**
     * Light status bar font, applied after the base setup, as in AXOptFinishActivity.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        val statusBar = StatusBarStyler.with(this)
        statusBar.statusBarDarkFont(false)
        statusBar.init()
    }
}
