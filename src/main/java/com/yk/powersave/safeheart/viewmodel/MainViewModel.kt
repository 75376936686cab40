/*
 * Fetches the active-config list from ActiveConfigRepo on Dispatchers.IO inside a launchUI block
 * and publishes it through activeConfig. refresh calls getRedDetail and then getAccount.
 */
package com.yk.powersave.safeheart.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.ActiveConfigRepo
import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.ActiveConfigBean
import com.yk.powersave.safeheart.bean.base.ResultData
import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainViewModel(private val TTWMainRepository: ActiveConfigRepo) : BaseViewModel(RemoteDataSource()) {
    val activeConfig = MutableLiveData<List<ActiveConfigBean>>()

    fun loadActiveConfig() = launchUI {
        val result = withContext(Dispatchers.IO) { TTWMainRepository.getActiveConfig() }
        // Only a Success result replaces the list. Any other result keeps the previous value for
        // observers and reports nothing here.
        if (result is ResultData.Success) {
            activeConfig.value = result.data
        }
    }

    /**
     * 首页数据重新加载：红包详情与账户
     */
    fun refresh() {
        getRedDetail()
        getAccount()
    }
}
