/*
 * Runs the update check and the feedback submission as repository calls on Dispatchers.IO inside
 * launchUI. Each Success payload is then published to its own LiveData.
 */
package com.yk.powersave.safeheart.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.MineRepository
import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.bean.TTWFeedbackBean
import com.yk.powersave.safeheart.bean.TTWUpdateBean
import com.yk.powersave.safeheart.bean.TTWUpdateRequest
import com.yk.powersave.safeheart.bean.base.ResultData
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MineViewModel(private val mineRepository: MineRepository) : BaseViewModel(RemoteDataSource()) {

    val updateResult = MutableLiveData<TTWUpdateBean?>()
    val feedbackResult = MutableLiveData<String?>()

    fun checkAppUpdate(body: TTWUpdateRequest) = launchUI {
        val result = withContext(Dispatchers.IO) {
            mineRepository.getUpdate(body)
        }
        if (result is ResultData.Success) {
            updateResult.value = result.data
        } else {
            // Every non-Success result is shown to the user as already being on the latest
            // version, and updateResult is left untouched.
            ToastUtils.showShort("您已是最新版本")
        }
    }

    fun submitFeedback(beanQl: TTWFeedbackBean) = launchUI {
        val result = withContext(Dispatchers.IO) {
            mineRepository.feedback(beanQl)
        }
        // A failed submission leaves feedbackResult unchanged and shows no message, unlike
        // checkAppUpdate.
        if (result is ResultData.Success) {
            feedbackResult.value = result.data
        }
    }
}
