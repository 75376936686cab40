/*
 * Requests a token by passing the caller's parameter map unchanged to the remote data source.
 */
package app.repository

import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.TokenBean
import com.yk.powersave.safeheart.bean.base.ResultData

class SplashRepo(private val dataSource: RemoteDataSource){

    suspend fun getToken(map: Map<String, Any>) : ResultData<TokenBean> = dataSource.getToken(map)

}
