/*
 * Shows a two-type result list. Type 1 rows use item_scan and get no binding here. Type 2 rows
 * become one of four action cards chosen by itemId. Each card builds a styled sentence containing
 * a random figure, sets an icon, a coloured function name, and a button tinted in the same colour
 * with its own label. Taps on that button are reported through the adapter's child-click
 * mechanism, so the owner decides what happens by reading the item's itemId.
 */
package com.yk.powersave.safeheart.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.TTWFinishBean
import com.blankj.utilcode.util.SpanUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import java.util.Random

class TTWFinishAdapter(list: MutableList<TTWFinishBean>) :
    BaseMultiItemQuickAdapter<TTWFinishBean, BaseViewHolder>(list) {

    /**
     * View type 1 maps to item_scan and type 2 maps to item_finish. Registering mActionTv routes
     * its taps to whatever child-click listener the owner installs.
     */
    init {
        addItemType(1, R.layout.item_scan)
        addItemType(2, R.layout.item_finish)
        addChildClickViewIds(R.id.mActionTv)
    }

    override fun convert(holder: BaseViewHolder, item: TTWFinishBean) {
        // Any view type other than 2 is left exactly as it was inflated.
        if (holder.itemViewType == 2) {
            // An itemId outside 1 to 4 binds nothing. A recycled type-2 row would then keep the
            // previous card's text, colours and label.
            when (item.itemId) {
                1 -> {
                    // The figure is drawn again on every bind, so scrolling a row off screen and
                    // back can change it. nextInt(500) + 500 gives a value from 500 to 999.
                    SpanUtils.with(holder.getView<TextView>(R.id.mScanInfoTv))
                        .append("发现还有")
                        .append("${Random().nextInt(500) + 500}MB").setForegroundColor(Color.parseColor("#FD1E23"))
                        .setBold()
                        .append("垃圾未清理")
                        .create()
                    holder.setImageResource(R.id.mAvatarIv, R.mipmap.finish_maga)
                    holder.setText(R.id.mFunctionNameTv, "深度清理")
                    holder.setTextColor(R.id.mFunctionNameTv, Color.parseColor("#179EFB"))
                    val mActionTv = holder.getView<TextView>(R.id.mActionTv)
                    // mutate() gives this view its own copy of the background before tinting.
                    // Without it, tinting a drawable that shares state with other rows could
                    // recolour their buttons too. If the view has no background, tinting is
                    // skipped.
                    val background = mActionTv.background?.mutate()
                    if (background != null) {
                        DrawableCompat.setTint(background, Color.parseColor("#179EFB"))
                        ViewCompat.setBackground(mActionTv, background)
                    }
                    mActionTv.text = "立即清理"
                }
                2 -> {
                    // nextInt(20) + 20 gives a value from 20 to 39 for the temperature.
                    SpanUtils.with(holder.getView<TextView>(R.id.mScanInfoTv))
                        .append("警告！手机温度")
                        .append("${Random().nextInt(20) + 20}°C").setForegroundColor(Color.parseColor("#FD1E23"))
                        .setBold()
                        .append("，请尽快降温")
                        .create()
                    holder.setImageResource(R.id.mAvatarIv, R.mipmap.finish_temperature)
                    holder.setText(R.id.mFunctionNameTv, "手机降温")
                    holder.setTextColor(R.id.mFunctionNameTv, Color.parseColor("#1096FA"))
                    val mActionTv = holder.getView<TextView>(R.id.mActionTv)
                    val background = mActionTv.background?.mutate()
                    if (background != null) {
                        DrawableCompat.setTint(background, Color.parseColor("#1096FA"))
                        ViewCompat.setBackground(mActionTv, background)
                    }
                    mActionTv.text = "立即降温"
                }
                3 -> {
                    // nextInt(7) + 20 gives a percentage from 20 to 26.
                    SpanUtils.with(holder.getView<TextView>(R.id.mScanInfoTv))
                        .append("发现您手机卡顿！点击立马提速")
                        .append("${Random().nextInt(7) + 20}%").setForegroundColor(Color.parseColor("#FD1E23"))
                        .setBold()
                        .create()
                    holder.setImageResource(R.id.mAvatarIv, R.mipmap.finish_accelerate)
                    holder.setText(R.id.mFunctionNameTv, "网络加速")
                    holder.setTextColor(R.id.mFunctionNameTv, Color.parseColor("#947EFE"))
                    val mActionTv = holder.getView<TextView>(R.id.mActionTv)
                    val background = mActionTv.background?.mutate()
                    if (background != null) {
                        DrawableCompat.setTint(background, Color.parseColor("#947EFE"))
                        ViewCompat.setBackground(mActionTv, background)
                    }
                    mActionTv.text = "立即加速"
                }
                4 -> {
                    // Here the red count comes first and is not bold. nextInt(5) + 2 gives a value
                    // from 2 to 6.
                    SpanUtils.with(holder.getView<TextView>(R.id.mScanInfoTv))
                        .append("${Random().nextInt(5) + 2}个").setForegroundColor(Color.parseColor("#FD1E23"))
                        .append("应用正在耗电")
                        .create()
                    holder.setImageResource(R.id.mAvatarIv, R.mipmap.finish_save)
                    holder.setText(R.id.mFunctionNameTv, "一键省电")
                    holder.setTextColor(R.id.mFunctionNameTv, Color.parseColor("#11D5E2"))
                    val mActionTv = holder.getView<TextView>(R.id.mActionTv)
                    val background = mActionTv.background?.mutate()
                    if (background != null) {
                        DrawableCompat.setTint(background, Color.parseColor("#11D5E2"))
                        ViewCompat.setBackground(mActionTv, background)
                    }
                    mActionTv.text = "立即处理"
                }
            }
        }
    }

}
