/*
 * Binds daily reward tasks in three passes. Glide loads the icon and the subtitle and button text
 * are set. The kind of targetUrl then picks the title and button style. Finally the completion
 * state overrides the button. Because the completion block runs last, its text and colours win
 * over the URL block. A tap on the button passes the bound task to the listener set through
 * setOnItemClickListener.
 */
package com.yk.powersave.safeheart.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.HundredRedPacketTask
import com.yk.powersave.safeheart.util.RxUtils

class HomeDailyTaskAdapter : BaseQuickAdapter<HundredRedPacketTask, BaseViewHolder>(R.layout.item_home_task_2) {

    /**
     * Stays null until setOnItemClickListener is called; taps before then do nothing.
     */
    private var mListener: Function1<HundredRedPacketTask, Unit>? = null

    fun setOnItemClickListener(mListener: Function1<HundredRedPacketTask, Unit>) {
        this.mListener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: HundredRedPacketTask) {
        Glide.with(holder.itemView.context).load(item.taskIcon)
            .into(holder.getView<ImageView>(R.id.iv_task_icon))
        holder.setText(R.id.price, item.taskSubName)
        holder.setText(R.id.btnGo, item.taskBtnName)

        val tvTaskGo = holder.getView<TextView>(R.id.btnGo)

        if (item.targetUrl.startsWith("sdw://")) {
            val taskType = item.targetUrl.replace("sdw://", "")
            tvTaskGo.setBackgroundResource(R.drawable.bg_task_item_button)
            tvTaskGo.setTextColor(context.getColor(R.color.predefine_textColorWhite2))
            when (taskType) {
                "cycg", "hby" -> {
                    holder.setText(R.id.name, item.taskName+"(${item.progress}/${item.dayMaxCount})")
                    tvTaskGo.text = item.taskBtnName
                }
                "xydfp" -> {
                    holder.setText(R.id.name, item.taskName.toString())
                    tvTaskGo.text = "去玩玩"
                }
                "tchbq" -> {
                    holder.setText(R.id.name, item.taskName+"(${item.progress}/${item.dayMaxCount})")
                    tvTaskGo.text = item.taskBtnName
                }

            }
        } else if (item.targetUrl.startsWith("http://") || item.targetUrl.startsWith("https://")) {
            tvTaskGo.text = item.taskBtnName
            holder.setText(R.id.name, item.taskName.toString())
        }



        // A task that is complete and awarded shows a plain 已完成 label with no background. A task
        // that is complete but not yet claimed shows the received-style 领取 button. Incomplete
        // tasks keep the styling set above.
        if (item.isComplete) {
            if (item.isAward) {
                tvTaskGo.setBackgroundDrawable(null)
                tvTaskGo.text = "已完成"
                tvTaskGo.setTextColor(context.getColor(R.color.predefine_textColor2))
            } else {
                tvTaskGo.setBackgroundResource(R.drawable.bg_task_item_button_received)
                tvTaskGo.text = "领取"
                tvTaskGo.setTextColor(context.getColor(R.color.predefine_textColorWhite2))
            }
        }

        RxUtils.doubleClick(holder.getView<TextView>(R.id.btnGo), object : RxUtils.OnEvent{
            override fun onEventClick() {
                mListener?.invoke(item)
            }

        })
    }

}
