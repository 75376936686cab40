/*
 * Binds idiom puzzle entries into a two-type list, but fills rows only for view type 1: the
 * avatar, the nickname, the idiom with one character masked, an answered marker and a fixed
 * prompt. Each item carries its puzzle as a JSON string, and Gson parses that string again on
 * every bind.
 */
package com.yk.powersave.safeheart.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.IdiomsBean
import com.yk.powersave.safeheart.bean.IdiomsInfoBean

class IdiomsAdapter :
    BaseMultiItemQuickAdapter<IdiomsBean, BaseViewHolder>() {

    init {
        // Taps on llIdiomsItem are sent to the adapter's child click listener rather than only to
        // the item click listener.
        addChildClickViewIds(R.id.llIdiomsItem)
        // Both types use the same layout, but convert fills only type 1, so a type 2 row shows the
        // layout's defaults.
        addItemType(1, R.layout.adapter_item_yun)
        addItemType(2, R.layout.adapter_item_yun)
    }

    override fun convert(holder: BaseViewHolder, item: IdiomsBean) {
        if (holder.itemViewType == 1) {
            Glide.with(context).load(item.pic).into(holder.getView<ImageView>(R.id.ivPic))
            holder.setText(R.id.tvName, item.nick)
            val type = object : TypeToken<IdiomsInfoBean?>() {}.type
            // barrageValue and idiom are force-unwrapped, so a null in either throws during
            // binding.
            val idiomsInfoBean = Gson().fromJson<IdiomsInfoBean>(item.barrageValue!!, type)
            val builder = StringBuilder("")
            // position is 1-based; the character at that position is shown as a blank
            for (i in idiomsInfoBean.idiom!!.indices) {
                // For idiom "ABCD" and position 2, index 1 is replaced, giving "A_CD"; a position
                // of 0 or one past the length masks nothing.
                if (i == idiomsInfoBean.position - 1) {
                    builder.append("_")
                } else {
                    builder.append(idiomsInfoBean.idiom!![i])
                }
            }
            holder.setText(R.id.tvContent, builder.toString())
            // Both branches set visibility because holders are recycled and would otherwise keep
            // the previous item's marker.
            if (item.isAnswer) {
                holder.getView<ImageView>(R.id.ivAnswer).visibility = View.VISIBLE
            } else {
                holder.getView<ImageView>(R.id.ivAnswer).visibility = View.GONE
            }
            holder.setText(R.id.tvBottom, "能帮我解这道题吗？")
        }
    }
}
