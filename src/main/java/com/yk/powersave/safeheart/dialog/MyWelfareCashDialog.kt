/*
 * Shows a bottom dialog with the user's welfare cash balance, a grid of withdraw amounts, a
 * countdown and a scrolling list of withdrawal messages. The caller creates it with newInstance.
 * It must set the open time before the dialog resumes, and the balance only once the view exists.
 * Each visible resume rebuilds the amount adapter and runs initView, which starts both timers and
 * two network requests on the main thread. The close button, onCancel and onDestroy clear the
 * barrage runnable and cancel both timers; onDestroy also calls the listener.
 */
package com.yk.powersave.safeheart.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import app.risk.AppUserStore

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.MyWelfareCashAdapter
import com.yk.powersave.safeheart.bean.Amount
import com.yk.powersave.safeheart.bean.Barrage
import com.yk.powersave.safeheart.bean.BarrageBean
import com.yk.powersave.safeheart.bean.WithdrawConfig
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.ui.web.ActityRuleActivity
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.view.CenterTextView
import com.yk.powersave.safeheart.view.danmu.BarrageData
import com.yk.powersave.safeheart.view.danmu.BarrageView
import com.yk.powersave.safeheart.view.danmu.BulletAdapter

import countdown.timer.support.CountDownHelper as ChannelController
import countdown.timer.support.CountDownCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 我的福利金
 */
class MyWelfareCashDialog(caller: Context? = null) : DialogFragment() {
    // The host activity. The system re-creates a shown dialog with no arguments after a rotation or
    // a restore, and onCreate closes it then.
    val mContext: Context by lazy { caller ?: requireActivity() }
    /**
     * Holds the raw value passed to setMyWelfareCash; it is shown divided by 1000.
     */
    private var mMyWelfareCash: Int = 0 //福利金
    private var myWelfareCashAdapter: MyWelfareCashAdapter? = null
    var listener: OnLoadInterListener? = null
    /**
     * Read only when initView builds the countdown, so it must be set before the dialog resumes.
     */
    private var mShackWelfareAward: Long = 0 //奖池开启时间

    /**
     * Barrage loop. While it is non-null the loop reposts itself; once it is set to null the chain
     * stops after at most one more item.
     */
    private var run: Runnable? = null

    /**
     * Countdown to the award; initView replaces it with a new instance each time it runs.
     */
    private var mTimer: ChannelController? = null
    /**
     * Fixed 4000 ms timer with 1000 ms ticks. Its finish makes the close button visible, and the
     * same instance is reused across resumes.
     */
    private var mTimer2: ChannelController = ChannelController(4000, 1000)

