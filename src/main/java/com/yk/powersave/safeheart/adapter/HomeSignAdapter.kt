/*
 * Renders a seven-day check-in strip from HundredRedPacketSign items, driven mostly by row
 * position: day labels, a fixed amount per day, and a wider cell for the seventh day. Cell widths
 * come from the held activity's screen width. Check-in state then switches between a checked mark
 * showing the earned cash and a 最高 prompt with the sub amount.
 */
package com.yk.powersave.safeheart.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.HundredRedPacketSign
import com.blankj.utilcode.util.SizeUtils
import com.yk.powersave.safeheart.util.StringUtils

class HomeSignAdapter(var requireActivity: FragmentActivity) :
    BaseQuickAdapter<HundredRedPacketSign, BaseViewHolder>(R.layout.item_home_sign) {

    override fun convert(holder: BaseViewHolder, item: HundredRedPacketSign) {

        val tvSubTitle = holder.getView<TextView>(R.id.tv_sign_sub)
        // item.cash is written first, but positions 0 to 6 replace it with fixed amounts, so only
        // rows past the seventh keep this value.
        tvSubTitle.setText(StringUtils.getAmoutSmallText("${item.cash}元", 10))
        when (holder.adapterPosition) {
            0 -> tvSubTitle.setText(StringUtils.getAmoutSmallText("3元", 10))
            1 -> tvSubTitle.setText(StringUtils.getAmoutSmallText("3.5元", 10))
            2 -> tvSubTitle.setText(StringUtils.getAmoutSmallText("5元", 10))
            3 -> tvSubTitle.setText(StringUtils.getAmoutSmallText("6元", 10))
            4 -> tvSubTitle.setText(StringUtils.getAmoutSmallText("8元", 10))
            5 -> tvSubTitle.setText(StringUtils.getAmoutSmallText("8元", 10))
            6 -> tvSubTitle.setText(StringUtils.getAmoutSmallText("10元", 10))
        }

        // isNow == 1 marks today. Other rows are labelled by position, so position 2 reads 3天.
        if (item.isNow == 1) {
            holder.setText(R.id.tv_sign_title, "今天")
        } else {
            holder.setText(R.id.tv_sign_title, "${holder.adapterPosition + 1}天")
        }

        val tvTodayCoins = holder.getView<TextView>(R.id.tv_today_coins)
        val rl = holder.getView<RelativeLayout>(R.id.rl)
        val ivBg = holder.getView<ImageView>(R.id.iv_today_bg)
        val ivCoin = holder.getView<ImageView>(R.id.iv_coin)
        // The width is 80% of the screen minus 35dp, divided by 4 for normal cells or by 2 for day
        // seven, so that cell spans two. On a 1080px screen at 3x density: (864 − 105) / 4 =
        // 189px, and day seven gets (864 − 105) / 2 = 379px.
        if (holder.adapterPosition == 6) {
            val layoutParams = rl.layoutParams
            layoutParams.width =
                (((requireActivity.resources.displayMetrics.widthPixels *.8 - SizeUtils.dp2px(35f)) / 2.0000000)).toInt()
            rl.layoutParams = layoutParams

            ivBg.setImageResource(R.mipmap.ic_today_item_long)
            val bgParams = ivBg.layoutParams as RelativeLayout.LayoutParams
            bgParams.width = SizeUtils.dp2px(85f)
            ivBg.layoutParams = bgParams

            ivCoin.setImageResource(R.mipmap.ic_coins)
        } else {
            // Each branch resets the image, width and background width, because holders are
            // recycled between day seven and the other positions.
            val layoutParams = rl.layoutParams
            layoutParams.width =
                (((requireActivity.resources.displayMetrics.widthPixels  * 0.8 - SizeUtils.dp2px(35f)) / 4.0)).toInt()
            rl.layoutParams = layoutParams

            ivBg.setImageResource(R.mipmap.ic_today_item)
            ivCoin.setImageResource(R.mipmap.ic_coin)
            val bgParams = ivBg.layoutParams as RelativeLayout.LayoutParams
            bgParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            ivBg.layoutParams = bgParams
        }

        // With hasCheckIn == 1, the earned cash shows in red and the sub amount is hidden.
        // Otherwise the check mark is removed and the sub amount is shown under a 最高 prompt.
        if (item.hasCheckIn == 1) {
            holder.setVisible(R.id.iv_checked, true)
            holder.setGone(R.id.tv_sign_sub, true)
            tvTodayCoins.text = "${item.cash}元"
            tvTodayCoins.setTextColor(requireActivity.resources.getColor(R.color.predefine_red))
        } else {
            holder.setGone(R.id.iv_checked, true)
            holder.setVisible(R.id.tv_sign_sub, true)
            tvTodayCoins.text = "最高"
            tvTodayCoins.setTextColor(requireActivity.resources.getColor(R.color.predefine_colorPrimary))
        }

    }
}
