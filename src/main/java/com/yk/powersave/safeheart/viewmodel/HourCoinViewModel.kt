/*
 * Fetches hour-coin data through HourCoinRepository: each request method runs its repository call
 * on the IO dispatcher inside launchUI and publishes only Success results to its own LiveData, so
 * a failed call leaves the last value in place. Screens observe robCoinListLiveData,
 * rewardLiveData and recordLiveData, then call the matching method to fill them.
 */
package com.yk.powersave.safeheart.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.HourCoinRepository
import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.HourCoinRecordBean
import com.yk.powersave.safeheart.bean.HourCoinRewardBean
import com.yk.powersave.safeheart.bean.RobCoinBean
import com.yk.powersave.safeheart.bean.base.ResultData
import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HourCoinViewModel(private val hourCoinRepository: HourCoinRepository) : BaseViewModel(RemoteDataSource()) {

    val robCoinListLiveData = MutableLiveData<List<RobCoinBean>>()
    val rewardLiveData = MutableLiveData<HourCoinRewardBean>()
    val recordLiveData = MutableLiveData<HourCoinRecordBean>()

    /**
     * The page number of the response that recordLiveData holds.
     */
    var recordPage = 1


    /**
     * 获取每小时金币记录
     */
    fun getHourCoinRecord(pageNum: Int, pageSize: Int) = launchUI {
        val data = withContext(Dispatchers.IO) {
            hourCoinRepository.getHourCoinRecord(pageNum, pageSize)
        }
        when (data) {
            is ResultData.Success -> {
                // Set before recordLiveData so observers notified by that assignment already read
                // the new page; a failed request for page 3 after page 2 leaves recordPage at 2.
                recordPage = pageNum
                recordLiveData.value = data.data
            }
        }
    }

    /**
     * 额外奖励
     */
    fun getRewardTaskRobCoin(index: Int, ecpm: String, click: Int) = launchUI {
        // The index, ecpm and click arguments go to the repository unchanged; nothing here checks
        // them.
        val data = withContext(Dispatchers.IO) { hourCoinRepository.getRewardTaskRobCoin(index, ecpm, click) }
        when (data) {

            is ResultData.Success -> rewardLiveData.value = data.data
        }
    }

    fun getRobCoinList() = launchUI {
        val data = withContext(Dispatchers.IO) {
            hourCoinRepository.getRobCoinList()
        }
        when (data) {

            is ResultData.Success -> robCoinListLiveData.value = data.data
        }
    }

}
