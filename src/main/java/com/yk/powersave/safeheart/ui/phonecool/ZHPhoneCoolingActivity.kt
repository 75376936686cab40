/*
 * Runs the cooling screen as a chain of CountDownTimer stages, each started by startTimer, whose
 * second argument picks what the stage does. If the stored start_cooling_time is under 30 minutes
 * old, an animation plays for 3 s, then the type-0 result screen opens through loadGGVideo's
 * callback. Otherwise ry_app fills with the icons of up to 24 non-system apps, and a 2 s stage
 * leads to scanProces. scanProces lists 14 rows and starts a 7 s stage that ticks them off every
 * 500 ms. It then saves the time and opens the type-1 result screen.
 */
package com.yk.powersave.safeheart.ui.phonecool

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.yk.powersave.safeheart.R
import app.ui.loadGGVideo
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.view.NumberAnimTextView
import java.util.Date

class ZHPhoneCoolingActivity : TTWBaseActivity() {
    override fun setLayoutId() = R.layout.activity_phone_cooling
    //扫描倒计时
    var cdTimer: CountDownTimer? = null

    //适配器内容
    var appIconMap: MutableList<Drawable> = mutableListOf()
    /**
     * The adapter is bound to appIconMap itself, so icons appended to that list show up after a
     * notify call.
     */
    private val mAdapter by lazy { ZHAppListAdapter(this) }
    /**
     * Holds the 14 scan rows; startTimer indexes into it by position, so its order and size must
     * match the tick arithmetic.
     */
    var cpus: MutableList<ZHPhoneCpuScanBean> = mutableListOf()
    private val mZHPhohoCpuAdapter by lazy { ZHPhohoCpuAdapter(this) }
    override fun initView(savedInstanceState: Bundle?) {
        var layout_cooling = findViewById<RelativeLayout>(R.id.rl_cooling)
        StatusBarUtil.setPaddingSmart(this,layout_cooling)
        // 1800000 ms is 30 minutes. A missing key would read as whatever MmkvUtil.getLong returns
        // by default.
        if(Date().time - MmkvUtil.getLong("start_cooling_time") < 1800000){
            val al_scan = findViewById<RelativeLayout>(R.id.al_scan)
            al_scan.visibility = View.GONE
            val lav_cooling = findViewById<LottieAnimationView>(R.id.lav_cooling)
            lav_cooling.visibility = View.VISIBLE
            val tv_cooling_one = findViewById<TextView>(R.id.tv_cooling_one)
            tv_cooling_one.visibility = View.VISIBLE
            val tv_cooling_two = findViewById<TextView>(R.id.tv_cooling_two)
            tv_cooling_two.visibility = View.VISIBLE
            // Mode 1 falls into the else branch of onFinish.
            startTimer(3000, 1)
        }else {
            //图标加载
            val al_scan = findViewById<RelativeLayout>(R.id.al_scan)
            al_scan.visibility = View.VISIBLE
            val lav_cooling = findViewById<LottieAnimationView>(R.id.lav_cooling)
            lav_cooling.visibility = View.GONE
            val tv_cooling_one = findViewById<TextView>(R.id.tv_cooling_one)
            tv_cooling_one.visibility = View.GONE
            val tv_cooling_two = findViewById<TextView>(R.id.tv_cooling_two)
            tv_cooling_two.visibility = View.GONE
            getAppList()
        }
    }

    override fun initData() {
    }

