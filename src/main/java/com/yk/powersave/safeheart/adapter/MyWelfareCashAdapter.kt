/*
 * Shows withdrawal amounts as single-choice tiles: the selected tile gets a filled background and
 * the others a stroked one, driven by each Amount's isselect flag.
 */
package com.yk.powersave.safeheart.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.Amount

/**
 * 我的页面福利提现列表
 */
class MyWelfareCashAdapter : BaseQuickAdapter<Amount, BaseViewHolder>(layoutResId = R.layout.personal_adapter_item_all_distribution) {


    override fun convert(holder: BaseViewHolder, item: Amount) {
        holder.setText(R.id.tvNumber, item.amount)

        if (item.isselect) {
            holder.setBackgroundResource(R.id.llRoot, R.mipmap.mvvm_shape_bg_ff_4b_ff_0e_solid_23)
        } else {
            holder.setBackgroundResource(
                R.id.llRoot,
                R.drawable.mvvm_adapter_mine_welfare_cash_item_stroke
            )
        }

        holder.getView<LinearLayout>(R.id.llRoot).setOnClickListener {

            // Clears every flag before setting the tapped one, so only one item stays selected,
            // then redraws all rows to update their backgrounds.
            for (index in data.indices) {
                data[index].isselect = false
            }
            data[holder.adapterPosition].isselect = true

            notifyDataSetChanged()

        }

    }


}
