/*
 * Forwards each hourly-coin call to the matching RemoteDataSource method with the same arguments
 * and returns its ResultData as received, so any error handling lies with the caller. The methods
 * share only the data source and can be called in any order.
 */
package app.repository

import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.HourCoinRecordBean
import com.yk.powersave.safeheart.bean.HourCoinRewardBean
import com.yk.powersave.safeheart.bean.RobCoinBean
import com.yk.powersave.safeheart.bean.base.ResultData

/**
 * 整点领金币仓库
 * 
 * 封装整点领金币相关的数据访问
 * 
 * @param hourCoinRemoteDataSource RemoteDataSource 实例
 */
class HourCoinRepository(hourCoinRemoteDataSource: RemoteDataSource) {
    
    private val dataSource = hourCoinRemoteDataSource

    /**
     * 领取抢金币奖励
     * 
     * @return 返回抢金币结果（HourCoinRewardBean类型）
     */
    suspend fun getRewardTaskRobCoin(
        type: Int,
        taskId: String,
        stateViewTag: Int
    ): ResultData<HourCoinRewardBean> {
        // type, taskId and stateViewTag pass through in the same order.
        val result = dataSource.getRewardTaskRobCoin(type, taskId, stateViewTag)
        // 成功结果无需额外处理
        if (result is ResultData.Success) {
        }
        return result
    }
    
    /**
     * 获取抢金币列表
     * 
     * @return 返回抢金币列表数据（List<RobCoinBean>类型）
     */
    suspend fun getRobCoinList(): ResultData<List<RobCoinBean>> {
        // Takes no arguments; the list comes wholly from the data source.
        val result = dataSource.getRobCoinList()
        // 成功结果无需额外处理
        if (result is ResultData.Success) {
        }
        return result
    }
    
    /**
     * 获取整点领金币记录
     * 
     * @return 返回金币记录数据（HourCoinRecordBean类型）
     */
    suspend fun getHourCoinRecord(
        day: Int,
        type: Int
    ): ResultData<HourCoinRecordBean> {
        val result = dataSource.getHourCoinRecord(day, type)
        // 成功结果无需额外处理
        if (result is ResultData.Success) {
        }
        // A failed result reaches the caller unchanged, like the others.
        return result
    }
    
}
