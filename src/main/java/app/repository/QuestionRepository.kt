/*
 * Fetches the rank list by passing params to RemoteDataSource.getRankList and returning its
 * ResultData unchanged.
 */
package app.repository

import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.QuestionRank
import com.yk.powersave.safeheart.bean.base.ResultData

/**
 * 答题仓库
 * 
 * 封装答题相关的数据访问操作
 */
class QuestionRepository(questionRepository: RemoteDataSource) {
    
    private val dataSource = questionRepository

    /**
     * 获取用户排行榜列表
     * 
     * @param params 请求参数Map
     * @return 返回用户排行列表
     */
    suspend fun getRankList(params: Map<String, Any>): ResultData<List<QuestionRank>> {
        // params is forwarded as given; no keys are added or checked.
        val result = dataSource.getRankList(params)
        // 成功结果无需额外处理
        if (result is ResultData.Success) {
        }
        // Failures come back as received.
        return result
    }
}
