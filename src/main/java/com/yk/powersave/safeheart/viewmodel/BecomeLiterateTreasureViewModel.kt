/*
 * Loads a list of treasure items. getBecomeLiterateTreasureInfo runs the repository's
 * getThreeIdiom call with the given map on the IO dispatcher inside launchUI. On
 * ResultData.Success it stores the data in the LiveData returned by getTreasure; any other result
 * leaves the previous value unchanged.
 */
package com.yk.powersave.safeheart.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.BecomeLiterateTreasureRepository
import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.BecomeLiterateTreasureBean
import com.yk.powersave.safeheart.bean.base.ResultData
import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BecomeLiterateTreasureViewModel(private val becomeLiterateTreasureRepository: BecomeLiterateTreasureRepository) : BaseViewModel(RemoteDataSource()) {
    private val treasure = MutableLiveData<List<BecomeLiterateTreasureBean>>()
    fun getTreasure(): MutableLiveData<List<BecomeLiterateTreasureBean>> {
        return treasure
    }

    fun getBecomeLiterateTreasureInfo(map: Map<String, Any>) = launchUI {
        // withContext suspends until the repository returns, so the success check runs only after
        // the call completes.
        val result = withContext(Dispatchers.IO) {
            becomeLiterateTreasureRepository.getThreeIdiom(map)
        }
        if (result is ResultData.Success) {
            getTreasure().value = result.data
        }
    }

}