    companion object {
        // The context goes into the constructor, not the Bundle, so the system cannot restore it
        // when it re-creates the fragment.
        fun newInstance(mContext: Context): MyWelfareCashDialog {
            val args = Bundle()
            val fragment = MyWelfareCashDialog(mContext)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Called from onDestroy, so it runs whenever the dialog is destroyed.
     */
    interface OnLoadInterListener {
        fun loadInter()
    }

    /**
     * Divides by 1000.0 and keeps three decimals, so 12345 becomes 12.345. The default locale
     * picks the decimal sign.
     */
    private fun formatSeconds(seconds: Int): String {
        //将毫秒转换为秒
        val timeInSeconds = seconds / 1000.0
        val val1 = String.format("%.3f", timeInSeconds)
        return val1
    }

    @SuppressLint("SetTextI18n")
    fun setMyWelfareCash(int: Int) {
        mMyWelfareCash = int
        requireView().findViewById<TextView>(R.id.tv_my_welfare_cash_account).text =
            formatSeconds(int)
    }

    fun setShackWelfareAward(i: Int) {
        mShackWelfareAward = i.toLong()
    }

    /**
     * Built once with mode 2 and then reused. The context must be an Activity or the cast throws,
     * and nothing is shown while the activity is finishing.
     */
    private fun showInsufficientBalanceDialog() {
        if (insufficientBalanceDialog == null) {
            insufficientBalanceDialog = InsufficientBalanceDialog(mContext as Activity, 2)
        }
        if (!(mContext as Activity).isFinishing) {
            insufficientBalanceDialog!!.show()
        }
    }

    fun setOnLoadInterListener(listener: OnLoadInterListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialogStyleBottom)
        // A re-created dialog has lost its caller's values and listener.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_my_welfare_cash, container, false)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onResume() {
        super.onResume()
        val dialogWindow = dialog?.getWindow()
        // The window takes the full screen width in pixels; its height follows the content.
        val d = activity!!.resources.displayMetrics
        val lp = dialogWindow!!.attributes
        lp.width = d.widthPixels * 1
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度自适应
        dialogWindow!!.attributes = lp


        // A fresh adapter on each resume. updateMyWelfareCashData fills this one, so it has to be
        // set before initView runs.
        myWelfareCashAdapter = MyWelfareCashAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_my_welfare_cash).adapter =
            myWelfareCashAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_my_welfare_cash).layoutManager =
            GridLayoutManager(mContext,  2, LinearLayoutManager.VERTICAL, false)
        // 判断 Fragment 的可见性
        if (!isHidden) {
            // Runs on every visible resume, so the timers are rebuilt and both requests repeat
            // each time.
            initView()
        }
    }

    @SuppressLint("MissingInflatedId")
    private fun initView() {
        // The amounts arrive asynchronously; the grid stays empty until the request returns.
        updateMyWelfareCashData()
        val options =
            RequestOptions().transforms(RoundedCorners(16))
        Glide.with(mContext)
            .load(AppUserStore.getInstance().userInfo.pic)
            .apply(options)
            .into(requireView().findViewById<ImageView>(R.id.tv_my_welfare_cash_pic));
        requireView().findViewById<TextView>(R.id.tv_my_welfare_cash_name).text =
            AppUserStore.getInstance().userInfo.nick
        // Clears the loop and cancels both timers before dismissing.
        requireView().findViewById<ImageView>(R.id.iv_my_welfare_cash_close).setOnClickListener {
            if (run != null) {
                run = null
            }
            mTimer?.cancel()
            mTimer2.cancel()
            dismiss()
        }
        //兑换
        val view2 = requireView().findViewById<CenterTextView>(R.id.tv_my_welfare_cash_ok)
        // A tap on redeem always opens the insufficient-balance dialog; no balance check is made
        // here.
        RxUtils.doubleClick(view2, object : RxUtils.OnEvent {
            override fun onEventClick() {
                showInsufficientBalanceDialog()
            }
        })

        //倒计时
        // 开启时间（秒）加 3 天（259200 秒），转为毫秒
        val mTotalTime = (mShackWelfareAward + 259200) * 1000
        // True only while the end time still lies ahead; otherwise the timer starts at 0.
        val mTotalTime2 = mTotalTime - System.currentTimeMillis() > 0
        // Example: an open time of 1,000,000 s gives an end of 1,259,200,000 ms. If now is
        // 1,259,100,000 ms, the timer starts with 100,000 ms.
        mTimer = ChannelController(
            if (mTotalTime2) {
                mTotalTime - System.currentTimeMillis()
            } else {
                0
            }, 1000
        )
        // 设置回调
        mTimer?.setCallback(object : CountDownCallback {
            override fun onFinish() {
            }

            override fun onCancel() {
            }

            override fun onTick(millisUntilFinished: Long) {
                // 在每次倒计时时更新UI或执行操作
                // 例如：用millisUntilFinished更新显示剩余时间
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished).toInt()

                // Hours are not wrapped at 24: 90,061,000 ms gives 25 hours, 1 minute and 1
                // second, shown as 25:01:01.
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished).toInt() % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt() % 60

                val te  = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
                // Skips the update once the dialog is gone, because requireView throws when there
                // is no view.
                if (dialog != null && dialog?.isShowing == true) {
                    val tv = requireView().findViewById<TextView>(R.id.tv_my_welfare_cash_tip)
                    tv.text=te
                }

            }
        })
        // 开始倒计时
        mTimer?.start()

        mTimer2.setCallback(object : CountDownCallback {
            override fun onFinish() {
                    // Makes the close button visible once the 4000 ms run ends.
                    requireView().findViewById<ImageView>(R.id.iv_my_welfare_cash_close).visibility = android.view.View.VISIBLE
            }

            override fun onCancel() {

            }

            override fun onTick(millisUntilFinished: Long) {
            }
        })
        mTimer2.start()

        requireView().findViewById<TextView>(R.id.tv_activity_rules).setOnClickListener {
            // Opens the rule page with rule_type set to shake.
            mContext.startActivity(
                Intent(
                    mContext,
                    ActityRuleActivity::class.java
                ).putExtra("rule_type", "shake")
            )
        }

        // Sent to getBarrage as barrageType 8 and count 10.
        val mHeaders = LinkedHashMap<String, Int>();
        mHeaders["barrageType"] = 8
        mHeaders["count"] = 10
        // Runs on the main thread. Any exception in the request or the binding leaves the barrage
        // empty.
        CoroutineScope(Dispatchers.Main).launch {


            try {
                val response = RetrofitClientTTW(1).service.getBarrage(mHeaders)
                if (response.code == 200 && ObjectUtils.isNotEmpty(response.data)) {
                    val adapter = BulletAdapter(null, mContext)
                    val options =
                        BarrageView.Options().setGravity(7)
                            .setInterval(60)
                            .setModel(1)
                            .setClick(false)
                    requireView().findViewById<BarrageView>(R.id.barrage_my_welfare_cash).options =
                        options
                    requireView().findViewById<BarrageView>(R.id.barrage_my_welfare_cash).barrageLines =
                        3;
                    requireView().findViewById<BarrageView>(R.id.barrage_my_welfare_cash).adapter =
                        adapter
                    val mDataSources: MutableList<BarrageData> = ArrayList<BarrageData>()
                    // dataList is asserted non-null. A null list throws, and the catch below
                    // swallows it.
                    for (bean: BarrageBean in (response.data as Barrage).dataList!!) {
                        mDataSources.add(
                            BarrageData(
                                bean.nick + "已成功提现",
                                bean.barrageValueAmount + "元", 0,
                                bean.pic
                            )
                        )
                    }
                    var index: Int = 0
                    // The runnable is built only once while run is null, and only for a
                    // non-empty list. index lives in its closure and survives between posts.
                    if (run == null && mDataSources.isNotEmpty()) {
                        run = object : Runnable {
                            override fun run() {
                                // Wraps back to the first item: with 3 items the order is 0, 1, 2,
                                // 0 and so on.
                                if (index > mDataSources.size - 1) {
                                    index = 0
                                }
                                adapter.add(mDataSources[index])
                                index++
                                if(run != null){
                                    requireView().findViewById<BarrageView>(R.id.barrage_my_welfare_cash)
                                        .postDelayed(run, 400)
                                }

                            }
                        }
                    }

                    // A later resume posts the same runnable again: the pending post goes first,
                    // so one loop runs.
                    run?.let {
                        requireView().findViewById<BarrageView>(R.id.barrage_my_welfare_cash).removeCallbacks(it)
                        requireView().findViewById<BarrageView>(R.id.barrage_my_welfare_cash)
                            .postDelayed(it, 400)
                    }

                }
            } catch (e: Exception) {

            }
        }
    }

    private var insufficientBalanceDialog: InsufficientBalanceDialog? = null
    private fun updateMyWelfareCashData() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Asks for config 4. The first amount is marked selected before the list goes to
                // the adapter.
                val response = RetrofitClientTTW(1).service.getWithdrawConfig(4)
                if (response.code == 200 && ObjectUtils.isNotEmpty(response.data)) {
                    if ((response.data as WithdrawConfig).amountList.isNotEmpty()) {
                        ((response.data as WithdrawConfig).amountList[0] as Amount).isselect = true
                    }
                    // The adapter exists because onResume builds it before initView. A failed
                    // request leaves this resume's grid empty.
                    myWelfareCashAdapter!!.setNewInstance((response.data as WithdrawConfig).amountList as MutableList<Amount>)
                }
            } catch (e: Exception) {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Fires on every destroy, including the one that follows the close button's dismiss.
        listener?.loadInter()
        if (run != null) {
            run = null
        }
        mTimer?.cancel()
        mTimer2.cancel()
    }


    /**
     * A back press or an outside touch gets the same teardown as the close button, without
     * dismissing again.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (run != null) {
            run = null
        }
        mTimer?.cancel()
        mTimer2.cancel()
    }
}
