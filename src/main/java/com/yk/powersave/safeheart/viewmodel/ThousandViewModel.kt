/*
 * Exposes four remote calls to the UI. Each public method starts a coroutine with launchUI, runs
 * the matching ThousandRepo call on the IO dispatcher, then hands a Success payload to its own
 * LiveData. A failed home-info load is ignored silently, while the other three methods show an
 * ErrorMessage as a short toast. Any other result type is dropped, and each LiveData keeps its
 * last value.
 */
package com.yk.powersave.safeheart.viewmodel

import androidx.lifecycle.MutableLiveData
import app.remote.datasource.RemoteDataSource
import app.repository.ThousandRepo
import com.yk.powersave.safeheart.bean.AdAwardInfo
import com.yk.powersave.safeheart.bean.AdCompleteInfo
import com.yk.powersave.safeheart.bean.ThousandIndexInfo
import com.yk.powersave.safeheart.bean.base.ResultData
import com.yk.powersave.safeheart.bean.requestbean.CheckTypeRequestBean
import com.yk.powersave.safeheart.bean.requestbean.TaskIdRequestBean
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThousandViewModel constructor(private val thousandRepository: ThousandRepo) :
    BaseViewModel(RemoteDataSource()) {

    val homeInfoLiveData: MutableLiveData<ThousandIndexInfo> = MutableLiveData()

    /**
     * Typed Any, so observers must cast whatever checkType's Success payload is.
     */
    val checkTypeLiveData: MutableLiveData<Any> = MutableLiveData()

    val completeLiveData: MutableLiveData<AdCompleteInfo> = MutableLiveData()

    val awardLiveData: MutableLiveData<AdAwardInfo> = MutableLiveData()


    fun thousandHomeInfo() = launchUI {
        val data = withContext(Dispatchers.IO) {
            thousandRepository.thousandHomeInfo()
        }
        if (data is ResultData.Success) {
            // Assigning value rather than calling postValue requires launchUI to resume here on
            // the main thread, since LiveData.setValue throws on other threads.
            homeInfoLiveData.value = data.data
        }
    }


    fun checkType(days: CheckTypeRequestBean) = launchUI {
        val data = withContext(Dispatchers.IO) {
            thousandRepository.checkType(days)
        }
        if (data is ResultData.Success) {
            checkTypeLiveData.value = data.data
        } else if (data is ResultData.ErrorMessage) {
            ToastUtils.showShort(data.message)
        }
    }

    fun complete(taskId: TaskIdRequestBean) = launchUI {
        val data = withContext(Dispatchers.IO) {
            thousandRepository.complete(taskId)
        }
        if (data is ResultData.Success) {
            completeLiveData.value = data.data
        } else if (data is ResultData.ErrorMessage) {
            ToastUtils.showShort(data.message)
        }
    }

    /**
     * Same flow as complete, but the result goes to awardLiveData, so observers of each step stay
     * separate.
     */
    fun award(taskId: TaskIdRequestBean) = launchUI {
        val data = withContext(Dispatchers.IO) {
            thousandRepository.award(taskId)
        }
        if (data is ResultData.Success) {
            awardLiveData.value = data.data
        } else if (data is ResultData.ErrorMessage) {
            ToastUtils.showShort(data.message)
        }
    }
}
