/*
 * Builds the mine tab of the audit layout. Its rows and icons open customer service, settings,
 * feedback or a policy web page, and a check-update row asks the view model for version info.
 * Every click goes through RxUtils.doubleClick and logs an analytics event before it navigates.
 * The update check is split in two: updateApp only sends the request, and the observer registered
 * in startObserve reads updateResult to show either an update dialog or a latest-version toast.
 */
package com.yk.powersave.safeheart.ui.mine

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.TTWUpdateBean
import com.yk.powersave.safeheart.bean.TTWUpdateInfoBean
import com.yk.powersave.safeheart.bean.TTWUpdateRequest
import com.yk.powersave.safeheart.dialog.UpdateDialogTTW
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSFragment
import com.yk.powersave.safeheart.ui.web.WebHelperTT
import com.yk.powersave.safeheart.util.AppSizeUtils
import com.blankj.utilcode.util.AppUtils
import com.yk.powersave.safeheart.util.ChannelUtil
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.viewmodel.MineViewModel
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AuditMineFragment : TTWBaseVMCSFragment<MineViewModel>() {
    /**
     * Holds the most recent update dialog; each check that finds an update builds a new dialog and
     * replaces this reference.
     */
    private var versionDialogQl: UpdateDialogTTW? = null
    override fun initVM(): MineViewModel {
        // Gets MineViewModel through Koin with no qualifier and no parameters.
        return getViewModel(MineViewModel::class, null, null)
    }

    override fun initData() {

    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_audit_mine_ttw
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), view!!.findViewById(R.id.rl_top))

        // The iv_kf icon and the ly_kf row both open OnlineServiceActivity and log the same event
        // id.
        RxUtils.doubleClick(view!!.findViewById(R.id.iv_kf), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "axsdw-kf")
                AnkoInternals.internalStartActivity(requireActivity(), OnlineServiceActivity::class.java, emptyArray());
            }
        });
        RxUtils.doubleClick(view!!.findViewById(R.id.iv_setting), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "axsdw-setting")
                AnkoInternals.internalStartActivity(requireActivity(), SettingActivity::class.java, emptyArray());
            }
        });
        RxUtils.doubleClick(view!!.findViewById(R.id.ly_feedback), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "axsdw-yjfk")
                AnkoInternals.internalStartActivity(requireActivity(), FeedbackActivityTTW::class.java, emptyArray());
            }
        });
        RxUtils.doubleClick(view!!.findViewById(R.id.ly_kf), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "axsdw-kf")
                AnkoInternals.internalStartActivity(requireActivity(), OnlineServiceActivity::class.java, emptyArray());
            }
        });
        RxUtils.doubleClick(view!!.findViewById(R.id.ly_ys), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "axsdw-yszc")
                // The web helper receives a page key and the title to display, here the privacy
                // policy.
                WebHelperTT.showWeb(
                    requireActivity(),
                    "privacy_agreement",
                    "隐私政策"
                );
            }
        });
        RxUtils.doubleClick(view!!.findViewById(R.id.ly_yh), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "axsdw-yhxy")
                WebHelperTT.showWeb(
                    requireActivity(),
                    "user_agreement",
                    "用户协议"
                );
            }
        });
        RxUtils.doubleClick(view!!.findViewById(R.id.ly_app_updata), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "axsdw-jcgx")
                updateApp()
            }
        })
        view!!.findViewById<TextView>(R.id.tv_version_code).text =
            "V" + AppUtils.getAppVersionName()
    }

    private fun updateApp() {
        // The fixed appSource and configKey are sent together with the channel of this install.
        val hashMap = TTWUpdateRequest()
        hashMap.appSource = "axsdw"
        hashMap.channelName = ChannelUtil.getChannel(requireActivity())
        hashMap.configKey = "version_message_info"
        mViewModel.checkAppUpdate(hashMap)
    }

    override fun onStart() {
        super.onStart()
        // The fy_mine container is hidden each time the fragment starts.
        val frameLayout: FrameLayout = view!!.findViewById(R.id.fy_mine)
        frameLayout.visibility = View.GONE
    }

    override fun startObserve() {
        mViewModel.updateResult.observe(this, Observer<TTWUpdateBean?> {
            // A null result is reported as already on the latest version.
            if (null == it) {
                ToastUtils.showShort("您已是最新版本")
            } else {
                // configValue holds a JSON string, which Gson parses into the version details.
                val bean = Gson().fromJson<TTWUpdateInfoBean>(
                    it.configValue,
                    TTWUpdateInfoBean::class.java
                )
                // A dialog needs status 1, a parsed bean that has a versionId, and
                // AppSizeUtils.isUpdata returning true for the installed version name against that
                // versionId. If status is 1 but the bean or its versionId is missing, neither a
                // dialog nor a toast appears.
                if (it.status == 1) {
                    if (bean != null && bean.versionId != null) {
                        if (AppSizeUtils.isUpdata(
                                AppUtils.getAppVersionName(),
                                bean.versionId!!
                            )
                        ) {
                            // The body, download URL and mustUpdate fields are asserted non-null
                            // here, so a record that passes the version check must carry all of
                            // them.
                            versionDialogQl = UpdateDialogTTW(
                                requireActivity(),
                                bean.versionId!!,
                                bean.versionBody!!,
                                bean.downloadUrl!!,
                                bean.mustUpdate!!
                            )
                            versionDialogQl!!.show()
                        } else {
                            ToastUtils.showShort("您已是最新版本")
                        }
                    }
                } else {
                    ToastUtils.showShort("您已是最新版本")
                }
            }
        })
    }

}
