/*
 * Extends the base activity setup so the ViewModel exists and observers are registered before the
 * parent's init steps run.
 */
package com.yk.powersave.safeheart.ui.base

import android.os.Bundle
import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel

/**
 * 带 ViewModel 的页面基类：先取 ViewModel 并开始观察，再 initView、initData
 */
abstract class TTWBaseVMCSActivity<VM : BaseViewModel> : TTWBaseActivity() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM?

    abstract fun startObserve()

    override fun initActivity(savedInstanceState: Bundle?) {
        // A null from initVM throws here, before any observer is set up.
        mViewModel = initVM()!!
        startObserve()
        super.initActivity(savedInstanceState)
    }
}
