/*
 * Shows hourly coin slots, each with a time label and an image chosen by rabStatus, and forwards
 * taps on the coin or its title image to one listener. Every bind first hides the title image, so
 * recycled rows start clean. Status 1 is the only case that shows it again.
 */
package com.yk.powersave.safeheart.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.RobCoinBean
import com.yk.powersave.safeheart.util.RxUtils

class HourCoinsAdapter :
    BaseQuickAdapter<RobCoinBean, BaseViewHolder>(R.layout.item_hour_coin) {

    /**
     * Set through setOnItemClickListener. The click handlers read this field at tap time, so
     * replacing it also changes what happens for rows already bound.
     */
    private var mListener: ((RobCoinBean) -> Unit)? = null

    fun setOnItemClickListener(mListener: (RobCoinBean) -> Unit) {
        this.mListener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: RobCoinBean) {
        holder.setVisible(R.id.titleImage, false)
        // Values 0 to 3 each load one of four images. Any other value loads nothing, leaving
        // coinImage with its previous content.
        when (item.rabStatus) {
            0 -> {
                Glide.with(holder.itemView.context).load(R.mipmap.ic_h1_null)
                    .into(holder.getView<ImageView>(R.id.coinImage))
            }
            1 -> {
                Glide.with(holder.itemView.context).load(R.mipmap.ic_can_rob)
                    .into(holder.getView<ImageView>(R.id.coinImage))
                holder.getView<ImageView>(R.id.titleImage).visibility = View.VISIBLE
                Glide.with(holder.itemView.context).load(R.mipmap.ic_take_title)
                    .into(holder.getView<ImageView>(R.id.titleImage))

            }
            2 -> {
                Glide.with(holder.itemView.context).load(R.mipmap.ic_rob_finish)
                    .into(holder.getView<ImageView>(R.id.coinImage))
            }
            3 -> {
                Glide.with(holder.itemView.context).load(R.mipmap.ic_has_rob)
                    .into(holder.getView<ImageView>(R.id.coinImage))
            }

        }

        holder.setText(R.id.tv_item_time, item.hhMMStr)

        // The coin and title views share the same behaviour: log under the tag tv_item_time, then
        // pass the bound item to the listener, if one is set.
        RxUtils.doubleClick(holder.getView<ImageView>(R.id.coinImage), object : RxUtils.OnEvent {
            override fun onEventClick() {
                Log.i("tv_item_time", "click")
                mListener?.invoke(item)
            }

        })
        RxUtils.doubleClick(holder.getView<ImageView>(R.id.titleImage), object : RxUtils.OnEvent {
            override fun onEventClick() {
                Log.i("tv_item_time", "click")
                mListener?.invoke(item)
            }

        })
    }

}
