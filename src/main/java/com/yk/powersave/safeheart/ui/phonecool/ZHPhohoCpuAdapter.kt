/*
 * Binds ZHPhoneCpuScanBean rows to the scan_cpu layout: each row shows its content text and either
 * a progress indicator or a success icon, chosen by isComplate.
 */
package com.yk.powersave.safeheart.ui.phonecool

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yk.powersave.safeheart.R

class ZHPhohoCpuAdapter(val mcontext: Context) : BaseQuickAdapter<ZHPhoneCpuScanBean, BaseViewHolder>(R.layout.scan_cpu){

    override fun convert(holder: BaseViewHolder, item: ZHPhoneCpuScanBean) {
        holder.setText(R.id.tv_content,item.content)
        // Both views are set in each branch because rows are reused; setting only one would leave
        // the other view's state from a previously bound item.
        if(!item.isComplate){
            holder.setVisible(R.id.cp_progress,true)
            holder.setGone(R.id.iv_sucess,true)
        }else{
            holder.setGone(R.id.cp_progress,true)
            holder.setVisible(R.id.iv_sucess,true)
        }
    }

}
