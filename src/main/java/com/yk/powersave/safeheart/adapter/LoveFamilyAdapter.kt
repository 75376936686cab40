/*
 * Binds a family message feed with two row types, one per layout, and each type shows the sender's
 * avatar and nickname. Within a row, barrageValueType picks what the message body shows: text with
 * the nick placeholder filled in, text beside an image, a standalone image, or a time block with
 * an optional video icon. The branches set visibility explicitly because holders are recycled and
 * would otherwise show parts of the previous message.
 */
package com.yk.powersave.safeheart.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.NewBarrageBean

class LoveFamilyAdapter :
    BaseMultiItemQuickAdapter<NewBarrageBean, BaseViewHolder>() {

    init {
        // Taps on llFamilyItem reach the adapter's child click listener.
        addChildClickViewIds(R.id.llFamilyItem)
        addItemType(1, R.layout.adapter_item_family)
        addItemType(2, R.layout.adapter_item_send_egg)
    }


    override fun convert(holder: BaseViewHolder, item: NewBarrageBean) {
        when (holder.itemViewType) {
            1 -> {
                // Glide loads the avatar into the view and is bound to the adapter's context.
                Glide.with(context).load(item.pic)
                    .into(holder.getView<ImageView>(R.id.ivHead))
                holder.setText(R.id.tvFamilyName, item.nick)
                // A value outside 1..4 changes no visibility, so the row keeps whatever the item
                // previously bound to this holder showed.
                when (item.barrageValueType) {
                    1 -> {
                        holder.getView<RelativeLayout>(R.id.rlTime).visibility = View.GONE
                        holder.getView<ImageView>(R.id.ivExpression).visibility = View.GONE
                        holder.getView<ImageView>(R.id.ivVideo).visibility = View.GONE
                        holder.getView<LinearLayout>(R.id.llWish).visibility = View.VISIBLE
                        holder.getView<ImageView>(R.id.ivWish).visibility = View.GONE
                        // Each "{nick}" in barrageValue is replaced with the sender's nick, so
                        // "{nick} says hi" with nick "X" shows "X says hi"; both values are
                        // force-unwrapped, so a null in either throws.
                        holder.setText(R.id.tvWish, item.barrageValue!!.replace("{nick}", item.nick!!))
                    }
                    2 -> {
                        holder.getView<RelativeLayout>(R.id.rlTime).visibility = View.GONE
                        holder.getView<ImageView>(R.id.ivExpression).visibility = View.GONE
                        holder.getView<ImageView>(R.id.ivVideo).visibility = View.GONE
                        holder.getView<LinearLayout>(R.id.llWish).visibility = View.VISIBLE
                        holder.getView<ImageView>(R.id.ivWish).visibility = View.VISIBLE
                        // split("{")[0] keeps only the text before the first "{": "Good luck{img}"
                        // shows "Good luck", and text with no "{" shows whole. The image comes
                        // from expressionUrl.
                        holder.setText(R.id.tvWish, item.barrageValue!!.split("{")[0])
                        Glide.with(context).load(item.expressionUrl)
                            .into(holder.getView<ImageView>(R.id.ivWish))
                    }
                    3 -> {
                        holder.getView<RelativeLayout>(R.id.rlTime).visibility = View.GONE
                        holder.getView<LinearLayout>(R.id.llWish).visibility = View.GONE
                        holder.getView<ImageView>(R.id.ivVideo).visibility = View.GONE
                        // Only the standalone expression image stays visible; it replaces both the
                        // wish text and the time block.
                        holder.getView<ImageView>(R.id.ivExpression).visibility = View.VISIBLE
                        Glide.with(context).load(item.expressionUrl)
                            .into(holder.getView<ImageView>(R.id.ivExpression))
                    }
                    4 -> {
                        holder.getView<ImageView>(R.id.ivExpression).visibility = View.GONE
                        holder.getView<LinearLayout>(R.id.llWish).visibility = View.GONE
                        // rlTime is visible in both branches; isOpen decides only whether the
                        // video icon shows, and this type loads no text or image.
                        if (item.isOpen) {
                            holder.getView<RelativeLayout>(R.id.rlTime).visibility = View.VISIBLE
                            holder.getView<ImageView>(R.id.ivVideo).visibility = View.VISIBLE
                        } else {
                            holder.getView<RelativeLayout>(R.id.rlTime).visibility = View.VISIBLE
                            holder.getView<ImageView>(R.id.ivVideo).visibility = View.GONE
                        }
                    }
                }

            }
            // Type 2 rows handle only body types 2 and 3; other values leave the views as the
            // layout or the previous binding left them.
            2 -> {
                Glide.with(context).load(item.pic)
                    .into(holder.getView<ImageView>(R.id.ivHead4))
                holder.setText(R.id.tvName4, item.nick)
                when (item.barrageValueType) {
                    2 -> {
                        holder.getView<ImageView>(R.id.ivExpression4).visibility = View.GONE
                        holder.getView<LinearLayout>(R.id.llWish4).visibility = View.VISIBLE
                        // Same rule as the type 1 row: only the text before the first "{" is
                        // shown, and a null barrageValue throws.
                        holder.setText(R.id.tvWish4, item.barrageValue!!.split("{")[0])
                        Glide.with(context).load(item.expressionUrl)
                            .into(holder.getView<ImageView>(R.id.ivWish4))
                    }
                    3 -> {
                        holder.getView<ImageView>(R.id.ivExpression4).visibility = View.VISIBLE
                        holder.getView<LinearLayout>(R.id.llWish4).visibility = View.GONE
                        Glide.with(context).load(item.expressionUrl)
                            .into(holder.getView<ImageView>(R.id.ivExpression4))
                    }
                }
            }
        }
    }
}
