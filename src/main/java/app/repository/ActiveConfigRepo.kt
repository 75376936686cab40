/*
 * Fetches the active configuration list by delegating straight to the injected remote data source.
 */
package app.repository

import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.ActiveConfigBean
import com.yk.powersave.safeheart.bean.base.ResultData

class ActiveConfigRepo(private  val dataSource: RemoteDataSource) {

    suspend fun getActiveConfig(): ResultData<List<ActiveConfigBean>> = dataSource.getConfigInfoActiveConfig()
}
