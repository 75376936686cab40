/*
 * Handles the home withdrawal click. Offline users get a toast. Online clicks are logged to
 * analytics and lead to ThousandActivity when redDetailBean has a non-empty limitRedStart.
 * Otherwise they lead to a withdrawal limit dialog whose commit opens NewComerLimitTimeActivity.
 */
package com.yk.powersave.safeheart.ui.home

import android.widget.Toast
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.dialog.WithdrawalLimitDialog
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.isInternetAvailable
import org.jetbrains.anko.startActivity

class HomeFragmentClickListener(private val homeFragment: HomeFragment) :
    RxUtils.OnEvent {

    override fun onEventClick() {
        if (isInternetAvailable()) {
            MobclickAgent.onEvent(homeFragment.requireActivity(), "home_new_withdrawal")
                if (homeFragment.redDetailBean != null && !homeFragment.redDetailBean?.limitRedStart.isNullOrEmpty()){
                homeFragment.requireActivity().startActivity<ThousandActivity>()
            } else {
                val withdrawalLimitDialog =
                    WithdrawalLimitDialog(homeFragment.activity!!)
                withdrawalLimitDialog.show()
                // The ad listener is left as a no-op.
                withdrawalLimitDialog.showAdListener = { }
                withdrawalLimitDialog.commitListener = {
                    homeFragment.requireActivity().startActivity<NewComerLimitTimeActivity>()
                }
            }
        } else {
            Toast.makeText(
                homeFragment.requireContext(),
                "网络连接异常，请检查网络连接状态！",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
