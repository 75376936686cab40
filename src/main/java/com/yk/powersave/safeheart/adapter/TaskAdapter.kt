/*
 * Binds one task row: icon, name with progress, description, and a status button whose look
 * depends on isComplete and isAward. Every state wires the button to the listener given to
 * setOnItemClickListener, so the owner must check the item's flags to decide what a tap means.
 */
package com.yk.powersave.safeheart.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide as ImageLoaderHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.HundredRedPacketTask
import com.yk.powersave.safeheart.util.RxUtils
import com.blankj.utilcode.util.SizeUtils

class TaskAdapter : BaseQuickAdapter<HundredRedPacketTask, BaseViewHolder>(R.layout.item_task) {

    /**
     * This is the callback for the status button. While it is null, taps are ignored.
     */
    private var mListener: ((HundredRedPacketTask) -> Unit)? = null

    fun setOnItemClickListener(mListener: ((HundredRedPacketTask) -> Unit)) {
        this.mListener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: HundredRedPacketTask) {

        val itemView = holder.itemView

        ImageLoaderHelper.with(itemView.context).load(item.taskIcon)
            .into(holder.getView<ImageView>(R.id.mTaskIcon))

        // The progress suffix is built from progress and dayMaxCount. For example, progress 2 with
        // a maximum of 5 gives "Name(2/5)".
        holder.setText(R.id.mTaskNameTV, "${item.taskName}(${item.progress}/${item.dayMaxCount})")

        holder.setText(R.id.mTaskDescTv, item.taskSubName)

        holder.setText(R.id.mStatusTv, item.taskBtnName)

        val mStatusTv = holder.getView<TextView>(R.id.mStatusTv)

        // There are three states: completed and rewarded, completed but not yet claimed, and not
        // completed.
        if (item.isComplete) {
            if (item.isAward) {
                mStatusTv.setBackgroundResource(R.drawable.border_in_status)
                // The award is divided by 1000 and printed with two decimals using the default
                // locale. For example, 1500 shows "1.50".
                val text = "已获得%.2f元".format(item.taskAward / 1000.0)
                mStatusTv.text = text
                mStatusTv.setTextColor(Color.parseColor("#F23637"))
                // Padding is set in every branch because rows are recycled. Without this, a
                // rewarded row would inherit the 24dp or 16dp side padding set by another state.
                mStatusTv.setPadding(0, 0, 0, 0)
            } else {
                mStatusTv.setBackgroundResource(R.drawable.bg_task)
                mStatusTv.text = "领取"
                mStatusTv.setTextColor(Color.parseColor("#ffffff"))
                mStatusTv.setPadding(SizeUtils.dp2px(24f), 0, SizeUtils.dp2px(24f), 0)
            }
        } else {
            mStatusTv.setBackgroundResource(R.drawable.bg_task_status)
            mStatusTv.text = "去玩玩"
            mStatusTv.setTextColor(Color.parseColor("#ffffff"))
            mStatusTv.setPadding(SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f), 0)
        }

        // The button is wired even in the rewarded state, so taps there still reach mListener with
        // this item.
        RxUtils.doubleClick(holder.getView<View>(R.id.mStatusTv), object : RxUtils.OnEvent {
            override fun onEventClick() {
                mListener?.invoke(item)
            }
        })


    }

}
