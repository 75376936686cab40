/*
 * Renders the answer-choice grid for an idiom question and restyles it from one shared status that
 * the screen sets after a pick: 0 unanswered, 1 right, 2 wrong. setRight, setWrong and setEmpty
 * store the status and the picked value, then redraw every row with notifyDataSetChanged, so
 * convert reads the same status for all items. Items with empty data render as blank cells, and
 * items flagged isAnswer mark the slot where the pick is shown.
 */
package com.yk.powersave.safeheart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.IdiomsQuestionBean
import com.blankj.utilcode.util.ObjectUtils

class IdiomsQuestionAdapter :
    BaseQuickAdapter<IdiomsQuestionBean, BaseViewHolder> {


    /**
     * Starts at 0, so a fresh adapter shows the unanswered layout until setRight or setWrong is
     * called.
     */
    private var status: Int = 0
    /**
     * The user's pick; convert reads it only in states 1 and 2.
     */
    private var clickAnswerValue: String? = null

    constructor() : super(R.layout.adapter_idioms_selector) {}


    /**
     * The value defaults to null, and in state 2 each isAnswer cell shows it, so calling with no
     * argument leaves that cell without text.
     */
    fun setWrong(clickAnswerValue: String? = null) {
        this.clickAnswerValue = clickAnswerValue
        this.status = 2
        notifyDataSetChanged()
    }

    fun setRight(value: String) {
        this.clickAnswerValue = value
        this.status = 1
        notifyDataSetChanged()
    }

    /**
     * Leaves clickAnswerValue as it was; state 0 never reads it, so the old pick does not show.
     */
    fun setEmpty() {
        this.status = 0
        notifyDataSetChanged()
    }


    override fun convert(holder: BaseViewHolder, item: IdiomsQuestionBean) {
        // ObjectUtils.isEmpty counts null and empty strings as empty; background 0 removes the
        // drawable so a recycled cell keeps no shape.
        if (ObjectUtils.isEmpty(item.data)) {
            holder.setText(R.id.tvValue, "")
            holder.setBackgroundResource(R.id.tvValue, 0)
            holder.setGone(R.id.ivAnswerSlot, true)
        } else {
            when (status) {
                0 -> {
                    // Before a pick, the answer slot is an empty shaped cell with the slot marker
                    // visible, and the other cells show their own data.
                    if (item.isAnswer) {
                        holder.setText(R.id.tvValue, "")
                        holder.setBackgroundResource(R.id.tvValue, R.mipmap.shape_bg_ff_e9_9f_10)
                        holder.setGone(R.id.ivAnswerSlot, false)
                    } else {
                        holder.setText(R.id.tvValue, item.data)
                        holder.setTextColor(
                            R.id.tvValue,
                            context.resources.getColor(R.color.color_50)
                        )
                        holder.setBackgroundResource(
                            R.id.tvValue,
                            R.mipmap.shape_bg_ff_e9_9f_10
                        )
                        holder.setGone(R.id.ivAnswerSlot, true)
                    }
                }
                1 -> {
                    holder.setGone(R.id.ivAnswerSlot, true)
                    // Only an isAnswer cell whose data equals the pick is highlighted; with pick
                    // "X", an isAnswer cell holding "X" is highlighted, while one holding "Y"
                    // takes the else branch and shows "Y" in the default style.
                    if (item.isAnswer && item.data == clickAnswerValue) {
                        holder.setText(R.id.tvValue, clickAnswerValue)
                        holder.setBackgroundResource(R.id.tvValue, R.mipmap.shape_bg_id_48_10)
                        holder.setTextColor(
                            R.id.tvValue,
                            context.resources.getColor(R.color.color_ff)
                        )
                    } else {
                        holder.setText(R.id.tvValue, item.data)
                        holder.setTextColor(
                            R.id.tvValue,
                            context.resources.getColor(R.color.color_50)
                        )
                        holder.setBackgroundResource(
                            R.id.tvValue,
                            R.mipmap.shape_bg_ff_e9_9f_10
                        )
                    }
                }

                2 -> {
                    holder.setGone(R.id.ivAnswerSlot, true)
                    // Each isAnswer cell shows the wrong pick with the state 2 background,
                    // whatever its own data holds.
                    if (item.isAnswer) {
                        holder.setText(R.id.tvValue, clickAnswerValue)
                        holder.setBackgroundResource(R.id.tvValue, R.mipmap.shape_bg_ff_31_10)
                        holder.setTextColor(
                            R.id.tvValue,
                            context.resources.getColor(R.color.color_ff)
                        )
                    } else {
                        holder.setText(R.id.tvValue, item.data)
                        holder.setTextColor(
                            R.id.tvValue,
                            context.resources.getColor(R.color.color_50)
                        )
                        holder.setBackgroundResource(
                            R.id.tvValue,
                            R.mipmap.shape_bg_ff_e9_9f_10
                        )
                    }
                }
            }
        }
    }
}
