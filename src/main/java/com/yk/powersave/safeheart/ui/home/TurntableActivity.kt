/*
 * Runs a daily prize-wheel screen. Tapping the indicator asks TurnViewModel to spin;
 * RotationObserver turns the award it publishes into a slot index and rotates TurntableView, and
 * the wheel's rotate listener then opens a TurnDialog for that award. Closing that dialog, or its
 * next-step callback, calls updateStatus, which refetches the draw counts directly over Retrofit
 * and, in auto mode or when asked, starts another spin, so draws can chain without taps. count and
 * totalCount mirror the server's used and maximum draws and gate every spin, while four bonus
 * boxes unlock as count passes fixed thresholds and lock again once the server lists them as
 * opened.
 */
package com.yk.powersave.safeheart.ui.home

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.risk.AppUserStore
import com.airbnb.lottie.LottieAnimationView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.TurnAwardBean
import com.yk.powersave.safeheart.dialog.TurnDialog
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSActivity
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.view.RotateLisenter
import com.yk.powersave.safeheart.view.TurntableView
import com.yk.powersave.safeheart.viewmodel.TurnViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Random

class TurntableActivity : TTWBaseVMCSActivity<TurnViewModel>() {
    var dismissListener: DialogDismissListener? = null
    var progressRefresher: ProgressRefresher? = null
    var nextStepListener: NextStepListener? = null
    /**
     * Draws used today, copied from the server; updateProgress reads this field rather than its
     * own argument, so it must be set before that call.
     */
    var count: Int = 0
    /**
     * Box flags start false, become true only in updateProgress when count reaches a threshold,
     * and go back to false only when the server's opened-box list names that box.
     */
    var isClickable1 = false
    var isClickable2 = false
    var isClickable3 = false
    var isClickable4 = false
    /**
     * Replaced with a new empty map before every detail request, so each request is sent with an
     * empty map.
     */
    var map: MutableMap<String, Any>? = null
    var rotationObserver: RotationObserver? = null
    var turnDialog: TurnDialog? = null
    var value: TurnAwardBean? = null
    /**
     * Defaults to auto mode: after each award dialog closes, updateStatus spins again without a
     * tap while draws remain.
     */
    var isAuto = true
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and the Main dispatcher
     * lets code after the network call touch views directly; onDestroy cancels the scope.
     */
    private val detailScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Default limit used until the first detail response replaces it.
     */
    var totalCount: Int = 50

    override fun setLayoutId(): Int {
        return R.layout.activity_turntable
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_turn_back).also { StatusBarUtil.setMargin(this, it) }
        findViewById<AppCompatImageView>(R.id.tv_title).also { StatusBarUtil.setMargin(this, it) }

        findViewById<TurntableView>(R.id.turntable_view).startAnima()

        rotationObserver = RotationObserver()
        dismissListener = DialogDismissListener()
        progressRefresher = ProgressRefresher()
        nextStepListener = NextStepListener()

        // Registered before any spin can run, so every award posted to resultAward1 reaches
        // RotationObserver.
        mViewModel.resultAward1.observe(this, rotationObserver!!)
        mViewModel.getAccount()

