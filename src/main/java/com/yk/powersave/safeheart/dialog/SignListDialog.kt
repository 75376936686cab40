/*
 * Presents the daily check-in list in a dialog fragment and lets the user claim the day's reward
 * after watching a reward video. On view creation it shows the stored check-in day count, loads
 * the check-in list from the server into HomeSignAdapter, and disables the claim button when today
 * is already checked in. A successful claim posts a signed award request, refreshes the host
 * through RedrawCommonListenter and hands over to SignRewardDialog before dismissing itself. The
 * close button appears after four seconds, and closing leads to the host's cash dialog or a
 * refresh depending on the flag set through setSignType, so that flag must be set before the user
 * acts.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.HomeSignAdapter
import com.yk.powersave.safeheart.bean.HundredRedPacketSign
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.home.HomeFragment
import com.yk.powersave.safeheart.ui.home.RedrawCommonListenter
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class SignListDialog(var requireActivity: FragmentActivity,var redrawCommonLisenter:RedrawCommonListenter,var homeFragment: HomeFragment) : YNCommonDialogTTW() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_home_sign_list
    }

    /**
     * Held so onDestroyView can cancel it; otherwise onFinish could run after the view is gone,
     * and requireView would then throw.
     */
    private var countDownTimer: CountDownTimer? = null
    private var homeSignAdapter: HomeSignAdapter? = null
    /**
     * Created lazily on the first tap of the day count and reused on later taps.
     */
    private var signRuleDialog: SignRuleDialog? = null
    /**
     * Created once, from the first successful claim, with that claim's award amount and day
     * number; a later claim on the same instance reuses it with those original values.
     */
    private var signRewardDialog: SignRewardDialog? = null
    /**
     * Chooses what closing this dialog and the reward dialog lead to: the host's cash dialog when
     * true, a refresh when false.
     */
    private var isNewGift = false

    // Shows the close button after four seconds
    private fun time() {
        // 4000 ms in total with 1000 ms ticks; the ticks do nothing, and only onFinish has an
        // effect.
        countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {

                requireView().findViewById<ImageView>(R.id.iv_dialog_close).visibility = View.VISIBLE
            }
        }
        countDownTimer!!.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
    }


    fun setSignType(isNewGift: Boolean){

        this.isNewGift = isNewGift
    }




    /**
     * Wires the three click targets, then starts the list request and the close-button timer;
     * every view lookup goes through requireView, so each one needs the view to still exist.
     */
    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {

        // The count comes from the locally stored totalCheckInDays, not from the list request
        // below.
        requireView().findViewById<TextView>(R.id.tv_sign_day).text = "${MmkvUtil.getInt("totalCheckInDays")}天"
        RxUtils.doubleClick(requireView().findViewById(R.id.tv_sign_day),object : RxUtils.OnEvent {
            override fun onEventClick() {


                if (signRuleDialog == null) {

                    signRuleDialog = SignRuleDialog(requireActivity)
                }
                signRuleDialog!!.show()
            }

        })
        RxUtils.doubleClick(requireView().findViewById(R.id.tv_sign_get),object : RxUtils.OnEvent {
            override fun onEventClick() {

                MobclickAgent.onEvent(requireActivity,"sign_get")

                // The award request is sent only from onComplete; onFailed is empty, so a failed
                // video grants nothing and the button stays enabled.
                LoadUtils.loadRewardVideo(requireActivity, object :
                    LoadUtils.LoadVideoCallBack() {
                    override fun onComplete(click: Int?, ecpm: String?) {

                        // A missing ecpm becomes the string "0", and a null click becomes the
                        // string "null" through toString.
                        var mapParam = LinkedHashMap<String, Any>()
                        mapParam.apply {

                            put("redPacketType", 40)
                            put("videoId", "")
                            put("orgOrderNo", "")
                            put("ecpm", ecpm ?: "0")
                            put("click", click.toString())
                            // A fresh UUID for each claim gives every completed video a distinct
                            // order number.
                            put("orderNo", UUID.randomUUID().toString())
                            // The signature input is ecpm followed by orderNo, read back from the
                            // map, so both keys must be put before this line; for ecpm 12.5 and
                            // orderNo abc the input is 12.5abc.
                            put("sign",RewardSign.getValue(""+this["ecpm"]+this["orderNo"]))
                        }

                        // A new Main-dispatcher scope for each claim, not tied to the dialog's
                        // lifecycle, so the request keeps running after a dismiss; the Toast uses
                        // the activity, not the view.
                        val coroutineScope = CoroutineScope(Dispatchers.Main)
                        coroutineScope.launch {

                            try {
                                val response = RetrofitClientTTW(1).service.getAward(mapParam)
                                // The reward is granted only for code 200 with non-empty data; any
                                // other response leaves this dialog open with no message, and an
                                // exception shows a short notice.
                                if (response.code==200&&ObjectUtils.isNotEmpty(response.data)){

                                    // Passes the response's cash and coin, the request's type as
                                    // text ("40") and the source tag "sign".
                                    LoadUtils.getRewardAfter(response.data!!.cash,response.data!!.coin,mapParam.get("redPacketType").toString(),"sign")
                                    redrawCommonLisenter.reFresh()

                                    if (signRewardDialog==null){

                                        // The day passed on is the stored count plus one, for
                                        // example stored 6 gives 7; awardCash is force-unwrapped,
                                        // so a null value throws and ends in the catch's notice.
                                        signRewardDialog = SignRewardDialog(requireActivity,redrawCommonLisenter,response.data!!.awardCash!!, MmkvUtil.getInt("totalCheckInDays")+1,isNewGift,homeFragment)
                                    }
                                    signRewardDialog!!.show()
                                    // Dismissed only after the reward dialog is shown.
                                    dismiss()

                                }

                            } catch (e: Exception) {
                                Toast.makeText(requireActivity, "领取失败，请稍后再试～", Toast.LENGTH_SHORT).show()
                            }
                        }

                    }

                    override fun onFailed() {
                    }

                })
            }

        })

        // Closing asks the host for an interstitial, then either opens the cash dialog in new-gift
        // mode or does a plain refresh.
        requireView().findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener {

            dismiss()
            redrawCommonLisenter.showInterstitial()
            if (isNewGift){

                redrawCommonLisenter.cashDialog()

            }else{

                redrawCommonLisenter.reFresh()
            }

        }

        homeSignAdapter = HomeSignAdapter(requireActivity)
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        // The list request uses its own Main scope, and any exception is caught silently, which
        // leaves the list empty and the claim button enabled.
        coroutineScope.launch {

            try {
                val response = RetrofitClientTTW(1).service.getRedPacketCheckIn(2)
                if (response.code==200){

                    // The adapter is attached only on code 200; other codes leave the RecyclerView
                    // without one.
                    requireView().findViewById<RecyclerView>(R.id.rv_sign_list).adapter = homeSignAdapter
                    if (response.data!=null){

                        // Any entry that is both today's and already checked in turns the claim
                        // button grey and disabled; several matches only repeat the same change.
                        for (index in 0..response.data.lastIndex) {

                            if (response.data[index].isNow==1&&response.data[index].hasCheckIn==1){

                                requireView().findViewById<TextView>(R.id.tv_sign_get).text = "明日再来"
                                requireView().findViewById<TextView>(R.id.tv_sign_get).setBackgroundResource(R.drawable.bg_f2_14)
                                requireView().findViewById<TextView>(R.id.tv_sign_get).setTextColor(requireActivity.resources.getColor(R.color.color_b2))
                                requireView().findViewById<TextView>(R.id.tv_sign_get).isEnabled = false

                            }
                        }
                        // The cast to MutableList lets the adapter take the server list directly.
                        homeSignAdapter!!.setNewInstance(response.data as MutableList<HundredRedPacketSign>)

                    }

                }

            } catch (e: Exception) {
            }
        }


        // Started last, so the four seconds count from view creation.
        time()
    }
    /**
     * Returns 0.8 as the width scale handed to the base class.
     */
    override fun setWidthScale(): Float {
        return 0.8f
    }

}
