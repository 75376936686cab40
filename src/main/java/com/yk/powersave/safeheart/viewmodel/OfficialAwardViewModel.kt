/*
 * Holds public LiveData for official award info and idiom questions, which other code sets and
 * observes. The repository argument is passed in but is not kept as a property.
 */
package com.yk.powersave.safeheart.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.OfficialAwardRepositoryGuard
import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.IdiomQuestion
import com.yk.powersave.safeheart.bean.OfficialAwardInfo
import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel

class OfficialAwardViewModel(officialAwardRepository: OfficialAwardRepositoryGuard) :
    BaseViewModel(RemoteDataSource()) {
    val awardInfo = MutableLiveData<OfficialAwardInfo>()
    val questions = MutableLiveData<List<IdiomQuestion>>()
}
