/*
 * Shows a scrolling list of barrage messages that is kept as JSON in MMKV and fetched through
 * FamilyViewModel one template at a time. initView restores the saved list or requests template 1.
 * startObserve converts each delivered batch, appends it, saves the list and recounts unopened
 * items. Tapping an unopened type-4 item opens InterestIdiomsDialog, and on dismiss L1 marks the
 * item open; while currentType is below 5, L1 also requests the next template. From template 5 on,
 * a 30-second countdown requests template 6 whenever fewer than 10 type-4 items are unopened and
 * no countdown is ticking.
 */
package com.yk.powersave.safeheart.ui.home

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.LoveFamilyAdapter
import com.yk.powersave.safeheart.bean.NewBarrageBean
import com.yk.powersave.safeheart.dialog.InterestIdiomsDialog
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSActivity
import com.yk.powersave.safeheart.util.MmkvUtil
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.viewmodel.FamilyViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoveFamilyActivity : TTWBaseVMCSActivity<FamilyViewModel>() {


    lateinit var loveFamilyAdapter: LoveFamilyAdapter
    var newBarrageBean: NewBarrageBean? = null
    /**
     * Buffer that the observer fills; it is cleared only in the countdown's onFinish and in
     * L1.onDismiss, just before a new request can be made.
     */
    lateinit var newList: MutableList<NewBarrageBean>

    lateinit var map: MutableMap<String, Any>

    /**
     * Position and template of the last tapped item, recorded before the dialog shows so that L1
     * can read them when it closes.
     */
    var number = 0
    var tempId = 0

    /**
     * Highest template requested so far; restored from the last saved element, so progression
     * resumes after a restart.
     */
    var currentType = 1

    /**
     * Unopened items whose barrageValueType is 4, as recounted by getTotal.
     */
    var noOpenTotal = 0

    /**
     * True once the countdown has ticked and until it finishes; it keeps the countdown gate from
     * restarting a running timer.
     */
    var isStart = false

    lateinit var l1: L1
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setMargin(this, findViewById(R.id.fl_lovefamily_top))
        l1 = L1()

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.red_lovefamily_rv).layoutManager = layoutManager
        loveFamilyAdapter = LoveFamilyAdapter()
        findViewById<RecyclerView>(R.id.red_lovefamily_rv).adapter = loveFamilyAdapter



        // Gson writes an empty adapter list as "[]", so that value is treated like nothing saved
        // and leads to a fresh request for template 1.
        if (ObjectUtils.isNotEmpty(load()) && load() != "[]") {
            val type = object : TypeToken<List<NewBarrageBean>>() {}.type
            val elements = Gson().fromJson<List<NewBarrageBean>>(load(), type)
            // For example, if the last saved item has template 3, dismissing a template-3 item
            // later raises currentType to 4 and requests template 4.
            currentType = elements[elements.size - 1].template
            loveFamilyAdapter.addData(elements!!)
            findViewById<RecyclerView>(R.id.red_lovefamily_rv).scrollToPosition(elements.size - 1)
            getTotal()
            if (currentType >= 5) {
                if (noOpenTotal < 10) {
                    if (!isStart) {
                        countDownTimer.start()
                    }
                }
            }
        } else {
            map = mutableMapOf()
            map["barrageType"] = 4
            map["templateId"] = 1
            mViewModel.getBarrageList(map)
        }

    }

    /**
     * Recounts from zero over the whole adapter list, so the result also reflects items marked
     * open since the last count.
     */
    fun getTotal() {
        noOpenTotal = 0
        for (index in loveFamilyAdapter.data) {
            if (!index.isOpen && index.barrageValueType == 4) {
                noOpenTotal++
            }
        }
    }

    override fun initVM(): FamilyViewModel {
        return getViewModel(FamilyViewModel::class, null, null)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_love_family
    }

    override fun initData() {

        RxUtils.doubleClick(findViewById(R.id.iv_lovefamily_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })

        loveFamilyAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val beans = adapter.data[position] as NewBarrageBean
                number = position
                tempId = beans.template
                // Only the llFamilyItem view of an unopened type-4 item opens the dialog; other
                // taps still overwrite number and tempId.
                if (view.id == R.id.llFamilyItem && beans.barrageValueType == 4 && !beans.isOpen) {
                    try {
                        val barrageDialog = InterestIdiomsDialog(this@LoveFamilyActivity, 1, beans.pic, beans.nick, l1)
                        if (!isFinishing) {
                            barrageDialog.show()
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        })

    }

    override fun startObserve() {
        newList = java.util.ArrayList()
        // A value already held when observing was appended and stored before recreation.
        val delivered = mViewModel.barrageList.value
        mViewModel.barrageList.observe(this, Observer {
            if (it === delivered) return@Observer
            for (bean in it) {
                // User barrages become view type 2 and all others type 1; every copied bean starts
                // unopened.
                if (bean.isUser) {
                    newBarrageBean = NewBarrageBean(2)
                } else {
                    newBarrageBean = NewBarrageBean(1)
                }
                newBarrageBean?.let { it1 ->
                    it1.barrageValueType = bean.barrageValueType
                    it1.barrageValue = bean.barrageValue
                    it1.nick = bean.nick
                    it1.pic = bean.pic
                    it1.expressionUrl = bean.expressionUrl
                    it1.template = bean.template
                    it1.isOpen = false
                    newList.add(it1)
                }
            }
            // The whole buffer is appended, and save then writes the full adapter list, not just
            // this batch.
            loveFamilyAdapter.addData(newList)
            if (loveFamilyAdapter.data.size > 0) {
                findViewById<RecyclerView>(R.id.red_lovefamily_rv).scrollToPosition(loveFamilyAdapter.data.size - 1)
            }
            save()
            getTotal()
            if (currentType >= 5) {
                if (noOpenTotal < 10) {
                    if (!isStart) {
                        countDownTimer.start()
                    }
                }
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    // After 30 seconds, requests the barrages of template 6.
    val countDownTimer: CountDownTimer = object : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Set on every tick, so isStart stays true for the whole 30 seconds.
            isStart=true
        }

        override fun onFinish() {
            // Cleared first so that the template-6 batch is appended without the beans of the
            // earlier batch.
            newList.clear()
            isStart=false
            map = mutableMapOf()
            map["barrageType"] = 4
            map["templateId"] = 6
            mViewModel.getBarrageList(map)
        }
    }

    fun save() {
        MmkvUtil.set("love_family", Gson().toJson(loveFamilyAdapter.data))
    }

    fun load(): String {
        return MmkvUtil.getString("love_family") ?: ""
    }

    inner class L1 : DialogInterface.OnDismissListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun onDismiss(dialog: DialogInterface?) {
            // number is the position recorded by the last item tap; the flag change goes into the
            // adapter's own bean, so save stores it.
            val beans = loveFamilyAdapter.data[number] as NewBarrageBean
            beans.isOpen = true
            loveFamilyAdapter.notifyDataSetChanged()
            save()
            newList.clear()

            if (currentType < 5) {
                // Only opening an item from the newest template moves forward. With currentType 2,
                // dismissing a template-2 item requests template 3, while a template-1 item
                // requests nothing.
                if (tempId >= currentType) {
                    // Reaching 5 here requests template 5; when that batch arrives, the observer's
                    // gate can start the countdown.
                    currentType++
                    map = mutableMapOf()
                    map["barrageType"] = 4
                    map["templateId"] = currentType
                    mViewModel.getBarrageList(map)
                } else {
                    getTotal()
                    if (currentType >= 5) {
                        if (noOpenTotal < 10) {
                            if (!isStart) {
                                countDownTimer.start()
                            }
                        }
                    }
                }
            } else {
                // With currentType at 5 or more, every dismiss rechecks the gate, so opening items
                // until fewer than 10 remain unopened starts the countdown.
                getTotal()
                if (currentType >= 5) {
                    if (noOpenTotal < 10) {
                        if (!isStart) {
                            countDownTimer.start()
                        }
                    }
                }
            }
        }

    }


}
