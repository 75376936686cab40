/*
 * Lists level rewards. Each row shows a level name styled by its level, a "第N关" caption built with
 * SpanUtils, and a claim button whose background follows the item's active flag. Taps on that
 * button go to an OnSelectButtonListener set from outside, which receives the row position and the
 * level. A SparseArray of CountDownTimers is kept so that cancelAllTimers can stop them.
 */
package com.yk.powersave.safeheart.adapter

import android.app.Activity
import android.graphics.Color
import android.os.CountDownTimer
import android.util.SparseArray
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.OfficialInfo
import com.blankj.utilcode.util.SpanUtils

class IdiomsShengGuanAdapter(val activity: Activity) :
    BaseQuickAdapter<OfficialInfo, BaseViewHolder>(layoutResId = R.layout.adapter_idioms_official) {
    /**
     * Keyed by int; cancelAllTimers stops each stored timer but leaves it in the map.
     */
    private val countDownMap: SparseArray<CountDownTimer> = SparseArray()

    /**
     * Null until setOnSelectButtonListener is called; until then button taps do nothing.
     */
    private var listener: OnSelectButtonListener? = null


    fun cancelAllTimers() {
        if (countDownMap.size() > 0) {
            var key: Int
            // keyAt walks the entries by index, so sparse keys need no scan over a key range.
            for (i in 0 until countDownMap.size()) {
                key = countDownMap.keyAt(i)
                countDownMap.get(key).cancel()
            }
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: OfficialInfo) {
        holder.setText(R.id.tvLevelName, item.levelName)
        // Appends "第", the score and "关"; only the score gets the parsed hex colour, because
        // setForegroundColor applies to the last appended part, and create() puts the result on
        // tvExplain.
        SpanUtils.with(holder.getView<TextView>(R.id.tvExplain)).append("第")
            .append(item.score.toString()).setForegroundColor(Color.parseColor("#DD5657"))
            .append("关").create()


        // Levels 1 to 8 each set both background and text colour, so a recycled row loses the
        // previous level's style; a level outside 1..8 sets neither.
        when (item.level) {
            1 -> {
                // Resource 0 removes the background.
                holder.setBackgroundResource(R.id.tvLevelName, 0)
                holder.setTextColor(
                    R.id.tvLevelName,
                    context.resources.getColor(R.color.color_50)
                )
            }
            2, 3, 4, 5 -> {
                holder.setBackgroundResource(R.id.tvLevelName, R.mipmap.shape_html_2d2e2e_10)
                holder.setTextColor(
                    R.id.tvLevelName,
                    context.resources.getColor(R.color.color_50)
                )
            }
            6 -> {
                holder.setBackgroundResource(R.id.tvLevelName, R.mipmap.shape_ff_4b_1b_10)
                holder.setTextColor(
                    R.id.tvLevelName,
                    context.resources.getColor(R.color.whitel)
                )
            }
            7 -> {
                holder.setBackgroundResource(R.id.tvLevelName, R.mipmap.shape_ff_60_57_2f)
                holder.setTextColor(
                    R.id.tvLevelName,
                    context.resources.getColor(R.color.whitel)
                )
            }
            8 -> {
                holder.setBackgroundResource(R.id.tvLevelName, R.mipmap.shape_ff_51_4b_2f_10)
                holder.setTextColor(
                    R.id.tvLevelName,
                    context.resources.getColor(R.color.whitel)
                )
            }
        }

        // Both branches clear the text; only the background differs.
        if (item.active) {
            holder.setBackgroundResource(R.id.tvObtain, R.mipmap.shape_bg_ff_43_33)
            holder.setText(R.id.tvObtain, "")

        } else {
            holder.setBackgroundResource(R.id.tvObtain, R.mipmap.shape_bg_99_10)
            holder.setText(R.id.tvObtain, "")
        }

        // A new listener is set on each bind and replaces the one from the row's previous item.
        // adapterPosition is read at tap time, so it is the row's current position, or -1
        // (RecyclerView.NO_POSITION) while the row is being removed.
        holder.getView<TextView>(R.id.tvObtain).setOnClickListener {
            listener?.toLingQu(holder.adapterPosition, item.level)
        }
    }


    /**
     * The row position goes into the first parameter and the item's level into the second.
     */
    interface OnSelectButtonListener {
        fun toLingQu(rewardedVideoPosition: Int, adCount: Int)
    }


}
