/*
 * Guides the user through pinning home-screen widgets and pays a one-time reward for it. A click
 * asks the launcher to pin widget 1 or 2 and records which one in index. When the screen resumes
 * and the matching MMKV flag now reads true, a reward video plays and the award is claimed from
 * the server. A successful claim sets isDesktopAward to 1 on the stored user, and setView then
 * locks the button in its claimed state.
 */
package com.yk.powersave.safeheart.ui.mine

import android.appwidget.AppWidgetManager
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.risk.AppUserStore
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.blankj.utilcode.util.DeviceUtils
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.widget.showApWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import java.util.UUID

class AddWidgetTutorialActivity : TTWBaseActivity() {
    /**
     * Pending pin request: 0 for none, 1 or 2 for the widget asked for, and 3 once a reward video
     * has completed. onResume compares it with the MMKV flags.
     */
    private var index: Int = 0
    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        setView()
        findViewById<TextView>(R.id.tv_title).text = "添加小组件教程"

        RxUtils.doubleClick(findViewById(R.id.tv_add_widget), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // When the manufacturer reports VIVO or XIAOMI in any letter case, no pin request
                // is made and a toast asks the user to add the widget by hand.
                if (DeviceUtils.getManufacturer().toUpperCase() == "VIVO" || DeviceUtils.getManufacturer().toUpperCase() == "XIAOMI") {
                    ToastUtils.showLong("请设置手动添加")
                    return
                }
                // Pin requests need API 26 or later. On older versions, or when the launcher or
                // the isSupportWidget flag says no, the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val appWidgetManager = AppWidgetManager.getInstance(this@AddWidgetTutorialActivity)
                    if (appWidgetManager.isRequestPinAppWidgetSupported && MmkvUtil.getBoolean("isSupportWidget")) {
                        // If the first widget is already in place but the award is still
                        // unclaimed, this goes straight to the reward instead of asking for
                        // another pin.
                        if (MmkvUtil.getBoolean("isAddWidget_one") && AppUserStore.getInstance().userInfo != null && AppUserStore.getInstance().userInfo.isDesktopAward == 0) {
                            getReward()
                            return
                        }
                        // Otherwise it asks for the first widget, and for the second only once the
                        // first flag is set. When both flags are set, no request is made.
                        if (!MmkvUtil.getBoolean("isAddWidget_one")) {
                            index = 1
                            showApWidget(this@AddWidgetTutorialActivity, 1)

                        } else if (!MmkvUtil.getBoolean("isAddWidget_two")) {
                            index = 2
                            showApWidget(this@AddWidgetTutorialActivity, 2)
                        }
                    }
                }

            }

        })
    }

    private fun getReward() {
        LoadUtils.loadRewardVideo(this, object : LoadUtils.LoadVideoCallBack() {
            override fun onComplete(click: Int?, ecpm: String?) {
                // Setting index to 3 means a later onResume cannot match 1 or 2 and start another
                // reward.
                index = 3
                val hashMap: LinkedHashMap<String, Any> = LinkedHashMap()
                hashMap["redPacketType"] = 54
                hashMap["videoId"] = ""
                hashMap["ecpm"] = ecpm ?: "0"
                hashMap["click"] = click.toString()
                val orderNo = UUID.randomUUID().toString()
                hashMap["orderNo"] = orderNo
                // The sign covers ecpm followed by orderNo, so both must be in the map before this
                // line; a missing ecpm is signed as "0".
                hashMap["sign"] = RewardSign.getValue(hashMap["ecpm"].toString() + hashMap["orderNo"])
                // A network exception ends the coroutine silently, so the award stays unclaimed
                // and the button stays enabled.
                CoroutineScope(Dispatchers.Main).launch {
                    val ttwApiResult = try {
                        RetrofitClientTTW(1).service.getAward(hashMap)
                    } catch (e: Exception) {
                        return@launch
                    }
                    try {

                        // Only code 200 with a non-empty data payload counts; other results and
                        // any exception leave the user and the button unchanged.
                        if (ttwApiResult.code == 200 && com.blankj.utilcode.util.ObjectUtils.isNotEmpty(ttwApiResult.data)) {
                            LoadUtils.getRewardAfter(
                                ttwApiResult.data.cash, ttwApiResult.data.coin,
                                hashMap["redPacketType"].toString(), "lottery"
                            )
                            AppUserStore.getInstance().userInfo.isDesktopAward = 1
                            setView()
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onFailed() {

            }
        })
    }

    fun setView() {
        // Any one of these shows a disabled 已领取 (claimed) button: no user info, an award value
        // other than 0, API below 26, or no launcher pinning support. Otherwise the button is
        // enabled and reads 领取 (claim).
        if ((AppUserStore.getInstance().userInfo == null || AppUserStore.getInstance().userInfo.isDesktopAward != 0) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !AppWidgetManager.getInstance(this).isRequestPinAppWidgetSupported) {
            findViewById<TextView>(R.id.tv_add_widget).isEnabled = false
            findViewById<TextView>(R.id.tv_add_widget).text = "已领取"
            findViewById<TextView>(R.id.tv_add_widget).setBackgroundResource(R.drawable.shape_0_cccccc)
            findViewById<TextView>(R.id.tv_add_widget).setTextColor(resources.getColor(R.color.color_FFFFFF))
            return
        }
        findViewById<TextView>(R.id.tv_add_widget).text = "领取"
        findViewById<TextView>(R.id.tv_add_widget).setBackgroundResource(R.drawable.shape_0_4cd0dd)
        findViewById<TextView>(R.id.tv_add_widget).isEnabled = true
        findViewById<TextView>(R.id.tv_add_widget).setTextColor(resources.getColor(R.color.color_333399))
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_add_widget_tutorial_ttw
    }

    override fun onResume() {
        super.onResume()
        // Index is cleared before getReward, so the next resume cannot claim again. For example,
        // index 2 with isAddWidget_two true gives exactly one getReward call.
        if ((index == 1 && MmkvUtil.getBoolean("isAddWidget_one")) || (index == 2 && MmkvUtil.getBoolean("isAddWidget_two"))) {
            index = 0
            getReward()
        }
    }

}
