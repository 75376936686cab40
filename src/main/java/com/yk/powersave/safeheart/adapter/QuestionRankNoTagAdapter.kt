/*
 * Binds one ranking row: ranks 1 to 3 show a medal image with no text, and any other rank shows
 * its number on a cleared background. Name, score, award and avatar are then filled from the same
 * item.
 */
package com.yk.powersave.safeheart.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.QuestionRank

class QuestionRankNoTagAdapter : BaseQuickAdapter<QuestionRank, BaseViewHolder>(R.layout.item_question_rank_no_tag) {

    override fun convert(holder: BaseViewHolder, item: QuestionRank) {
        when (item.scoreRank) {
            1 -> {
                holder.setBackgroundResource(R.id.mRankTv, R.mipmap.ic_result_one)
                holder.setText(R.id.mRankTv, "")
            }
            2 -> {
                holder.setBackgroundResource(R.id.mRankTv, R.mipmap.ic_result_two)
                holder.setText(R.id.mRankTv, "")
            }
            3 -> {
                holder.setBackgroundResource(R.id.mRankTv, R.mipmap.ic_result_three)
                holder.setText(R.id.mRankTv, "")
            }
            else -> {
                // Rows are recycled, so the background must be reset. Otherwise a row that showed
                // rank 1 and is rebound for rank 7 would keep the medal image behind the "7".
                holder.setBackgroundResource(R.id.mRankTv, 0)
                holder.setText(R.id.mRankTv, item.scoreRank.toString())
            }
        }
        holder.setText(R.id.mUserNameTv, item.nick.toString())
        holder.setText(R.id.mMatchScoreTv, item.score.toString())
        holder.setText(R.id.mMatchPriceTv, item.award.toString())
        // The avatar is loaded by Glide from item.pic, using the adapter's context, into this
        // row's image view.
        Glide.with(context).load(item.pic).into(holder.getView<ImageView>(R.id.mUserHeadIv))
    }

}
