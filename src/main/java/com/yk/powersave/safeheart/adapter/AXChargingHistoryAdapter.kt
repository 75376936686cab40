/*
 * Binds one battery percentage Int per row, showing the number and a charge icon whose visibility
 * ChargingHistoryUtils.isCharging decides.
 */
package com.yk.powersave.safeheart.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.ChargingHistoryUtils

class AXChargingHistoryAdapter :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_power_history) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        val chargingPercent: Int = item
        // A value of -1 binds nothing, so the row keeps whatever views it already shows.
        if (chargingPercent == -1) return
        holder.setText(R.id.percent, chargingPercent.toString())
        // INVISIBLE rather than GONE keeps the icon's space reserved, so percentages stay aligned
        // across rows.
        if (ChargingHistoryUtils.isCharging(chargingPercent)) { // charging
            (holder.getView<View>(R.id.iv_charge_icon) as ImageView).visibility = View.VISIBLE
        } else {
            (holder.getView<View>(R.id.iv_charge_icon) as ImageView).visibility = View.INVISIBLE
        }
    }
}
