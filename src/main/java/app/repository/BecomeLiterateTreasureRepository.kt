/*
 * Passes the three-idiom request straight to RemoteDataSource.getIdiomTreasure and hands back its
 * ResultData unchanged.
 */
package app.repository

import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.BecomeLiterateTreasureBean
import com.yk.powersave.safeheart.bean.base.ResultData

/**
 * 成语寻宝仓库
 * 
 * 封装成语寻宝相关的数据访问操作
 */
class BecomeLiterateTreasureRepository(becomeLiterateTreasureRepository: RemoteDataSource) {
    
    private val dataSource = becomeLiterateTreasureRepository

    /**
     * 获取三个成语（成语寻宝功能）
     * 
     * @param params 请求参数Map
     * @return 返回成语列表数据（List<BecomeLiterateTreasureBean>类型）
     */
    suspend fun getThreeIdiom(params: Map<String, Any>): ResultData<List<BecomeLiterateTreasureBean>> {
        // The params map is forwarded as given; no keys are added or checked here.
        val result = dataSource.getIdiomTreasure(params)
        // 成功结果无需额外处理
        if (result is ResultData.Success) {
        }
        // Success and failure alike are returned as received.
        return result
    }
}
