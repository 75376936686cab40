/*
 * Lists collect-money options with a title and tip, hides the divider under the last row, and
 * reports the tapped row's position to commitListener, which the owner assigns.
 */
package com.yk.powersave.safeheart.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.CustomCollectMoneyItemBean
import com.yk.powersave.safeheart.util.RxUtils

class CollectMoneyDialogAdapter :
    BaseQuickAdapter<CustomCollectMoneyItemBean, BaseViewHolder>(R.layout.item_collect_money_dialog) {

    var commitListener: ((Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: CustomCollectMoneyItemBean) {
        holder.setText(R.id.title, item.name)
        holder.setText(R.id.tip, item.tip)
        val btnCommit = holder.getView<TextView>(R.id.btn_commit)
        val line = holder.getView<TextView>(R.id.line)

        // Visibility is set in both branches so a recycled holder never keeps a hidden divider
        // from an earlier last row.
        if (holder.adapterPosition == data.size - 1) {
            line.visibility = View.GONE
        } else {
            line.visibility = View.VISIBLE
        }

        // The position is read when the tap happens, not when the row is bound, so it follows
        // moves. RecyclerView returns -1 (NO_POSITION) for a row that is no longer in the adapter.
        RxUtils.doubleClick(btnCommit, object : RxUtils.OnEvent {
            override fun onEventClick() {
                commitListener?.invoke(holder.adapterPosition)
            }

        })

    }
}
