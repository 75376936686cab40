/*
 * Binds one coin record per row: its time, the gained value with a plus sign in front, and its
 * note.
 */
package com.yk.powersave.safeheart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.HourCoinRecordBean

class HourCoinsRecordAdapter  :
    BaseQuickAdapter<HourCoinRecordBean.ListBean, BaseViewHolder>(R.layout.item_hour_coin_record) {

    override fun convert(holder: BaseViewHolder, item: HourCoinRecordBean.ListBean) {
        holder.setText(R.id.tv_item_time, item.addTime);
        // The plus sign is added here, so a targetValue of 50 shows as +50.
        holder.setText(R.id.tv_item_price, "+${item.targetValue}");
        holder.setText(R.id.tv_item_desc, item.note);
    }

}
