/*
 * Builds a view model whose only work is handing a fresh RemoteDataSource to BaseViewModel; it
 * declares no observable fields or request methods of its own.
 */
package com.yk.powersave.safeheart.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.HundredRedPacketRepositoryGuard
import app.remote.datasource.RemoteDataSource
import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel

class HundredRedPacketViewModel(hundredRedPacketRepository: HundredRedPacketRepositoryGuard) : BaseViewModel(RemoteDataSource()) {

    init {
        // LiveData instances are created but not kept
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

}
