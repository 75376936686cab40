/*
 * Renders the sign-in calendar: one cell per day, showing the reward amount and one of four looks
 * chosen by isNow and hasCheckIn. Only the current day, when not yet checked in, gets a tappable
 * button, and that button forwards its item to the listener set through setOnItemClickListener.
 * The day label comes from the row position, so the list must be ordered by day.
 */
package com.yk.powersave.safeheart.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.HundredRedPacketSign
import com.yk.powersave.safeheart.util.RxUtils

class SignInAdapter :
    BaseQuickAdapter<HundredRedPacketSign, BaseViewHolder>(R.layout.item_sign_in) {

    /**
     * This is the callback for the sign button. It stays null until the owner sets it, and while
     * it is null, taps do nothing.
     */
    private var mListener: ((HundredRedPacketSign) -> Unit)? = null

    fun setOnItemClickListener(mListener: ((HundredRedPacketSign) -> Unit)) {
        this.mListener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: HundredRedPacketSign) {

        // The amount is divided by 1000 and printed with Double.toString. For example, 1500 shows
        // "1.5" and 2000 shows "2.0".
        holder.setText(R.id.mAmountTv, (item.redPacket / 1000.0).toString())
        // The click listener is cleared on every bind because rows are recycled. Without this, a
        // day reused from the signable cell would keep the old listener, which holds the old item.
        holder.getView<View>(R.id.mSignStatusTv).setOnClickListener(null)

        // There are four states. Checked-in days look the same whether or not they are the current
        // day. A day that is not checked in differs only in whether it is the current day.
        if (item.isNow == 1) {
            if (item.hasCheckIn == 1) {
                holder.setBackgroundResource(R.id.mSignRl, R.drawable.bg_signed_in)
                holder.setImageResource(R.id.mSignIv, R.mipmap.ic_money_sign)
                // The label is built from the adapter position, so position 0 reads "第1天".
                holder.setText(R.id.mSignStatusTv, "第${holder.adapterPosition + 1}天")
                holder.setBackgroundResource(R.id.mSignStatusTv, R.drawable.border_in_status)
                holder.setTextColor(R.id.mSignStatusTv, Color.parseColor("#FD9318"))
            } else {
                holder.setBackgroundResource(R.id.mSignRl, R.drawable.bg_sign_out)
                holder.setImageResource(R.id.mSignIv, R.mipmap.ic_sign)
                holder.setText(R.id.mSignStatusTv, "签到")
                holder.setBackgroundResource(R.id.mSignStatusTv, R.drawable.bg_sign_in)
                holder.setTextColor(R.id.mSignStatusTv, Color.parseColor("#ffffff"))
                // This is the only branch that wires the button. The click goes through
                // RxUtils.doubleClick, and the callback then passes this row's item to mListener.
                RxUtils.doubleClick(holder.getView<View>(R.id.mSignStatusTv), object : RxUtils.OnEvent {
                    override fun onEventClick() {
                        mListener?.invoke(item)
                    }
                })
            }
        } else {
            if (item.hasCheckIn == 1) {
                holder.setBackgroundResource(R.id.mSignRl, R.drawable.bg_signed_in)
                holder.setImageResource(R.id.mSignIv, R.mipmap.ic_money_sign)
                holder.setText(R.id.mSignStatusTv, "第${holder.adapterPosition + 1}天")
                holder.setBackgroundResource(R.id.mSignStatusTv, R.drawable.border_in_status)
                holder.setTextColor(R.id.mSignStatusTv, Color.parseColor("#FD9318"))
            } else {
                holder.setBackgroundResource(R.id.mSignRl, R.drawable.bg_sign_out)
                holder.setImageResource(R.id.mSignIv, R.mipmap.ic_sign)
                // A day that is not current and not checked in gets the same day label as a
                // checked-in day, but with grey text and no click handler.
                holder.setText(R.id.mSignStatusTv, "第${holder.adapterPosition + 1}天")
                holder.setBackgroundResource(R.id.mSignStatusTv, R.drawable.border_in_status)
                holder.setTextColor(R.id.mSignStatusTv, Color.parseColor("#959595"))
            }
        }

    }

}
