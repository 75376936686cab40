/*
 * Forwards the card-flip reward request to RemoteDataSource.getAwardSafeHeart and returns its
 * ResultData unchanged.
 */
package app.repository

import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.bean.base.ResultData

/**
 * 翻牌仓库
 * 
 * 封装翻牌界面的数据访问操作
 * 
 * @param luckFlopDatasource RemoteDataSource 实例
 */
class LuckFlopRepository(luckFlopDatasource: RemoteDataSource) {
    
    private val dataSource = luckFlopDatasource

    
    /**
     * 获取翻牌奖励
     * 
     * @param params 请求参数Map
     * @return 返回获得奖励数据（NewUserBean类型）
     */
    suspend fun getAwardSafeHeart(params: Map<String, Any>): ResultData<NewUserBean> {
        // The params map goes through as given, with no keys added or checked.
        val result = dataSource.getAwardSafeHeart(params)
        // 成功结果无需额外处理
        if (result is ResultData.Success) {
        }
        // Callers must check whether the result is Success.
        return result
    }
    
}
