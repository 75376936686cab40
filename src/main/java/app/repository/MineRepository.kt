package app.repository

import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.TTWFeedbackBean
import com.yk.powersave.safeheart.bean.TTWUpdateBean
import com.yk.powersave.safeheart.bean.TTWUpdateRequest
import com.yk.powersave.safeheart.bean.base.ResultData

/**
 * 我的页面仓库
 * 
 * 封装我的页面相关的数据访问操作
 * 
 * @param mineDatasource RemoteDataSource 实例
 */
class MineRepository(mineDatasource: RemoteDataSource) {
    
    private val dataSource = mineDatasource
    
    /**
     * 提交问题反馈
     * 
     * @param params TTWFeedbackBean 反馈数据
     * @return 返回反馈提交结果（String类型）
     */
    suspend fun feedback(params: TTWFeedbackBean): ResultData<String> {
        // The feedback bean is passed on unchanged.
        val result = dataSource.feedback(params)
        // 成功结果无需额外处理
        if (result is ResultData.Success) {
        }
        // Any ResultData case the data source gives, not only Success, is returned to the caller
        // as is.
        return result
    }
    
    /**
     * 检查更新
     * 
     * @param params TTWUpdateRequest 更新检查请求数据
     * @return 返回更新信息（TTWUpdateBean类型）
     */
    suspend fun getUpdate(params: TTWUpdateRequest): ResultData<TTWUpdateBean> {
        // The update request is passed on unchanged.
        val result = dataSource.getUpdateStatu(params)
        // 成功结果无需额外处理
        if (result is ResultData.Success) {
        }
        // No update info is cached. Each call asks the data source again and returns its result
        // unchanged.
        return result
    }
    
}
