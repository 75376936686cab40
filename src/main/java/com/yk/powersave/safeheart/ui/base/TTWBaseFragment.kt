/*
 * Base fragment that inflates the subclass layout and, once the view exists, calls initView and
 * then initData. initFragment is open so subclasses can wrap this sequence, as the ViewModel
 * fragment base does.
 */
package com.yk.powersave.safeheart.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment 基类：加载 setLayoutResId 的布局，视图创建后 initView、initData
 */
abstract class TTWBaseFragment : Fragment() {

    abstract fun setLayoutResId(): Int
    abstract fun initView()
    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
    }

    open fun initFragment() {
        initView()
        initData()
    }
}
