/*
 * Runs a flip-card screen: a three-column grid of six cards whose flops start a reward video, and
 * each completed video sends a signed award request through the view model. The flips-used count
 * comes from the launching intent, is shown as a remaining figure, and is pushed to the adapter at
 * setup and again after every award. The award comes back through newUserLiveData, which
 * startObserve turns into a count update, a coin-refresh event and a result dialog. A separate
 * animation view opens a cash dialog whose refresh callback posts the same coin event.
 */
package com.yk.powersave.safeheart.ui.home

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.LuckFlopRedPackageAdapter
import com.yk.powersave.safeheart.bean.CustomCollectMoneyItemBean
import com.yk.powersave.safeheart.bean.MessageEvent
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.dialog.SdwCashRedDialog
import com.yk.powersave.safeheart.dialog.SdwGetGoldResultDialog
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSActivity
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.viewmodel.LuckFlopViewModel

import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 翻牌子
 */
class LuckFlopActivity : TTWBaseVMCSActivity<LuckFlopViewModel>() {


    //今日可翻次数
    var todayFlipCnt = 0
    var cashAwardCnt = 0

    var mAdapter: LuckFlopRedPackageAdapter? = null


    override fun setLayoutId() = R.layout.activity_or_new_comer

    override fun initVM(): LuckFlopViewModel =
        getViewModel<LuckFlopViewModel>()


    override fun initData() {
        //设置沉浸式状态栏
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.ll_info))
        //黑色的状态栏字体
        StatusBarUtil.darkMode(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both counts default to 0 when the intent lacks the extra, so the label then reads 40
        // remaining.
        todayFlipCnt = intent.getIntExtra("todayFlipCnt", 0)
        cashAwardCnt = intent.getIntExtra("cashAwardCnt", 0)
        // The remaining figure is 40 minus flips used, so with 3 used the label reads 37;
        // startObserve rebuilds the same text after each award.
        findViewById<AppCompatTextView>(R.id.tv_today_count).text =
            "今日剩余次数:${40 - todayFlipCnt}"
        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        initListener()

        // Six blank beans fill the 3-column grid as two full rows of cards.
        val list = ArrayList<CustomCollectMoneyItemBean>()
        for (i in 0..5) {
            list.add(CustomCollectMoneyItemBean())
        }
        findViewById<RecyclerView>(R.id.rc_list).layoutManager = GridLayoutManager(this, 3)
        mAdapter = LuckFlopRedPackageAdapter()

        findViewById<RecyclerView>(R.id.rc_list).adapter = mAdapter
        mAdapter?.apply {
            setNewInstance(list)
            setTodayFlipCnt(todayFlipCnt)
            flopListener = {
                // A flop from the adapter plays the reward video; the award it brings back opens
                // the result dialog (newUserLiveData observer).
                showAd()
            }
        }
    }

    fun showAd() {
        LoadUtils.loadRewardVideo(this,
            object : LoadUtils.LoadVideoCallBack() {
                // The award request is built and sent only from this completion callback.
                override fun onComplete(click: Int?, ecpm: String?) {
                        // LinkedHashMap keeps insertion order. A null ecpm is sent as "0", and a
                        // null click becomes the text "null" in the template. A new UUID per
                        // completed video gives each request its own orderNo.
                        val map: LinkedHashMap<String, Any> = linkedMapOf(
                            "redPacketType" to 57,
                            "videoId" to "",
                            "orgOrderNo" to "",
                            "ecpm" to (ecpm ?: "0"),
                            "click" to "$click",
                            "orderNo" to UUID.randomUUID().toString()
                        )
                        // The signature covers ecpm, orderNo and orgOrderNo joined in that order,
                        // so with ecpm "12", orderNo "ab" and an empty orgOrderNo the signed text
                        // is "12ab"; sign is added after them, so it is the last key.
                        map["sign"] = RewardSign.getValue(
                            "${map["ecpm"]}${
                                map["orderNo"]
                            }${map["orgOrderNo"]}"
                        )
                        // The result arrives through newUserLiveData, handled in startObserve.
                        mViewModel.getAwardSafeHeart(map)
                }

                override fun onFailed() {
                }
            })
    }



    fun initListener() {
        RxUtils.doubleClick(findViewById<LottieAnimationView>(R.id.im_animation), object : RxUtils.OnEvent {
            override fun onEventClick() {
                showsdwCashRedDialog()
            }
        })
    }


    private var sdwCashRedDialog: SdwCashRedDialog? = null
    /**
     * Handed to the cash dialog; its reFresh posts the same updateCoin event as the award path, so
     * EventBus listeners refresh coins either way.
     */
    val redrawCommonLisenter = object : RedrawCommonListenter {
        override fun reFresh() {
            EventBus.getDefault().post(MessageEvent(event = "updateCoin"))
        }
    }

    private fun showsdwCashRedDialog() {
        // The dialog is built once and reused on later taps, keeping the same listener.
        if (sdwCashRedDialog == null) {
            sdwCashRedDialog = SdwCashRedDialog(this, redrawCommonLisenter)
        }
        sdwCashRedDialog!!.show()
    }

    override fun startObserve() {
        this.mViewModel.newUserLiveData.observe(this, {
            // Only a non-null award counts as a flip: the count rises by one before the adapter
            // and label see it, then the coin event is posted and the result dialog shows the
            // award.
            if (it != null) {
                todayFlipCnt++
                mAdapter?.setTodayFlipCnt(todayFlipCnt)
                findViewById<AppCompatTextView>(R.id.tv_today_count).text =
                    "今日剩余次数:${40 - todayFlipCnt}"
                EventBus.getDefault().post(MessageEvent(event = "updateCoin"))
                showFlopGetGoldDialog(it)
            }
        })
    }


    fun showFlopGetGoldDialog(bean: NewUserBean) {
        // Each award gets a new dialog holding the returned bean.
        SdwGetGoldResultDialog(this, false, null, bean).show()
    }
}
