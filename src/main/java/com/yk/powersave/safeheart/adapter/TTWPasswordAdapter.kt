/*
 * Binds one saved password entry: an icon chosen by type, the remarks, the name and the password
 * text. The four buttons (copy name, copy password, delete, update) are registered as child-click
 * views, so their taps go to the owner's child-click listener.
 */
package com.yk.powersave.safeheart.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.PasswordInfo

class TTWPasswordAdapter(private val activity: Activity) :
    BaseQuickAdapter<PasswordInfo, BaseViewHolder>(R.layout.item_password) {
    init {
        addChildClickViewIds(R.id.mCopyNameTv, R.id.mCopyPasswordTv, R.id.mDelTv, R.id.mUpdateTv)
    }

    override fun convert(holder: BaseViewHolder, item: PasswordInfo) {
        // Only types 0 to 3 set an icon. For any other type, a recycled row keeps whatever icon it
        // showed before.
        when (item.type) {
            0 -> holder.setImageResource(R.id.mAppIconIV, R.mipmap.ic_pp_web)
            1 -> holder.setImageResource(R.id.mAppIconIV, R.mipmap.ic_pp_weixin)
            2 -> holder.setImageResource(R.id.mAppIconIV, R.mipmap.ic_pp_qq)
            3 -> holder.setImageResource(R.id.mAppIconIV, R.mipmap.ic_pp_other)
        }
        holder.setText(R.id.mRemarkTV, item.remarks)
        holder.setText(R.id.mAppNameTV, item.name)
        holder.setText(R.id.mPasswordTV, item.password)
    }

}
