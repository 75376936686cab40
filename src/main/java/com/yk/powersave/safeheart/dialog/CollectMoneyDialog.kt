/*
 * Builds a full-width dialog with no enter or exit animation that lists three fixed collection
 * options in a vertical RecyclerView. It reports the tapped position through selectListener.
 */
package com.yk.powersave.safeheart.dialog

import android.animation.AnimatorSet
import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.CollectMoneyDialogAdapter
import com.yk.powersave.safeheart.bean.CustomCollectMoneyItemBean

class CollectMoneyDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_collect_money) {

    override fun setWidthScale(): Float {
        return 1.0f
    }

    /**
     * When selectListener is null, taps in the list are ignored.
     */
    var selectListener:((position:Int) -> Unit)?=null

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun init() {

        var arrayList = ArrayList<CustomCollectMoneyItemBean>()

        arrayList.add(CustomCollectMoneyItemBean("3天到账，自动打款","签到3天，超快获得"))
        arrayList.add(CustomCollectMoneyItemBean("5天到账，零门槛","签到5天，超快获得"))
        arrayList.add(CustomCollectMoneyItemBean("14天到账，无需审核","签到14天，超快获得"))

        findViewById<RecyclerView>(R.id.rc_list).setLayoutManager(LinearLayoutManager(activity))
        val collectMoneyDialogAdapter = CollectMoneyDialogAdapter()
        findViewById<RecyclerView>(R.id.rc_list).setAdapter(collectMoneyDialogAdapter)

        // The three hard-coded items make up the whole list, in display order, so positions 0 to 2
        // map to them.
        collectMoneyDialogAdapter.setNewInstance(arrayList)

        // The adapter's commit event is forwarded to selectListener, which is read at the time of
        // each tap, so it can be set after init has run.
        collectMoneyDialogAdapter.commitListener = {
            selectListener?.invoke(it)
        }

    }

}
