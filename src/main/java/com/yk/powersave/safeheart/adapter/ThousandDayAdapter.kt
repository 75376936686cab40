/*
 * Renders one day of a multi-day task plan. Each row shows its day number and hosts a nested list
 * of that day's tasks. On every bind, a fresh ThousandDayTaskAdapter is built with the day's isNow
 * and status and given a copy of the task list. Its callback is bridged to itemListener, with the
 * outer row position added in front.
 */
package com.yk.powersave.safeheart.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.DailyTask
import com.yk.powersave.safeheart.bean.Task

class ThousandDayAdapter : BaseQuickAdapter<DailyTask, BaseViewHolder>(R.layout.item_thousand_day) {

    /**
     * The arguments are the day row's position, the tapped task, and the action code (1 or 2) sent
     * by the nested adapter.
     */
    var itemListener: ((Int, Task, Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: DailyTask) {

        holder.setText(R.id.mDayInfoTv, "第${item.days}天")

        val rvProjectList = holder.getView<RecyclerView>(R.id.rvProjectList)
        // A new adapter and layout manager are created on every bind. Any nested scroll or adapter
        // state is therefore not kept when the row is rebound.
        val mAdapter = ThousandDayTaskAdapter(item.isNow, item.status)
        rvProjectList.layoutManager = LinearLayoutManager(rvProjectList.context)
        rvProjectList.adapter = mAdapter
        // toMutableList hands the nested adapter its own list, so changes it makes do not alter
        // item.taskList.
        mAdapter.setNewInstance(item.taskList.toMutableList())
        // The lambda reads holder.adapterPosition when it is invoked, not at bind time. The
        // reported position therefore follows the row if items move before the tap.
        mAdapter.dayTaskItemListener = { dayTaskBeanItem, i ->
            itemListener?.invoke(holder.adapterPosition, dayTaskBeanItem, i)
        }
    }
}
