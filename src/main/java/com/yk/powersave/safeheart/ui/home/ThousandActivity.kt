/*
 * Shows daily tasks in a RecyclerView, using a ThousandViewModel from Koin. initView asks that
 * view model for home info and a barrage list, and startObserve reacts to the LiveData results.
 * Tapping a task stores the task and its row, then calls complete for type 1 or award for type 2;
 * the matching observer updates that stored task and redraws only that row. The award observer
 * also refreshes the red packet total and progress, shows the hidden task block once every task is
 * complete, and opens a gold dialog with the awarded amount. Barrage entries reach the BarrageView
 * one every 400 ms through a Runnable that posts itself again.
 */
package com.yk.powersave.safeheart.ui.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.ThousandDayAdapter
import com.yk.powersave.safeheart.bean.DailyTask
import com.yk.powersave.safeheart.bean.Task
import com.yk.powersave.safeheart.bean.ThousandIndexInfo
import com.yk.powersave.safeheart.bean.requestbean.TaskIdRequestBean
import com.yk.powersave.safeheart.dialog.ThousandActivityGetGoldDialog
import com.yk.powersave.safeheart.dialog.ThousandRulesDialog
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSActivity
import com.yk.powersave.safeheart.util.ArithUtil
import com.yk.powersave.safeheart.util.CenterToastUtil
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.view.danmu.BarrageData
import com.yk.powersave.safeheart.view.danmu.BarrageView
import com.yk.powersave.safeheart.view.danmu.BulletAdapter
import com.yk.powersave.safeheart.view.danmu.DataSource
import com.yk.powersave.safeheart.viewmodel.ThousandViewModel
import kotlinx.android.synthetic.main.activity_thousand.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ThousandActivity :  TTWBaseVMCSActivity<ThousandViewModel>() {
    /**
     * Replaced by initIndexView with the daily groups from home info and handed to the adapter;
     * isAllComplete scans the tasks inside each group.
     */
    var mList:MutableList<DailyTask> = ArrayList()
    /**
     * mDayPositIon and mTask hold the item tapped last, so a complete or award result is applied
     * to whichever row was tapped most recently.
     */
    var mDayPositIon= 0
    var mTask: Task ?=null
    val mAdapter= ThousandDayAdapter()
    /**
     * Created at most once by the barrage observer and posted on barrageview to emit entries.
     */
    var run: Runnable? = null

    override fun setLayoutId(): Int = R.layout.activity_thousand

    override fun initData() {
        StatusBarUtil.setPaddingSmart(this, ll_info)
        StatusBarUtil.darkMode(this)
    }

     /**
      * Latest red packet total, set first from home info and then from each award result.
      */
     var limitRedPacketRMB=0.0
    fun initIndexView(info: ThousandIndexInfo) {
        mList=info.dailyTaskList.toMutableList()
        mAdapter.setNewInstance(mList)
        tv_draw.text="提现"+info.hideTaskInfo.cashWithdrawal+"元1次"
        limitRedPacketRMB=info.limitRedPacketRMB
        tv_number.text=limitRedPacketRMB.toInt().toString()
        // The total is taken as a share of 1000 and turned into a percentage, so 250.0 gives a
        // progress of 25.
        pb_progress.progress= (ArithUtil.div(info.limitRedPacketRMB,1000.0)*100).toInt()
        // Depends on the adapter already holding mList, because isAllComplete reads mAdapter.data,
        // not the info object.
        ll_hide_task.visibility=if(isAllComplete())View.VISIBLE else View.GONE
        pb_checkindays.progress=info.hideTaskInfo.checkInDays
        pb_checkindays_number.text=info.hideTaskInfo.checkInDays.toString()+"/10"
        // checkInDays counts toward 10, and the state icon is hidden only when it is exactly 10.
        im_checkindays_state.visibility=if(info.hideTaskInfo.checkInDays==10)View.GONE else View.VISIBLE
    }
    fun initListener() {
        RxUtils.doubleClick(tv_rules, object : RxUtils.OnEvent {
            override fun onEventClick() {
                val dialog = ThousandRulesDialog(this@ThousandActivity)
                dialog.show()
                dialog.dismissListener = {
                }
            }
        })
    }
    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener {
            finish()
        }
        initListener()


        rc_day.layoutManager= LinearLayoutManager(this)
        rc_day.adapter=mAdapter
      (rc_day.itemAnimator as SimpleItemAnimator).supportsChangeAnimations=false
        // Any other type only stores the task and position without sending a request.
        mAdapter.itemListener = { position, task, type ->
            mTask=task
            mDayPositIon=position
            if (type==1){
                mViewModel.complete(TaskIdRequestBean(task.taskId))
            }else if (type==2){
                mViewModel.award(TaskIdRequestBean(task.taskId))
            }
        }

        initBarrageview()

        mViewModel.thousandHomeInfo()
    }

    fun initBarrageview() {
        // A LinkedHashMap keeps the request parameters in the order they were added.
        val map=LinkedHashMap<String, Any>()
        map["barrageType"] = 12
        map["count"]=30
        mViewModel.getBarrageList(map)
    }

    fun isAllComplete(): Boolean {
        var allComplete=true
        // The labeled break leaves both loops at the first incomplete task; an empty list, or
        // groups with no tasks, gives true.
        loop@ for (dailyTask in mAdapter.data) {
            for (task in dailyTask.taskList) {
                if (!task.isComplete){
                    allComplete=false
                    break@loop
                }
            }
        }
        return allComplete
    }
    fun showGetGoldDialog(number:String) {
        val dialog = ThousandActivityGetGoldDialog(this,number)
        dialog.show()
        dialog.dismissListener = {
           ToastUtils.showShort("1.弹出插屏 2.弹信息流")
        }
    }

    override fun startObserve() {

        mViewModel.completeLiveData.observe(this, Observer {
            // Progress and completion are copied onto the task tapped last, and then only its row
            // is redrawn.
            mTask?.progress=it.progress
            mTask?.isComplete=it.isComplete
            mAdapter.notifyItemChanged(mDayPositIon)
            if (it.isComplete){
                CenterToastUtil.showShort("任务已完成,点击领取${it.taskAward}元")
            }else{
                // The remaining count is dayMaxCount minus progress, so progress 3 of 5 shows
                // 再看2次.
                CenterToastUtil.showShort("任务进度已累加~再看${it.dayMaxCount-it.progress}次得${it.taskAward}元")
            }
        })
        mViewModel.awardLiveData.observe(this, Observer {
            mTask?.isAward=true

            mAdapter.notifyItemChanged(mDayPositIon)

            limitRedPacketRMB=it.redPacketRMB
            tv_number.text=limitRedPacketRMB.toInt().toString()
            pb_progress.progress= (ArithUtil.div(limitRedPacketRMB,1000.0)*100).toInt()
            ll_hide_task.visibility=if(isAllComplete())View.VISIBLE else View.GONE
            // awardRedPacket is in thousandths. It is divided to two decimals, so 2500 gives 2.5
            // and 2000 gives 2.
            val  i = ArithUtil.div(it.awardRedPacket.toDouble(),1000.0,2)
            showGetGoldDialog(if (i % 1.0 == 0.0) i.toInt().toString() else i.toString())

        })

        mViewModel.homeInfoLiveData.observe(this, Observer {
            // A null home info result leaves the screen as it is.
            if (it != null) {
               initIndexView(it)
            }
        })

        mViewModel.barrageList.observe(this, Observer {
            // Every emission installs a new adapter and new options on the barrage view.
            val adapter = BulletAdapter(null, this)
            val options = BarrageView.Options().setGravity(7)
                .setInterval(160L)
                .setModel(1)
                .setClick(false)
            barrageview.setOptions(options)
            barrageview.setBarrageLines(1)
            barrageview.setAdapter(adapter)
            val danmuList = ArrayList<DataSource>()
            for (i in 0..(it.size - 1)) {
                val barrageBean = it[i]
                // Each entry pairs the nick plus a fixed suffix with the amount followed by 元.
                val title = barrageBean.nick + "已成功提现"
                danmuList.add(
                        BarrageData(
                                title, "${barrageBean.barrageValueAmount}元",
                                0, ""
                        )
                )
            }
            var index = 0
            // The runnable is created once and keeps re-posting itself to cycle through the list
            if (run == null) {
                run = Runnable {
                    // An empty list ends the cycle, because the runnable returns without posting
                    // itself again.
                    if (danmuList.isEmpty()) {
                        return@Runnable
                    }
                    // index wraps to 0 after the last entry, so a list of 3 is shown as 0, 1, 2,
                    // 0, and so on.
                    if (index > danmuList.size - 1) {
                        index = 0
                    }
                    adapter.add(danmuList[index])
                    index++
                    this@ThousandActivity.run?.let {
                        barrageview.postDelayed(it, 400)
                    }
                }
            }
            run?.let {
                barrageview.postDelayed(it, 400)
            }
        })
    }



    /**
     * The view model is resolved through Koin's getViewModel for this activity.
     */
    override fun initVM(): ThousandViewModel {
        return getViewModel()
    }
}