        map = mutableMapOf()
        // The response arrives through detailData, which startObserve handles.
        mViewModel.getTurnDetail(map!!)

    }

    override fun initData() {
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_turn_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })

        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_indicator), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Spins only while draws remain and the wheel is idle. For example, count 49 with
                // totalCount 50 still allows a spin, but 50 shows the limit toast.
                if (count < totalCount) {
                    if (!findViewById<TurntableView>(R.id.turntable_view).isRunning) {
                        mViewModel.spin()
                    } else {
                        ToastUtils.showShort("正在抽奖中...")
                    }
                } else {
                    ToastUtils.showShort("今日抽奖次数已用完，请明天再来")
                }
            }
        })

        // Each box passes its own fixed value (14 to 17) to getVideoAw, and only after
        // updateProgress has marked it clickable.
        RxUtils.doubleClick(findViewById<LottieAnimationView>(R.id.iv_box_1), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (isClickable1) {
                    getVideoAw(14)
                }
            }
        })

        RxUtils.doubleClick(findViewById<LottieAnimationView>(R.id.iv_box_2), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (isClickable2) {
                    getVideoAw(15)
                }
            }
        })

        RxUtils.doubleClick(findViewById<LottieAnimationView>(R.id.iv_box_3), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (isClickable3) {
                    getVideoAw(16)
                }
            }
        })

        RxUtils.doubleClick(findViewById<LottieAnimationView>(R.id.iv_box_4), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (isClickable4) {
                    getVideoAw(17)
                }
            }
        })

        RxUtils.doubleClick(findViewById<ConstraintLayout>(R.id.turn_statu), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The toggle only sets the mode that later updateStatus calls follow; it does not
                // start or stop a spin in progress.
                isAuto = !isAuto
                findViewById<ImageView>(R.id.iv_trun_statu).setImageResource(if (isAuto) R.mipmap.turn_auto_on else R.mipmap.turn_auto_off)

            }
        })

        findViewById<TurntableView>(R.id.turntable_view).setRotateListener(object : RotateLisenter {
            // Fired by TurntableView. The award is read again from resultAward1, so a null there,
            // as set before each auto spin, means no dialog.
            override fun setValue(awardIndex: Int, aw: String?) {
                findViewById<TurntableView>(R.id.turntable_view).startAnima()
                value = mViewModel.resultAward1.value
                value?.let { taward ->
                    if (!isDestroyed && !isFinishing) {
                        // The award dialog gets the dismiss and next-step listeners, which lead
                        // into updateStatus; box dialogs get progressRefresher instead.
                        turnDialog = TurnDialog(
                            this@TurntableActivity,
                            taward.id,
                            true,
                            0,
                            dismissListener,
                            null,
                            nextStepListener
                        )
                        turnDialog?.show()

                    }
                }

            }

            override fun setValueAnimator(animator: ValueAnimator?) {

            }

        })
    }

    inner class DialogDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
            updateStatus()
        }
    }

    /**
     * Handed to box dialogs so they can trigger a detail reload through the ViewModel, which
     * refreshes the progress bar and box state through the detailData observer.
     */
    inner class ProgressRefresher : UpdateProLisenter {
        override fun update() {
            map = mutableMapOf()
            mViewModel.getTurnDetail(map!!)
        }
    }

    interface UpdateProLisenter {
        fun update()
    }

    inner class NextStepListener : UpdateNextListener {
        override fun next() {
            // Unlike a plain dismiss, this forces a new spin even when auto mode is off.
            updateStatus(true)
        }
    }

    interface UpdateNextListener {
        fun next()
    }

    fun getVideoAw(boot: Int) {
        if (!isDestroyed && !isFinishing) {
            // The constructor call omits the trailing listener argument, so this dialog gets no
            // next-step listener.
            turnDialog = TurnDialog(this, boot, false, 0, null, progressRefresher)
            turnDialog?.show()

        }
    }

    companion object {
        var slotsForTwo = intArrayOf(1, 5)
        var slotsForFour = intArrayOf(2, 6)
        var slotsDefault = intArrayOf(0, 4)

        // Picks the turntable slot to stop on for the given award id
        fun getValue(id: Int): Int {
            // Award ids 1 and 3 always stop on slots 3 and 7. Id 2 picks slot 1 or 5, id 4 picks
            // slot 2 or 6, and any other id picks slot 0 or 4, each choice random with equal odds.
            return when (id) {
                1 -> 3
                2 -> {
                    slotsForTwo[Random().nextInt(slotsForTwo.size)]
                }
                3 -> 7
                4 -> {
                    slotsForFour[Random().nextInt(slotsForFour.size)]
                }
                else -> {
                    slotsDefault[Random().nextInt(slotsDefault.size)]
                }
            }
        }
    }

    // Reloads the draw counts and, in auto mode or when asked, starts the next spin
    private fun updateStatus(isStart: Boolean = false) {

        map = mutableMapOf()
        detailScope.launch {
            try {
                // A suspend call made on the Main dispatcher; it bypasses the ViewModel, so
                // detailData is not updated by it.
                val result = RetrofitClientTTW(1).service.getTurnDetail(map!!)
                // A non-200 code or empty data skips every update below, with no message.
                if (result.code == 200 && ObjectUtils.isNotEmpty(result.data)) {
                    val its = result.data

                    // Set before updateProgress because its box thresholds read these fields.
                    count = its!!.turntableCount
                    totalCount = its.turntableMaxCount

                    updateProgress(
                        its.turntableCount,
                        its.turntableMaxCount,
                        its.turntableAwardBox
                    )
                    findViewById<TextView>(R.id.tv_residue).text =
                        "剩余抽奖次数：" + (its.turntableMaxCount - its.turntableCount) + "次"

                    // For example, 12 of 50 used shows 38 remaining and, in auto mode or when
                    // isStart is true, spins again; 50 of 50 shows the limit toast.
                    if (its.turntableCount < its.turntableMaxCount) {
                        if (isAuto || isStart) {
                            // Clears the previous award first. RotationObserver ignores null, so
                            // only the award from this spin rotates the wheel, and the rotate
                            // listener never reuses a stale award.
                            mViewModel.resultAward1.value = null
                            mViewModel.spin()
                        }
                    } else {
                        ToastUtils.showShort("今日抽奖次数已用完，请明天再来")
                    }
                }
            } catch (e: Exception) {
                // Rethrown so cancellation from onDestroy ends the coroutine instead of showing
                // the network-error toast.
                if (e is CancellationException) throw e
                ToastUtils.showShort("网络连接异常，请检查网络连接状态！")
            }
        }

        // Runs right away, without waiting for the launched request, and refreshes the coin and
        // ingot values through the userInfo observer.
        mViewModel.getAccount()
    }

    override fun startObserve() {
        mViewModel.userInfo.observe(this, Observer {
            // Each account update is also written to the shared AppUserStore before the coin and
            // ingot texts change.
            AppUserStore.getInstance().userInfo = it
            findViewById<TextView>(R.id.tv_trun_coin).text = it.coin
            findViewById<TextView>(R.id.tv_turn_yb).text = it.ingot
        })


        mViewModel.detailData.observe(this, Observer {
            count = it.turntableCount
            totalCount = it.turntableMaxCount

            updateProgress(it.turntableCount, it.turntableMaxCount, it.turntableAwardBox)

            findViewById<TextView>(R.id.tv_residue).text = "剩余抽奖次数：" + (it.turntableMaxCount - it.turntableCount) + "次"

        })

    }

    inner class RotationObserver : Observer<TurnAwardBean> {
        override fun onChanged(value: TurnAwardBean?) {

            // Null values are skipped, which is what the reset before auto spins depends on.
            value?.let { info ->
                val randomAngle = getValue(info.id)
                if (randomAngle >= 0) {
                    findViewById<TurntableView>(R.id.turntable_view).startRotation(randomAngle)
                }
            }
        }
    }

    fun updateProgress(turnCount: Int, maxCount: Int, s: String?) {
        // Thresholds stack: count 25 unlocks boxes 1 and 2, and count 40 unlocks all four.
        if (count >= 8) {
            findViewById<LottieAnimationView>(R.id.iv_box_1).loop(true)
            findViewById<LottieAnimationView>(R.id.iv_box_1).playAnimation()
            isClickable1 = true

        }
        if (count >= 20) {
            findViewById<LottieAnimationView>(R.id.iv_box_2).loop(true)
            findViewById<LottieAnimationView>(R.id.iv_box_2).playAnimation()
            isClickable2 = true

        }
        if (count >= 30) {
            findViewById<LottieAnimationView>(R.id.iv_box_3).loop(true)
            findViewById<LottieAnimationView>(R.id.iv_box_3).playAnimation()
            isClickable3 = true

        }
        if (count >= 40) {
            findViewById<LottieAnimationView>(R.id.iv_box_4).loop(true)
            findViewById<LottieAnimationView>(R.id.iv_box_4).playAnimation()
            isClickable4 = true

        }


        // Float division keeps the fraction: 25 used of 50 gives 0.5, so progress is 50.
        val percentage = turnCount.toFloat() / maxCount

        findViewById<ProgressBar>(R.id.iv_progress).progress = (100 * percentage).toInt()


        // Runs after the threshold checks, so a box listed as opened ends up with the open image
        // and not clickable even when count has passed its threshold. For example, "1,3" opens
        // boxes 1 and 3; unknown entries are ignored.
        if (ObjectUtils.isNotEmpty(s)) {
            s!!.split(",").forEach {
                when (it) {
                    "1" -> {
                        findViewById<LottieAnimationView>(R.id.iv_box_1).setImageResource(R.mipmap.turn_box_1_open)
                        isClickable1 = false
                    }
                    "2" -> {
                        findViewById<LottieAnimationView>(R.id.iv_box_2).setImageResource(R.mipmap.turn_box_2_open)
                        isClickable2 = false
                    }
                    "3" -> {
                        findViewById<LottieAnimationView>(R.id.iv_box_3).setImageResource(R.mipmap.turn_box_3_open)
                        isClickable3 = false
                    }
                    "4" -> {
                        findViewById<LottieAnimationView>(R.id.iv_box_4).setImageResource(R.mipmap.turn_box_4_open)
                        isClickable4 = false
                    }
                }

            }
        }

    }

    override fun onDestroy() {
        // Cancels any pending detail request before the views go away, so its callback cannot
        // touch them.
        detailScope.cancel()
        super.onDestroy()
    }

    override fun initVM(): TurnViewModel? {
        // The ViewModel is obtained through Koin.
        return getViewModel(TurnViewModel::class)
    }


}
