/*
 * Fragment base that sets the ViewModel before the view and data setup and starts observing only
 * after it, the reverse of the activity base, which observes first.
 */
package com.yk.powersave.safeheart.ui.base

import com.yk.powersave.safeheart.viewmodel.base.BaseViewModel

/**
 * 带 ViewModel 的 Fragment 基类：取 ViewModel 后 initView、initData，再开始观察
 */
abstract class TTWBaseVMCSFragment<VM : BaseViewModel> : TTWBaseFragment() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun initFragment() {
        mViewModel = initVM()
        // mViewModel is assigned before this call, so initView and initData can use it.
        super.initFragment()
        startObserve()
    }
}
