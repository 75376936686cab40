/*
 * Binds a ranking list in which each row shows the player's rank, nickname, score, award and
 * avatar. Ranks 1 to 3 are drawn as background images with empty text, while any other rank clears
 * the background and shows the number as text.
 */
package com.yk.powersave.safeheart.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.QuestionRank

class QuestionPankAdapter :
    BaseQuickAdapter<QuestionRank, BaseViewHolder>(layoutResId = R.layout.activity_pank_item) {
    override fun convert(holder: BaseViewHolder, item: QuestionRank) {

        // Each branch sets both background and text, so a recycled row that held a top-three rank
        // loses its image, and one that showed a number loses its text.
        when (item.scoreRank) {
            1 -> {
                    holder.setBackgroundResource(
                        R.id.rank_number,
                        R.mipmap.shape_img_rank1
                    )
                holder.setText(
                    R.id.rank_number,
                    ""
                )
            }
            2 -> {

                    holder.setBackgroundResource(
                        R.id.rank_number,
                        R.mipmap.shape_img_rank2
                    )
                    holder.setText(
                        R.id.rank_number,
                        ""
                    )

            }

            3 -> {

                    holder.setBackgroundResource(
                        R.id.rank_number,
                        R.mipmap.shape_img_rank3
                    )
                    holder.setText(
                        R.id.rank_number,
                        ""
                    )

            }

            else -> {
                    // Resource 0 removes the background, so rank 4 shows the text "4" with no
                    // image behind it.
                    holder.setBackgroundResource(
                        R.id.rank_number,
                        0
                    )
                    holder.setText(
                        R.id.rank_number, item.scoreRank.toString()
                    )
            }
        }

        // If nick is null, toString() shows the text "null".
        holder.setText(
            R.id.rank_nicker, item.nick.toString()
        )
        holder.setText(
            R.id.rank_exp, item.score.toString()
        )
        holder.setText(
            R.id.rank_coin, item.award.toString()
        )

        // Glide is bound to the adapter's context and loads the avatar into rank_circle.
        Glide.with(context)
            .load(item.pic)
            .into(holder.getView<ImageView>(R.id.rank_circle))

    }

}
