/*
 * Drives the "mine" screen, which shows cash and coin balances, the app version and a set of
 * entries that open activities, web pages or dialogs, each wired through RxUtils.doubleClick with
 * an analytics event. Account data is loaded by mViewModel.getAccount(), which is called on
 * resume, on "updateMineCash" EventBus events and from the dialogs' reFresh callback. The results
 * reach the userInfo observer, which stores the user in AppUserStore, rewrites the labels and
 * posts "updateHomeCash" when the shown cash changes. Update checks run from updateApp through
 * checkAppUpdate to the updateResult observer, which parses the configValue JSON and may show
 * UpdateDialogTTW.
 */
package com.yk.powersave.safeheart.ui.mine

import android.appwidget.AppWidgetManager
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.MessageEvent
import com.yk.powersave.safeheart.bean.TTWUpdateBean
import com.yk.powersave.safeheart.bean.TTWUpdateInfoBean
import com.yk.powersave.safeheart.bean.TTWUpdateRequest
import com.yk.powersave.safeheart.bean.UserBean
import com.yk.powersave.safeheart.dialog.CashRedEnvelopeOpenDialog
import com.yk.powersave.safeheart.dialog.UpdateDialogTTW
import com.yk.powersave.safeheart.dialog.WithdrawCashDialog
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSFragment
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.ui.web.WebHelperTT
import com.yk.powersave.safeheart.util.AppSizeUtils
import com.blankj.utilcode.util.AppUtils
import com.yk.powersave.safeheart.util.ChannelUtil
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.viewmodel.MineViewModel

import app.risk.AppUserStore

