/*
 * Runs a newcomer red-packet screen with three animated packets. Tapping any packet plays a
 * one-shot draw animation; when it ends, all three switch to a looping float and a red-packet
 * dialog opens. That dialog's ad listener closes it and opens a collect-money dialog, whose choice
 * sends a check-type request through the view model. Any checkTypeLiveData emission posts a coin
 * refresh, closes the collect dialog, opens ThousandActivity and finishes this screen.
 */
package com.yk.powersave.safeheart.ui.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.MessageEvent
import com.yk.powersave.safeheart.bean.requestbean.CheckTypeRequestBean
import com.yk.powersave.safeheart.dialog.CollectMoneyDialog
import com.yk.powersave.safeheart.dialog.GetRedPacketDialog
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSActivity
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.viewmodel.ThousandViewModel

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NewComerLimitTimeActivity : TTWBaseVMCSActivity<ThousandViewModel>() {

    override fun setLayoutId() = R.layout.activity_new_comer

    override fun initVM(): ThousandViewModel =
        getViewModel<ThousandViewModel>()


    override fun initData() {
        //设置沉浸式状态栏
        StatusBarUtil.setPaddingSmart(this, findViewById<ImageView>(R.id.iv_back))
        //黑色的状态栏字体
        StatusBarUtil.darkMode(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        initListener()
    }


    fun initListener() {

        // Each packet gets its own handler, but all three lead to the same shared red-packet
        // dialog.
        doubleClick(findViewById(R.id.im_1))
        doubleClick(findViewById(R.id.im_2))
        doubleClick(findViewById(R.id.im_3))

    }

    fun doubleClick(view: LottieAnimationView) {
        RxUtils.doubleClick(view, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The image folder and animation file come from the same lucky_draw directory, so
                // the images match the animation data.
                view.imageAssetsFolder = "red_package_newcomer/lucky_draw/images"
                view.setAnimation("red_package_newcomer/lucky_draw/data.json")
                // A repeat count of 0 plays the draw once, so onAnimationEnd fires once per tap.
                view.repeatCount = 0
                view.playAnimation()
                // Clearing old listeners first keeps one listener per view, so repeated taps do
                // not stack showGetRedDialog calls.
                view.removeAllAnimatorListeners()
                view.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        showGetRedDialog()
                    }

                })

            }
        })
    }

    var collectMoneyDialog: CollectMoneyDialog? = null
        private set

    /**
     * 集到红包的结果弹窗
     */
    fun showCollectMoneyDialog() {
        // A new dialog replaces the field on every call; startObserve dismisses whichever one the
        // field holds.
        collectMoneyDialog =
            CollectMoneyDialog(this)
        collectMoneyDialog?.show()
        collectMoneyDialog?.selectListener = {
            when (it) {
                0 -> {
                    mViewModel.checkType(
                        CheckTypeRequestBean(3)
                    )
                }
                1 -> {
                    mViewModel.checkType(CheckTypeRequestBean(5))
                }
                2 -> {
                    mViewModel.checkType(
                        CheckTypeRequestBean(14)
                    )
                }
            }
        }
    }

    var getRedPacketDialog: GetRedPacketDialog? = null


    /**
     * 一起拆开的红包弹窗
     */
    fun showGetRedDialog() {
        // The null check lets only the first finished draw start the float and open the dialog;
        // later animation ends do nothing until the ad listener clears the field.
        if (getRedPacketDialog == null) {
            togetherPlay()
            getRedPacketDialog = GetRedPacketDialog(this)
            getRedPacketDialog?.apply {
                show()
                // Clearing the field here lets a later draw open a fresh dialog.
                showAdListener = {
                    dismiss()
                    getRedPacketDialog = null
                    showCollectMoneyDialog()
                }
            }

        }
    }

    /**
     * 领取红包的动画
     */
    fun togetherPlay() {
        findViewById<LottieAnimationView>(R.id.im_1).apply {
            imageAssetsFolder = "red_package_newcomer/floating_in_place/images"
            setAnimation("red_package_newcomer/floating_in_place/data.json")
            // Int.MAX_VALUE repeats keep the float running for as long as the screen shows.
            repeatCount = Int.MAX_VALUE
            playAnimation()
        }
        findViewById<LottieAnimationView>(R.id.im_2).apply {
            imageAssetsFolder = "red_package_newcomer/floating_in_place/images"
            setAnimation("red_package_newcomer/floating_in_place/data.json")
            repeatCount = Int.MAX_VALUE
            playAnimation()
        }

        findViewById<LottieAnimationView>(R.id.im_3).apply {
            imageAssetsFolder = "red_package_newcomer/floating_in_place/images"
            setAnimation("red_package_newcomer/floating_in_place/data.json")
            repeatCount = Int.MAX_VALUE
            playAnimation()
        }
    }

    override fun startObserve() {
        // The observer ignores the emitted value, so any emission leaves this screen; finishing
        // after the start takes it off the back stack.
        this.mViewModel.checkTypeLiveData.observe(this, {
            EventBus.getDefault().post(MessageEvent(event = "updateCoin"))
            collectMoneyDialog?.dismiss()
            startActivity<ThousandActivity>()
            finish()
        })
    }
}
