/*
 * Holds the state for a prize draw and its activity details. spin() calls drawAward(), which maps
 * a 1 to 100 roll from randomInt() onto a fixed, weighted prize table, and posts the result to
 * resultAward1. getTurnDetail() loads details through TurnRepo and posts only successful data to
 * detailData.
 */
package com.yk.powersave.safeheart.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.TurnRepo
import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.TurnAwardBean
import com.yk.powersave.safeheart.bean.TurnDetailBean
import com.yk.powersave.safeheart.bean.base.ResultData
import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TurnViewModel constructor(val turnRepository: TurnRepo) : BaseViewModel(RemoteDataSource()) {

    //活动详情
    val detailData = MutableLiveData<TurnDetailBean>()

    /**
     * The weights (the third argument, read as v) add up to 100, which matches the 1 to 100 roll,
     * so every roll lands on exactly one prize.
     */
    private val awardList1 = arrayListOf<TurnAwardBean>()

    //抽奖结果
    val resultAward1 = MutableLiveData<TurnAwardBean>()

    init {
        awardList1.add(TurnAwardBean(1, "现金红包", 5))
        awardList1.add(TurnAwardBean(2, "礼物", 5))
        awardList1.add(TurnAwardBean(3, "谢谢参与", 20))
        awardList1.add(TurnAwardBean(4, "金币", 30))
        awardList1.add(TurnAwardBean(5, "元宝", 40))
    }

    /**
     * 按奖励权重抽奖，随机数落在哪个区间就返回哪个奖励
     */
    fun drawAward(): TurnAwardBean? {
        var random = randomInt(1, 100)
        var downRange = 0
        var upRange = 0
        var curAward: TurnAwardBean? = null
        // Only indices 0 to 4 are read, so the table needs at least five entries. Null comes back
        // only if the weights leave part of 1 to 100 uncovered.
        for (i in 0..4) {
            val turnAwardBean = awardList1[i]
            var per = turnAwardBean.v
            upRange += per
            downRange = 100 - upRange
            // Ranges are filled from the top down: id 1 gets 96-100, id 2 gets 91-95, id 3 gets
            // 71-90, id 4 gets 41-70 and id 5 gets 1-40. For example, a roll of 72 fails at i=0
            // (down 95) and i=1 (down 90), then matches at i=2 because 72 > 70 and 72 <= 90.
            if (per == 0 || random <= downRange || random > (downRange + per)) {
                continue
            } else {
                curAward = turnAwardBean
                break
            }
        }
        return curAward
    }


    /**
     * 获取活动详情
     */
    fun getTurnDetail(param: MutableMap<String, Any>) = launchUI {
        var bean = withContext(Dispatchers.IO) {
            //调用远程方法getTurnDetail
            turnRepository.getTurnDetail(param)
        }
        // Any result other than Success leaves detailData unchanged.
        when (bean) {
            is ResultData.Success -> {
                detailData.value = bean.data
            }
        }
    }

    /**
     * 生成随机数
     */
    fun randomInt(min: Int, max: Int): Int {
        // Math.random() lies in [0,1), so with 1 and 100 this is 1 plus 0 to 99, which gives 1 to
        // 100 inclusive.
        return min + (Math.random() * (max - min + 1)).toInt()
    }

    fun spin() {
        resultAward1.value = drawAward()
    }
}
