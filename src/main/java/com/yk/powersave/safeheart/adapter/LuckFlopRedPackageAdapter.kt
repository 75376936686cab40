/*
 * Shows a grid of flip cards, each a Lottie view that plays a flip animation when tapped unless
 * the day's flip count has reached 40. The count comes only from setTodayFlipCnt and is read at
 * tap time, so the caller must update it after each flip for the limit to take effect. When an
 * animation ends, the adapter passes the card's position to flopListener.
 */
package com.yk.powersave.safeheart.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.CustomCollectMoneyItemBean
import com.yk.powersave.safeheart.util.RxUtils
import com.blankj.utilcode.util.ToastUtils

class LuckFlopRedPackageAdapter : BaseQuickAdapter<CustomCollectMoneyItemBean, BaseViewHolder>(layoutResId = R.layout.adapter_item_flop) {

    /**
     * Receives the adapter position of the card whose animation finished; when null, finished
     * flips are not reported.
     */
    public var flopListener: ((Int) -> Unit)? = null

    /**
     * 今日的翻牌次数(40是次数上限)
     * */
    public var count: Int = 0

    public fun setTodayFlipCnt(count: Int) {
        this.count = count
    }

    override fun convert(holder: BaseViewHolder, item: CustomCollectMoneyItemBean) {
        val imAnimation = holder.getView<LottieAnimationView>(R.id.imAnimation)

        // RxUtils.doubleClick wraps the tap handling for this view.
        RxUtils.doubleClick(imAnimation, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (count == 40) {
                    ToastUtils.showShort("今日次数已用完，请明日再来")
                } else {
                    //播放翻盘动画
                    imAnimation.setImageAssetsFolder("red_package_flop/images")
                    imAnimation.setAnimation("red_package_flop/data.json")
                    // repeatCount 0 plays the animation once, so onAnimationEnd fires once per
                    // flip.
                    imAnimation.repeatCount = 0
                    imAnimation.playAnimation()
                }
            }
        })

        //添加动画监听器
        imAnimation.removeAllAnimatorListeners()
        // The listeners are cleared just before this because the view is recycled; otherwise each
        // rebind adds one more listener, and a single flip would call flopListener several times.
        imAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                flopListener?.let {
                    // The position is read when the animation ends, so it reflects any list
                    // changes made during playback.
                    it.invoke(holder.adapterPosition)
                }
            }
        })
    }
}
