/*
 * Holds a LiveData that starts at 1, so each observer receives that value when it subscribes;
 * nothing here changes it.
 */
package com.yk.powersave.safeheart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 降温结果页：创建时发出一次，页面收到后显示降温度数
 */
class CoolingViewModel : ViewModel() {

    private val countData = MutableLiveData(1)

    fun getCountData(): LiveData<Int> = countData
}