import java.math.BigDecimal
import java.math.RoundingMode

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MineFragmentTTW : TTWBaseVMCSFragment<MineViewModel>()  {

    /**
     * Created on first use in showCashRedEnvelopeOpenDialog and reused after that, so its state
     * carries over between shows.
     */
    private var cashRedEnvelopeOpenDialog: CashRedEnvelopeOpenDialog? = null

    /**
     * Built on the first withdraw tap and reused on later taps, so its listener and activity stay
     * those of the first call.
     */
    private var withdrawCashDialog: WithdrawCashDialog? = null

    /**
     * Holds the dialog built by the latest update check that found a newer version; each such
     * check replaces it with a new instance.
     */
    var versionDialogQl : UpdateDialogTTW? =null

    override fun setLayoutResId(): Int {
        return R.layout.twm_fragment_mine
    }

    override fun initVM(): MineViewModel {
        return getViewModel(MineViewModel::class, null, null)
    }

    /**
     * Restarts the reused dialog's timer with startTime before every show, not only when the
     * dialog is first created.
     */
    private fun showCashRedEnvelopeOpenDialog() {
            if (cashRedEnvelopeOpenDialog == null){
                cashRedEnvelopeOpenDialog = CashRedEnvelopeOpenDialog(
                    requireActivity(),
                    redrawCommonLisenter,
                    homeFragment = this
                )
            }
            cashRedEnvelopeOpenDialog?.startTime()
            cashRedEnvelopeOpenDialog?.showDialog(childFragmentManager)

    }

    /**
     * The dialog gets redrawCommonLisenter, so its reFresh callback reloads this screen's account;
     * setVDProgress runs before every show so each display refreshes the dialog's progress.
     */
    private fun showCashWithdrawDialog() {
        if (withdrawCashDialog == null){
            withdrawCashDialog = WithdrawCashDialog(requireActivity(),redrawCommonLisenter,homeFragment = this)
        }
        withdrawCashDialog?.setVDProgress()
        withdrawCashDialog?.showDialog(childFragmentManager)
    }


    private fun updateApp(){
        //核查新版本
        val configKey = TTWUpdateRequest()
        configKey.appSource = "axsdw"
        configKey.channelName = ChannelUtil.getChannel(requireActivity())
        configKey.configKey = "version_message_info"
        mViewModel.checkAppUpdate(configKey)
    }

    override fun initData() {

    }

    override fun initView() {
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the two calls must stay balanced across view recreation.
        EventBus.getDefault().register(this)
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<ScrollView>(R.id.sl_top))
        StatusBarUtil.darkMode(requireActivity())
        // The widget row and its divider become visible only when all three hold: API 26 or
        // higher, a launcher that supports pinning, and the stored "isSupportWidget" flag set;
        // this code never hides them, so otherwise the layout's default applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
           val  appWidgetManager = AppWidgetManager.getInstance(requireActivity())
            if (appWidgetManager.isRequestPinAppWidgetSupported) { //检测当前桌面是否支持固定小部件
                if (MmkvUtil.getBoolean("isSupportWidget")) {
                    requireView().findViewById<LinearLayout>(R.id.ly_add_widget).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.view_appwidget).visibility = View.VISIBLE
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_kf).run {
            RxUtils.doubleClick(this, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(),"mine_kf")
                    // Sets the stored isActivityBack flag before leaving for another screen; the
                    // customer-service row, the privacy, agreement and withdraw-cash entries do
                    // not set it.
                    MmkvUtil.set("isActivityBack",true)
                    startActivity<OnlineServiceActivity>()
                }
            })
        }

        requireView().findViewById<ImageView>(R.id.iv_setting).run {
            RxUtils.doubleClick(this, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(),"setting")
                    MmkvUtil.set("isActivityBack",true)
                    startActivity<SettingActivity>()
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ly_feedback).run {
            RxUtils.doubleClick(this, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(),"mine_feekback")
                    MmkvUtil.set("isActivityBack",true)
                    startActivity<FeedbackActivityTTW>()
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ly_app_updata).run {
            RxUtils.doubleClick(this, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(),"update")
                    MmkvUtil.set("isActivityBack",true)
                    updateApp()
                }
            })
        }

        requireView().findViewById<TextView>(R.id.tv_version_code).run {
            // For a version name of 1.2.0 the label reads "V1.2.0".
            this.text = "V"+AppUtils.getAppVersionName()
        }

        requireView().findViewById<LinearLayout>(R.id.ly_add_widget).run {
            RxUtils.doubleClick(this, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(),"mine_appwidget")
                    MmkvUtil.set("isActivityBack",true)
                    startActivity<AddWidgetTutorialActivity>()
                }
            })
        }

        // Opens the same FeedbackActivityTTW as ly_feedback, but logs a different event and leaves
        // isActivityBack untouched.
        requireView().findViewById<LinearLayout>(R.id.ly_kf_).run {
            RxUtils.doubleClick(this, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(),"axsdw-kf")
                    startActivity<FeedbackActivityTTW>()
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ly_ys_).run {
            RxUtils.doubleClick(this, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(),"axsdw-yszc")
                    WebHelperTT.showWeb(requireActivity(), "privacy_agreement", "隐私政策")
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ly_yh_).run {
            RxUtils.doubleClick(this, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(),"axsdw-yhxy")
                    WebHelperTT.showWeb(requireActivity(), "user_agreement", "用户协议")
                }
            })
        }

        requireView().findViewById<TextView>(R.id.tv_withdraw_cash).run {
            RxUtils.doubleClick(this, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(),"mine_withdrawal")
                    showCashWithdrawDialog()
                }
            })
        }

        requireView().findViewById<LinearLayout>(R.id.ly_mine_golden).run {
            RxUtils.doubleClick(this, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(),"mine_glod_withdrawal")
                    MmkvUtil.set("isActivityBack",true)
                    startActivity<CashCoinWithDrawActivity>()
                }
            })
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The check matches on a substring, so any event string that contains "updateMineCash" reloads
     * the account; a null event fails the "== true" test and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        if (messageEvent.event?.contains("updateMineCash") == true){
            mViewModel.getAccount()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so balances are fresh after returning from the withdrawal,
        // settings or other launched screens.
        mViewModel.getAccount()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so fy_mine is hidden again whatever state an earlier visit left it
        // in.
        requireView().findViewById<FrameLayout>(R.id.fy_mine).visibility = View.GONE
    }

    override fun startObserve() {
        mViewModel.updateResult.observe(this,object : Observer<TTWUpdateBean?> {
            override fun onChanged(updateResult: TTWUpdateBean?) {
                // A null result counts as "no update" and shows the up-to-date toast.
                if (updateResult == null) {
                    ToastUtils.showShort("您已是最新版本")
                    return
                }
                val mmBean: TTWUpdateInfoBean? =
                    Gson().fromJson(updateResult?.configValue, TTWUpdateInfoBean::class.java)
                // With status 1, a bean or versionId that is missing after parsing falls through
                // silently, with no toast and no dialog; any other status shows the up-to-date
                // toast.
                if (updateResult.status == 1) {
                    if (mmBean != null && mmBean.versionId != null) {
                        // The dialog opens only when AppSizeUtils.isUpdata returns true for the
                        // installed version name and the remote versionId; a false result shows
                        // the up-to-date toast.
                        if (AppSizeUtils.isUpdata(AppUtils.getAppVersionName(), mmBean.versionId!!)
                        ) {
                            // versionBody, downloadUrl and mustUpdate are force-unwrapped, so JSON
                            // that lacks any of them throws NullPointerException here.
                            versionDialogQl = UpdateDialogTTW(
                                requireActivity(),
                                mmBean.versionId!!,
                                mmBean.versionBody!!,
                                mmBean.downloadUrl!!,
                                (mmBean!!.mustUpdate!!)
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

        mViewModel.userInfo.observe(this,object :Observer<UserBean>{
            override fun onChanged(userBean: UserBean) {

                // The user is stored in AppUserStore before any label changes, so later readers
                // see the new values even if a view lookup below fails.
                AppUserStore.getInstance().userInfo = userBean

                // The cash is cut to two decimals before comparing: "12.345" becomes "12.34", and
                // if the label already shows "12.34" nothing is posted. A different label text,
                // including the first load when the layout text differs, posts "updateHomeCash". A
                // null cash gives the string "null" for both the comparison and the label.
                if (requireView().findViewById<TextView>(R.id.tv_cash_amount).text.toString()
                        .trim() != (userBean?.cash?.let {
                        BigDecimal(it).setScale(2, RoundingMode.DOWN)
                    }).toString()){
                    EventBus.getDefault()
                        .post(MessageEvent("", "updateHomeCash"))
                }

                requireView().findViewById<TextView>(R.id.tv_cash_amount).text =
                    (userBean?.cash?.let { BigDecimal(it).setScale(2, RoundingMode.DOWN) }).toString()
                // Coins are shown exactly as they arrive, with no formatting.
                requireView().findViewById<TextView>(R.id.tv_mine_golden).text = userBean?.coin
                // Only the value 1 hides the widget reward row; any other value, null included,
                // shows it.
                if (userBean?.isDesktopAward == 1){
                    requireView().findViewById<LinearLayout>(R.id.ly_appwidget_glod).visibility = View.GONE
                }else{
                    requireView().findViewById<LinearLayout>(R.id.ly_appwidget_glod).visibility = View.VISIBLE
                }
            }

        })
    }

    /**
     * This listener is shared by both dialogs. Its reFresh reloads this screen's account and posts
     * "updateHomeCoin" so the home screen refreshes too, and showInterstitial hands off to
     * showInterstitialBack. skipNew and cashDialog do nothing here.
     */
    val redrawCommonLisenter = object : RedrawCommonListenter {
        override fun skipNew() {
        }

        override fun reFresh() {
            mViewModel.getAccount()
            //通知首页刷新
            EventBus.getDefault()
                .post(MessageEvent("", "updateHomeCoin"))
        }

        override fun cashDialog() {

        }

        override fun showInterstitial() {
            showInterstitialBack()
        }
    }

    fun showInterstitialBack() {

    }

}
