/*
 * Loads turn details by passing the caller's parameter map unchanged to the remote data source and
 * returning its ResultData.
 */
package app.repository

import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.TurnDetailBean
import com.yk.powersave.safeheart.bean.base.ResultData

class TurnRepo(private val dataSource: RemoteDataSource) {

    suspend fun getTurnDetail(param: Map<String, Any>): ResultData<TurnDetailBean> = dataSource.getTurnDetail(param)
}
