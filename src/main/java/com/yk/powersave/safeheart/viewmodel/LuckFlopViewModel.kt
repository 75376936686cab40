/*
 * Requests a new-user award from LuckFlopRepository and publishes the result through
 * newUserLiveData for the screen to observe.
 */
package com.yk.powersave.safeheart.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.LuckFlopRepository
import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel
import com.yk.powersave.safeheart.bean.base.ResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LuckFlopViewModel(private val LuckFlopRepository: LuckFlopRepository) : BaseViewModel(RemoteDataSource()) {

    val newUserLiveData = MutableLiveData<NewUserBean>()

    /**
     * Sends the caller's map to the repository as given, on the IO dispatcher; only a Success
     * result is published, so any other outcome leaves newUserLiveData at its previous value,
     * which is null before the first success.
     */
    fun getAwardSafeHeart(map: Map<String,Any>) = launchUI {
        val data = withContext(Dispatchers.IO) { LuckFlopRepository.getAwardSafeHeart(map) }
        when (data) {

            is ResultData.Success -> newUserLiveData.value = data.data
        }
    }
}
