/*
 * Lists earnings records with load-more paging; each row shows the note, the time followed by
 * "获得", and the target value as a number with two decimals.
 */
package com.yk.powersave.safeheart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.HundredRedPacketProfitRecord

/**
 * 我的收益列表
 */
class ProfitRecordAdapter : BaseQuickAdapter<HundredRedPacketProfitRecord, BaseViewHolder>(layoutResId = R.layout.adapter_profit_record_item),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: HundredRedPacketProfitRecord) {
        holder.setText(R.id.task_name, item.note)
        holder.setText(R.id.task_time, item.time + "获得")
        // targetValue is divided by 1000 and rounded to two places, so 1234 shows "1.23"; the
        // decimal separator follows the default locale.
        val format: String = String.format("%.2f", item.targetValue.div(1000.0))

        holder.setText(R.id.task_number, format)

    }


}
