/*
 * Binds each Amount to a withdrawal option row and keeps a single selection across the adapter's
 * data. Tapping a row clears isselect on every item, sets it at the tapped position, and redraws
 * the whole list so each row re-binds its highlight. It then hands the item to the callback from
 * setOnItemClickListener.
 */
package com.yk.powersave.safeheart.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.Amount

class WithdrawCoinConfigAdapter() : BaseQuickAdapter<Amount, BaseViewHolder>(R.layout.item_withdraw_coin_config) {

    private var mListener: ((Amount) -> Unit)? = null

    fun setOnItemClickListener( mListener : ((Amount) -> Unit)) {
        this.mListener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: Amount) {
        holder.setText(R.id.item_value, item.amount)
        holder.setText(R.id.item_expend, "${item.coin}现金豆")
        val mClContainer = holder.getView<ConstraintLayout>(R.id.cl_container)

        if (item.isselect) {
            holder.setVisible(R.id.current_select, true)
            holder.setBackgroundResource(R.id.cl_container,R.drawable.item_bgcoin_selector)
        } else {
            holder.setGone(R.id.current_select, true)
            holder.setBackgroundResource(R.id.cl_container,R.drawable.shape_withdraw)
        }

        mClContainer.setOnClickListener {

            for (i in 0..(data.size - 1)) {
                data[i].isselect = false
            }
            // The listener is invoked after this, so it sees the list with only the tapped item
            // selected.
            data[holder.adapterPosition].isselect = true

            notifyDataSetChanged()
            mListener?.invoke(item)
        }
    }
}
