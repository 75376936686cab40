/*
 * Handles each non-null RedDetailBean by copying its welfare counters onto the
 * ShakeRedPacketActivity and refreshing its progress bar. It then takes one of two paths: if
 * welfareInfo.isFirst is 1 it requests the first award through the view model with type 4,
 * otherwise, if shackWelfareAward is 0, it shows a ShakeEventOverDialog whose again button sends
 * the same request. The two amount TextViews are updated last on every non-null emission, and a
 * null bean changes nothing.
 */
package com.yk.powersave.safeheart.ui.home

import android.util.Log
import android.widget.TextView
import androidx.lifecycle.Observer
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.RedDetailBean
import com.yk.powersave.safeheart.dialog.ShakeEventOverDialog
import com.yk.powersave.safeheart.viewmodel.BecomeLiterateTreasureViewModel

class ShakeRedPacketActivityRedDetailObserver(val activity: ShakeRedPacketActivity) : Observer<RedDetailBean> {
    override fun onChanged(bean: RedDetailBean?) {
        bean?.let {
            activity.redDetailBean = it
            activity.shackAwardCount = it.welfareInfo.shackAwardCount
            activity.shackFirstAward = it.welfareInfo.shackFirstAward
            Log.e("redDetail---1","观看广告次数："+activity.shackAwardCount+" 是否有额外奖励："+it.welfareInfo.shackExtAward.isHasExtAward+" 领取额外奖励所需次数："+it.welfareInfo.shackExtAward.needShackCnt+" 阶段："+it.welfareInfo.shackExtAward.level)
            activity.shackExtAwardProgressBar()
            if(it.welfareInfo.isFirst == 1){  //首次摇一摇
                // countMap is shared on the activity, so it is cleared before the type key is set;
                // otherwise keys from earlier requests would be sent along.
                activity.countMap.clear()
                activity.countMap["type"] = 4
                (activity.mViewModel as BecomeLiterateTreasureViewModel).getFirstAward(activity.countMap)
            }else if(it.welfareInfo.shackWelfareAward == 0){
                // The dialog is created once and kept on the activity; later emissions reuse it
                // and only replace its button listener.
                if(activity.shakeEventOverDialog == null){
                    activity.shakeEventOverDialog = ShakeEventOverDialog(activity)
                }
                activity.shakeEventOverDialog!!.apply {
                    setOnSelectButtonListener(object : ShakeEventOverDialog.OnSelectButtonListener {
                        override fun again() {
                            MobclickAgent.onEvent(activity,"shake_open_new_hb")
                            // Names the observer's activity field explicitly, because plain this
                            // inside the anonymous listener refers to the listener object.
                            val activity = this@ShakeRedPacketActivityRedDetailObserver.activity
                            activity.countMap.clear()
                            activity.countMap["type"] = 4
                            (activity.mViewModel as BecomeLiterateTreasureViewModel).getFirstAward(activity.countMap)
                        }
                    })
                }
                // Keeps the dialog from being shown over an activity that is already finishing.
                if(!activity.isFinishing){
                    activity.shakeEventOverDialog!!.show()
                }

            }
            activity.findViewById<TextView>(R.id.tv_cash_currency_amount).text = it.welfareInfo.bean.toString()
            // welfare is divided by 1000 and shown with three decimals, so 12345 displays as
            // 12.345.
            activity.findViewById<TextView>(R.id.tv_welfare_cash_amount).text = String.format("%.3f",it.welfareInfo.welfare/1000.0)
        }
    }
}
