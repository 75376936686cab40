/*
 * Loads each Drawable in the list into the iv_appicon ImageView of an app_icon row through Glide,
 * using the Context given at construction.
 */
package com.yk.powersave.safeheart.ui.phonecool

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R

class ZHAppListAdapter(val mcontext: Context) : BaseQuickAdapter<Drawable, BaseViewHolder>(R.layout.app_icon){

    override fun convert(holder: BaseViewHolder, item: Drawable) {
        Glide.with(mcontext)
            .load(item!!)
            .into(holder.getView<ImageView>(R.id.iv_appicon))
    }
}
