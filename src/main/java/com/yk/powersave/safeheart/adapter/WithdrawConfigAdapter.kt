/*
 * Binds each Amount to a cash withdrawal option row whose look depends on its amount, tag, count
 * and isselect fields. A count of zero greys the amount text and withholds the highlight even from
 * a selected row. The click handler still moves the single selection and notifies the listener in
 * the same way as WithdrawCoinConfigAdapter.
 */
package com.yk.powersave.safeheart.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.Amount
import com.yk.powersave.safeheart.util.StringUtils

class WithdrawConfigAdapter() : BaseQuickAdapter<Amount, BaseViewHolder>(R.layout.item_withdraw_config) {

    private var mListener: ((Amount) -> Unit)? = null

    fun setOnItemClickListener( mListener : ((Amount) -> Unit)) {
        this.mListener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: Amount) {
        val tvAmount = holder.getView<TextView>(R.id.item_value)
        // The literal "random" amount shows a fixed label at the smaller size. Any other value
        // gets a 元 suffix and goes through StringUtils.getAmoutSmallText at the larger size, so
        // "5" is passed in as "5元".
        if (item.amount == "random"){
            tvAmount.textSize = 16f
            tvAmount.text = "随机金额"
        }else{
            tvAmount.textSize = 23f
            tvAmount.text = StringUtils.getAmoutSmallText("${item.amount}元", 16)
        }

        // A null or empty tag hides the badge view.
        if(item.tag.isNullOrEmpty()){
            holder.setGone(R.id.tv_progress,true)
        }else{
            holder.setVisible(R.id.tv_progress,true)
            holder.setText(R.id.tv_progress,item.tag)
        }

        // The colour is reset on every bind because a recycled view may still carry the grey set
        // below for a zero-count item.
        holder.setTextColorRes(R.id.item_value,R.color.black_4d4d4d)

        if (item.isselect) {
            if (item.count != 0){
                holder.setVisible(R.id.current_select, true)
                holder.setBackgroundResource(R.id.cl_container,R.drawable.item_bgcoin_selector)
            }else{
                holder.setGone(R.id.current_select, true)
                holder.setBackgroundResource(R.id.cl_container,R.drawable.shape_withdraw)
                holder.setTextColorRes(R.id.item_value,R.color.grey_cccccc)
            }
        } else {
            holder.setGone(R.id.current_select, true)
            if(item.count == 0){
                holder.setBackgroundResource(R.id.cl_container,R.drawable.shape_withdraw)
                holder.setTextColorRes(R.id.item_value,R.color.grey_cccccc)
            }else{
                holder.setBackgroundResource(R.id.cl_container,R.drawable.shape_withdraw)
            }
        }

        holder.getView<ConstraintLayout>(R.id.cl_container).setOnClickListener {
            for (i in 0..(data.size - 1)) {
                data[i].isselect = false
            }
            data[holder.adapterPosition].isselect = true

            notifyDataSetChanged()
            mListener?.invoke(item)
        }
    }
}
