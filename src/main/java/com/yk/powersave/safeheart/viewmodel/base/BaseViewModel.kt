/*
 * A base ViewModel that fetches user, barrage, award and red-packet data from a RemoteDataSource
 * and publishes each successful result into a LiveData field that the UI can observe. Each fetch
 * starts a coroutine through launchUI, runs the repository call on Dispatchers.IO, then resumes on
 * the main thread to set the value. Any result other than ResultData.Success leaves the LiveData
 * unchanged.
 */
package com.yk.powersave.safeheart.viewmodel.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.Barrage
import com.yk.powersave.safeheart.bean.BarrageBean
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.bean.RedDetailBean
import com.yk.powersave.safeheart.bean.ShakeRedPacketFirstAward
import com.yk.powersave.safeheart.bean.UserBean
import com.yk.powersave.safeheart.bean.base.ResultData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel(val repository: RemoteDataSource? = null) : ViewModel(),
    LifecycleObserver {

    val barrageList = MutableLiveData<List<BarrageBean>>()
    val newUserData = MutableLiveData<NewUserBean?>()
    val userInfo = MutableLiveData<UserBean>()

    val redDetail = MutableLiveData<RedDetailBean>()

    val firstAward = MutableLiveData<ShakeRedPacketFirstAward?>()


    //account
    fun getAccount(): Job {
        return launchUI {
            // This needs a non-null repository; the other fetchers skip the call when it is null.
            withContext(Dispatchers.IO) { repository!!.getUser() }.apply {
                if (this is ResultData.Success) {
                    // Setting value needs the main thread; withContext returns to viewModelScope's
                    // main dispatcher before this line runs.
                    userInfo.value = data
                }
            }
        }
    }

    fun getBarrageList(map: Map<String, Any>) = launchUI {
        val dataList = withContext(Dispatchers.IO) {
            repository?.getBarrageList(map)
        }
        dataList?.apply {
            if (this is ResultData.Success) {
                // The cast assumes the Success payload is a Barrage; any other type throws
                // ClassCastException inside the coroutine.
                barrageList.value = (data as Barrage).dataList
            }
        }
    }

    fun getFirstAward(map: Map<String, Any>) = launchUI {
        val dataList = withContext(Dispatchers.IO) {
            repository?.getFirstAward(map)
        }
        dataList?.apply {
            if (this is ResultData.Success) {
                firstAward.value = data
            }
        }
    }

    fun getRedDetail(type: Int? = null) = launchUI {
        val dataList = withContext(Dispatchers.IO) {
            repository?.getRedDetail(type)
        }
        dataList?.apply {
            if (this is ResultData.Success) {
                redDetail.value = data
            }
        }
    }

    //任务
    fun getVideoAward(map: Map<String, Any>) = launchUI {
        val dataList = withContext(Dispatchers.IO) {
            repository?.getAward(map)
        }
        dataList?.apply {
            if (this is ResultData.Success) {
                // Observers of newUserData receive this award response.
                newUserData.value = data
            }
        }
    }

    /**
     * viewModelScope cancels these coroutines when the ViewModel is cleared, so late responses are
     * dropped; the returned Job lets a caller cancel a single request.
     */
    fun launchUI(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
        block()
    }
}
