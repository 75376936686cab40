/*
 * Shows a scrolling list of idiom "barrage" items and refills it from the network on a timer. When
 * online, it first restores the list saved as JSON under "idioms". If nothing is saved, it asks
 * the view model for one type-5 barrage. The observer appends that batch and calls next(). next()
 * restarts the one-shot 30 s timer only while at most 4 unanswered idioms remain, and the timer's
 * onFinish fetches again. Tapping an unanswered idiom opens IdiomsDetailActivity for a result, and
 * onPause saves the adapter data back under the same key.
 */
package com.yk.powersave.safeheart.ui.idioms

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.IdiomsAdapter
import com.yk.powersave.safeheart.bean.BarrageBean
import com.yk.powersave.safeheart.bean.IdiomsBean
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSActivity
import com.yk.powersave.safeheart.util.MmkvUtil
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.util.isInternetAvailable
import com.yk.powersave.safeheart.viewmodel.IdiomsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivityForResult
import org.koin.androidx.viewmodel.ext.android.getViewModel

class InterestIdiomsActivity : TTWBaseVMCSActivity<IdiomsViewModel>() {
    /**
     * Created in initView; initData, the observer and the callbacks all dereference it with !!, so
     * they rely on initView having run first.
     */
    var idiomsAdapter: IdiomsAdapter? = null
    /**
     * Scratch object, reassigned for each barrage that is mapped into a list item.
     */
    var idiomsBean: IdiomsBean? = null
    /**
     * Position of the last tapped item; onActivityResult and lisenter use it to update that same
     * item.
     */
    var poi: Int = 0
    var sum: Int = 0
    /**
     * Buffer for the batch being built; getData clears it before each request so addData appends
     * only new items.
     */
    var list: MutableList<IdiomsBean> = mutableListOf()
    var map: MutableMap<String, Any>? = null
    /**
     * Matched against the request code in onActivityResult to recognise the detail screen's
     * result.
     */
    val requestCode = 1

    override fun setLayoutId(): Int {
        return R.layout.activity_interest_idioms
    }

