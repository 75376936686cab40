/*
 * Loads the question rank list through QuestionRepository on Dispatchers.IO inside launchUI and
 * posts Success data to rankList.
 */
package com.yk.powersave.safeheart.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.QuestionRepository
import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.QuestionRank
import com.yk.powersave.safeheart.bean.base.ResultData
import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QuestionViewModel(private val questionRepository: QuestionRepository) : BaseViewModel(RemoteDataSource()) {
    val rankList = MutableLiveData<List<QuestionRank>>()

    /**
     * The map goes to getRankList unchanged as its request input. Non-Success results leave
     * rankList at its previous value.
     */
    fun loadRankList(map: Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) {
            questionRepository.getRankList(map)
        }
        if (result is ResultData.Success) {
            rankList.value = result.data
        }
    }
}
