/*
 * Binds one task inside a day: name, award, icon, progress, and a vertical connector drawn above
 * and below the task's node. Each connector segment is coloured by whether the task above it is
 * complete. The status icon shows completion. The award icon is chosen from isAward, isComplete,
 * and the isNow and status values fixed when the adapter was built. Tapping the award icon reports
 * action code 2 or 1 through dayTaskItemListener.
 */
package com.yk.powersave.safeheart.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.m7.imkfsdk.utils.GlideUtil
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.Task
import com.yk.powersave.safeheart.util.ArithUtil

/**
 * isNow and status describe the whole day. They are the same for every task this adapter binds.
 */
class ThousandDayTaskAdapter(val isNow: Boolean, val status: Int) : BaseQuickAdapter<Task, BaseViewHolder>(R.layout.item_task_thousand) {

    /**
     * The callback receives the task and an action code. Code 2 is sent for a completed task that
     * has no award yet. Code 1 is sent for an incomplete task when status is 0.
     */
    var dayTaskItemListener: ((Task, Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: Task) {

        holder.setText(R.id.mDayInfoTv, item.taskName)
        // The award is divided by 1000 and the result truncated by toInt. For example, 1500 shows
        // "+1元" and 999 shows "+0元".
        holder.setText(R.id.mMatchPriceTv, "+" + ArithUtil.div(item.taskAward.toDouble(), 1000.0).toInt() + "元")

        val mTaskIcon = holder.getView<ImageView>(R.id.mTaskIconIv)
        GlideUtil.loadImage(context, item.taskIcon, mTaskIcon)

        val viewTop = holder.getView<TextView>(R.id.viewTop)
        val viewBottom = holder.getView<TextView>(R.id.viewBottom)
        val mStatusIv = holder.getView<ImageView>(R.id.mStatusIv)
        val mAwardIv = holder.getView<ImageView>(R.id.mAwardIv)
        val mTodayAwardIv = holder.getView<ProgressBar>(R.id.mTodayAwardIv)
        val mTaskNum = holder.getView<AppCompatTextView>(R.id.mTaskNum)

        // The progress is turned into a percentage and truncated. For example, 2 of 5 gives 40.
        mTodayAwardIv.progress = (ArithUtil.div(item.progress.toDouble(), item.dayMaxCount.toDouble()) * 100).toInt()
        mTaskNum.text = "${item.progress}/${item.dayMaxCount}"

        // Connector lines: the first item has no top line, the last item no bottom line
        when (holder.adapterPosition) {
            // Position 0 is matched before the last position. A day with a single task therefore
            // hides only the top line and keeps the bottom line.
            0 -> {
                viewTop.visibility = View.INVISIBLE
                viewBottom.visibility = View.VISIBLE
                viewBottom.setBackgroundColor(if (item.isComplete) viewBottom.resources.getColor(R.color.color_D848B8B) else viewBottom.resources.getColor(R.color.color_21AB3D))
            }
            data.size - 1 -> {
                viewTop.visibility = View.VISIBLE
                viewBottom.visibility = View.INVISIBLE
                // The top line takes its colour from the previous task's completion. The segment
                // joining rows i-1 and i then has the same colour on both sides.
                viewTop.setBackgroundColor(if (data[holder.adapterPosition - 1].isComplete) viewBottom.resources.getColor(R.color.color_D848B8B) else viewBottom.resources.getColor(R.color.color_21AB3D))
            }
            else -> {
                viewTop.visibility = View.VISIBLE
                viewBottom.visibility = View.VISIBLE
                viewTop.setBackgroundColor(if (data[holder.adapterPosition - 1].isComplete) viewBottom.resources.getColor(R.color.color_D848B8B) else viewBottom.resources.getColor(R.color.color_21AB3D))
                viewBottom.setBackgroundColor(if (item.isComplete) viewBottom.resources.getColor(R.color.color_D848B8B) else viewBottom.resources.getColor(R.color.color_21AB3D))
            }
        }

        if (item.isComplete) {
            mStatusIv.setImageResource(R.mipmap.ic_task_complete)
        } else {
            mStatusIv.setImageResource(R.drawable.ic_task_no_complete)
        }

        // An awarded task hides the award icon. Otherwise the icon is picked in this order:
        // completed, then current day, then status 1 versus any other status.
        if (item.isAward) {
            mAwardIv.visibility = View.INVISIBLE
        } else {
            mAwardIv.visibility = View.VISIBLE

            if (item.isComplete) {
                mAwardIv.setImageResource(R.mipmap.ic_task_has_amount)
            } else if (isNow) {
                mAwardIv.setImageResource(R.mipmap.ic_task_wait_amount)
            } else {
                if (status == 1) {
                    mAwardIv.setImageResource(R.mipmap.ic_task_wait_repair)
                } else {
                    mAwardIv.setImageResource(R.mipmap.ic_task_wait_grab)
                }
            }
        }

        // The listener is set on every bind and reads the item's flags when tapped. Any other
        // combination of flags does nothing, for example a completed task that has already been
        // awarded.
        mAwardIv.setOnClickListener {
            if (!item.isAward && item.isComplete) {
                dayTaskItemListener?.invoke(item, 2)
            } else if (!item.isComplete && status == 0) {
                dayTaskItemListener?.invoke(item, 1)
            }
        }
    }

}