    // Fetches a new barrage every 30 seconds
    val countDownTimer = object : CountDownTimer(30000, 1000) {
        // Ticks do nothing. The timer fires once per start, so it must be started again (by next()
        // or initView) to keep polling.
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            getData()
        }

    }

    /**
     * Cancelling here keeps a pending onFinish from calling getData after the screen is gone.
     */
    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }

    /**
     * With 4 or fewer unanswered idioms the timer restarts. With 5 or more it stays stopped, and
     * polling ends.
     */
    private fun next() {
        getTotal()
        if (sum <= 4) {
            // Cancel before start so the countdown restarts from the full 30 s rather than running
            // twice.
            countDownTimer.cancel()
            countDownTimer.start()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    val lisenter = DialogInterface.OnDismissListener {
        idiomsAdapter!!.data[poi].apply {
            isReaOpen = true
        }
        idiomsAdapter!!.notifyDataSetChanged()
    }

    /**
     * Requests one barrage (count 1) of type 5 with an empty templateId; results arrive through
     * the barrageList observer.
     */
    fun getData() {
        list.clear()
        map = mutableMapOf()
        map!!["barrageType"] = 5
        map!!["templateId"] = ""
        map!!["count"] = 1
        mViewModel.getBarrageList(map!!)

    }

    // Counts the unanswered idioms in the list
    fun getTotal() {
        sum = 0
        idiomsAdapter!!.data.forEach {
            // Only unanswered items with barrageValueType 5 count. For example, [answered type 5,
            // unanswered type 5, unanswered type 3] gives sum = 1.
            if (!it.isAnswer && it.barrageValueType == 5) {
                sum++
            }
        }
    }

    override fun initVM(): IdiomsViewModel {
        return getViewModel(IdiomsViewModel::class)
    }


    override fun initData() {
        val iv_idioms_back = findViewById<ImageView>(R.id.iv_idioms_back)
        RxUtils.doubleClick(iv_idioms_back, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Cancelled so no fetch fires after the screen closes.
                countDownTimer.cancel()
                finish()
            }
        })
        idiomsAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val idiomsBean = idiomsAdapter!!.data[position]
                poi = position
                // Only itemType 1 items (built from barrageType 5) open the detail screen, and
                // only if unanswered and online.
                if (idiomsBean.itemType == 1) {
                    if (!idiomsBean.isAnswer) {
                        if (isInternetAvailable()) {
                            // The timer is stopped while the detail screen is open.
                            countDownTimer.cancel()
                            startActivityForResult<IdiomsDetailActivity>(
                                requestCode, "value" to idiomsBean.barrageValue
                            )
                        }
                    }
                }
            }
        })
    }

    override fun startObserve() {
        // Each barrage becomes itemType 1 when barrageType is 5 and itemType 2 otherwise, with its
        // display fields copied. The whole batch is then appended, the list scrolls to the newest
        // item, and next() decides whether to keep polling.
        mViewModel.barrageList.observe(this, Observer<List<BarrageBean>> { barrages ->
            barrages.forEach {
                if (it.barrageType == 5) {
                    idiomsBean = IdiomsBean(1)
                } else {
                    idiomsBean = IdiomsBean(2)
                }
                idiomsBean!!.apply {
                    pic = it.pic
                    barrageType = it.barrageType
                    nick = it.nick
                    barrageValueType = it.barrageValueType
                    barrageValue = it.barrageValue
                }
                list.add(idiomsBean!!)
            }
            idiomsAdapter!!.addData(list)
            // size - 1 is the index of the last item just appended.
            findViewById<RecyclerView>(R.id.rv_idioms).scrollToPosition(idiomsAdapter!!.data.size - 1)
            next()
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        val fl_top = findViewById<RelativeLayout>(R.id.fl_top)
        StatusBarUtil.setMargin(this, fl_top)
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_idioms).apply {
            layoutManager = linearLayoutManager
        }
        idiomsAdapter = IdiomsAdapter()
        findViewById<RecyclerView>(R.id.rv_idioms).apply {
            adapter = idiomsAdapter
        }
        // When offline, only a toast is shown: nothing is restored, fetched or timed.
        if (isInternetAvailable()) {
            // load() turns a missing value into "", so a first visit falls through to getData().
            if (ObjectUtils.isNotEmpty(load())) {
                val collectionType = object : TypeToken<List<IdiomsBean>>() {
                }.type
                // The TypeToken lets Gson rebuild a List<IdiomsBean> from the saved JSON,
                // including the isAnswer flags.
                val savedList: List<IdiomsBean> = Gson().fromJson(load(), collectionType)
                idiomsAdapter!!.addData(savedList)
                getTotal()
                // Few unanswered idioms left: fetch another barrage right away
                if (sum <= 4) {
                    // This fetch bypasses the view model, so the observer and next() never run for
                    // it. It therefore restarts the timer itself after a 200 response with data,
                    // and also when the request throws, so polling resumes.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            map = mutableMapOf()
                            map!!["barrageType"] = 5
                            map!!["templateId"] = ""
                            map!!["count"] = 1
                            val response = RetrofitClientTTW(1).service.getBarrage(map!!)
                            // Items are added only for a 200 code with non-empty data, and then
                            // the same mapping as the observer is used.
                            if (response.code == 200 && ObjectUtils.isNotEmpty(response.data)) {
                                response.data.dataList!!.forEach {
                                    if (it.barrageType == 5) {
                                        idiomsBean = IdiomsBean(1)
                                    } else {
                                        idiomsBean = IdiomsBean(2)
                                    }
                                    idiomsBean!!.apply {
                                        pic = it.pic
                                        barrageType = it.barrageType
                                        nick = it.nick
                                        barrageValueType = it.barrageValueType
                                        barrageValue = it.barrageValue
                                    }
                                    list.add(idiomsBean!!)
                                }
                                idiomsAdapter!!.addData(list)
                                findViewById<RecyclerView>(R.id.rv_idioms).scrollToPosition(idiomsAdapter!!.data.size - 1)
                                countDownTimer.cancel()
                                countDownTimer.start()
                            }
                        } catch (ex: Exception) {
                            countDownTimer.cancel()
                            countDownTimer.start()
                        }

                    }
                } else {
                    // Five or more unanswered idioms are already present, so the list only scrolls
                    // and the timer is not started.
                    findViewById<RecyclerView>(R.id.rv_idioms).scrollToPosition(idiomsAdapter!!.data.size - 1)
                }
            } else {
                getData()
            }
        } else {
            // Toast duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this@InterestIdiomsActivity, "网络连接异常，请检查网络连接状态！", 0).show()
        }
    }

    fun load():String{
        return MmkvUtil.getString("idioms") ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 400 from the detail screen closes this screen too, reporting -1
        // (RESULT_OK) to the caller. A right answer ("statu") marks the opened item, and save()
        // keeps it on the way out.
        if (requestCode == this.requestCode && resultCode == 400) {
            // A missing extra or null data leaves the item unanswered (false).
            idiomsAdapter!!.data[poi].isAnswer = data?.getBooleanExtra("statu", false) == true
            countDownTimer.cancel()
            setResult(-1)
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back cancels the timer and finishes. Every other key returns true, which marks it
        // handled and skips default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            countDownTimer.cancel()
            finish()
            false
        } else {
            true
        }
    }

    override fun onPause() {
        super.onPause()
        // An offline visit loads nothing. Skipping the save while still offline keeps the stored
        // list from being replaced by an empty one.
        if (isInternetAvailable()) {
            save()
        }
    }

    /**
     * Serializes every adapter item, flags included, under the key that initView reads back
     * through load().
     */
    fun save() {
        val gson = Gson()
        MmkvUtil.set("idioms", gson.toJson(idiomsAdapter!!.data))
    }

}
