/*
 * Fetches a token from the repository and publishes either the token or a fixed error message
 * through two LiveData fields.
 */
package com.yk.powersave.safeheart.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.SplashRepo
import com.yk.powersave.safeheart.bean.TokenBean
import com.yk.powersave.safeheart.bean.base.ResultData
import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashViewModel(val splashRepository: SplashRepo) : BaseViewModel() {
    val tokenData = MutableLiveData<TokenBean>()
    val errorMessage = MutableLiveData<String>()


    fun getToken(map: Map<String,Any>) = launchUI {
        // The repository call runs on the IO dispatcher, then the result is handled back in
        // launchUI's context.
        val result = withContext(Dispatchers.IO) {
            splashRepository.getToken(map)
        }
        when (result) {
            is ResultData.Success -> {
                tokenData.value = result.data
            }

            is ResultData.Error -> {
                // Error details are dropped; observers always receive this same text.
                errorMessage.value = "服务异常，请稍后重试！"
            }
        }
    }
}