    /**
     * Left empty, so the back key does not leave the screen while a stage runs.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        // Cancelling stops the timer's callbacks from touching views or starting screens after the
        // activity is gone.
        cdTimer?.cancel()
        super.onDestroy()
    }

    //获取已安装的app的图标方法
    private fun getAppList() {
        val tv_scan_tip = findViewById<TextView>(R.id.tv_scan_tip)
        tv_scan_tip.text = "正在扫描中"
        val ry_app = findViewById<RecyclerView>(R.id.ry_app)
        ry_app.adapter = mAdapter
        mAdapter.setNewInstance(appIconMap)
        val installedPackages = packageManager.getInstalledPackages(0)
        for (i in installedPackages) {
            val info = i.applicationInfo
            //不是系统应用的图标放到RecyclerView中显示，最多24个
            if (info.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                val drawable = info.loadIcon(packageManager)
                // The size check runs after loadIcon, so the 25th eligible app's icon is loaded
                // before the loop breaks.
                if (appIconMap.size == 24) {
                    break
                }
                appIconMap.add(drawable)
                mAdapter.notifyDataSetChanged()
            }
        }
        tv_scan_tip.text = "正在清理运行程序"
        findViewById<NumberAnimTextView>(R.id.tV_scan_progress).text = "20%"
        // Mode 3 makes onFinish call scanProces after 2 s.
        startTimer(2000, 3)

    }

    internal fun scanProces() {
        val tv_scan_tip = findViewById<TextView>(R.id.tv_scan_tip)
        tv_scan_tip.text = "手机CPU硬件降温"
        val ry_app = findViewById<RecyclerView>(R.id.ry_app)
        ry_app.visibility = View.GONE
        val ry_phone_cpu = findViewById<RecyclerView>(R.id.ry_phone_cpu)
        ry_phone_cpu.visibility = View.VISIBLE
        // The first row starts complete because tick index 0 is never reached; the first tick
        // lands on index 1.
        cpus.add(ZHPhoneCpuScanBean("正在初始化手机内存控制程序", true))
        cpus.add(ZHPhoneCpuScanBean("正在进行手机内存检测", false))
        cpus.add(ZHPhoneCpuScanBean("The program began to work", false))
        cpus.add(ZHPhoneCpuScanBean("phone menory performance test", false))
        cpus.add(ZHPhoneCpuScanBean("Memory framents are finishing", false))
        cpus.add(ZHPhoneCpuScanBean("Adjusting performance", false))
        cpus.add(ZHPhoneCpuScanBean("Re acquisition memory data", false))
        cpus.add(ZHPhoneCpuScanBean("正在初始化显示芯片散热程序", false))
        cpus.add(ZHPhoneCpuScanBean("正在进行显示芯片检测", false))
        cpus.add(ZHPhoneCpuScanBean("Display chip proofreading", false))
        cpus.add(ZHPhoneCpuScanBean("Display chip performance test", false))
        cpus.add(ZHPhoneCpuScanBean("Test are intelligent", false))
        cpus.add(ZHPhoneCpuScanBean("The intelligent control", false))
        cpus.add(ZHPhoneCpuScanBean("Re read the display chip data", false))
        ry_phone_cpu.adapter = mZHPhohoCpuAdapter
        mZHPhohoCpuAdapter.setNewInstance(cpus)
        // The 7000 ms duration and the 500 ms interval give the 14 steps that match the 14 rows
        // above.
        startTimer(7000, 2)
    }

    /**
     * l is the duration in ms. The mode i selects the ending: 3 runs scanProces, 2 finishes the
     * scan, and any other value goes through loadGGVideo.
     */
    private fun startTimer(l: Long, i: Int) {
        // i1 is the percentage shown from row 7 on. It starts at 30 to follow the 30% set at row
        // 6.
        var i1 = 30

        // The timer is kept in cdTimer so onDestroy can cancel it.
        cdTimer = object : CountDownTimer(l, 500L) {
            override fun onTick(millisUntilFinished: Long) {
                if (i == 2) {
                    //逐项标记完成
                    var i = 14 - (millisUntilFinished / 500).toInt()
                    if (i < 14) {
                        cpus[i].isComplate = true
                        mZHPhohoCpuAdapter.notifyItemChanged(i)
                        //跳动
                        findViewById<RecyclerView>(R.id.ry_phone_cpu).smoothScrollToPosition(i)
                        // Rows 3 and 6 set fixed values. Each of rows 7 to 13 adds 10, so reaching
                        // each once takes i1 from 30 to 100.
                        when {
                            i == 3 -> findViewById<NumberAnimTextView>(R.id.tV_scan_progress).text =
                                "25%"
                            i == 6 -> findViewById<NumberAnimTextView>(R.id.tV_scan_progress).text =
                                "30%"
                            i > 6 -> {
                                i1 += 10
                                findViewById<NumberAnimTextView>(R.id.tV_scan_progress).text =
                                    "${i1}%"
                            }
                        }

                    }
                }


            }

            override fun onFinish() {
                // This stops the timer from starting screens once the activity is finishing.
                if(isFinishing){
                    return
                }
                if (i == 3) {
                    scanProces()
                } else if (i == 2) {
                    // Saving the time sends a relaunch within 30 minutes down the short path in
                    // initView.
                    MmkvUtil.set("start_cooling_time",System.currentTimeMillis())
                    // Result code 301 is handed to the activity that started this one for a
                    // result.
                    setResult(301,Intent())
                    startActivity(
                        Intent(
                            this@ZHPhoneCoolingActivity,
                            ZHPhoneColingFinshActivity::class.java
                        ).putExtra("type",1)
                    )
                    finish()
                } else {
                    // The type-0 result screen opens, and this activity finishes, only from the
                    // callback passed to loadGGVideo.
                    loadGGVideo {
                        startActivity(
                            Intent(
                                this@ZHPhoneCoolingActivity,
                                ZHPhoneColingFinshActivity::class.java
                            ).putExtra("type",0)
                        )
                        finish()
                    }
                }
            }

        }.apply { start() }
    }
}
