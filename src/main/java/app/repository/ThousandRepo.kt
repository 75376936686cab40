/*
 * Forwards four suspend calls to the remote data source: loading home info, checking a type, and
 * fetching award and completion results for a task id; each returns the source's ResultData
 * unchanged.
 */
package app.repository

import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.AdAwardInfo
import com.yk.powersave.safeheart.bean.AdCompleteInfo
import com.yk.powersave.safeheart.bean.ThousandIndexInfo
import com.yk.powersave.safeheart.bean.base.ResultData
import com.yk.powersave.safeheart.bean.requestbean.CheckTypeRequestBean
import com.yk.powersave.safeheart.bean.requestbean.TaskIdRequestBean

class ThousandRepo(private val dataSource: RemoteDataSource) {

    suspend fun thousandHomeInfo(): ResultData<ThousandIndexInfo> = dataSource.thousandHomeInfo()
    /**
     * The payload is typed Any, so callers get no typed data back from this check.
     */
    suspend fun checkType(checkTypeRequestBean: CheckTypeRequestBean): ResultData<Any> = dataSource.checkType(checkTypeRequestBean)
    suspend fun award(taskIdRequestBean: TaskIdRequestBean): ResultData<AdAwardInfo> = dataSource.award(taskIdRequestBean)
    suspend fun complete(taskIdRequestBean: TaskIdRequestBean): ResultData<AdCompleteInfo> = dataSource.complete(taskIdRequestBean)
}
