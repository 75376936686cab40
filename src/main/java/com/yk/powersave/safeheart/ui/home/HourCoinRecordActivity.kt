/*
 * Shows a paged list of hourly coin-grab records, with today's grabbed total above it. initView
 * builds the list, the empty view and the refresh handlers, then asks for page 1. getHourRecord
 * sends the current page and a page size of 10 to the view model, but only when MmkvUtil returns a
 * non-null "token" string. Each response arrives through recordLiveData, where startObserve either
 * replaces the list or appends to it. The page field is the request state shared between the
 * refresh handlers and getHourRecord.
 */
package com.yk.powersave.safeheart.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.HourCoinsRecordAdapter
import com.yk.powersave.safeheart.bean.HourCoinRecordBean
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSActivity
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.util.isInternetAvailable
import com.yk.powersave.safeheart.viewmodel.HourCoinViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * @Description :整点金币雨记录
 */
class HourCoinRecordActivity : TTWBaseVMCSActivity<HourCoinViewModel>() {

    /**
     * One-based page number. Refresh resets it to 1 and load-more increments it before requesting.
     * The observer replaces or appends by the page of the response, not by this value.
     */
    var page: Int = 1
    /**
     * Created in initView; the recordLiveData observer fills it through safe calls.
     */
    var adapter: HourCoinsRecordAdapter? = null

    override fun setLayoutId(): Int = R.layout.activity_hour_coin_record

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this, false)

        findViewById<TextView>(R.id.tv_title).text = "整点抢金币记录"
        findViewById<View>(R.id.rl_top).setBackgroundColor(resources.getColor(R.color.hour_coin_record_top))
        findViewById<TextView>(R.id.tv_title).setTextColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.hour_coin_record_back)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        adapter = HourCoinsRecordAdapter()
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_hour_coin).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_hour_coin).adapter = adapter
        // The empty view is chosen once, from connectivity when the screen opens, so later
        // refreshes never switch it between the no-records and the no-network image.
        val loadView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        val tvEmptyTip = loadView.findViewById<TextView>(R.id.tv_empty_txt)
        val imgEmpty = loadView.findViewById<ImageView>(R.id.img_empty)
        if (isInternetAvailable()) {
            imgEmpty.setImageResource(R.mipmap.hour_coin_record_empty)
            tvEmptyTip.text = "暂无金币记录"
        } else {
            imgEmpty.setImageResource(R.mipmap.hour_coin_record_no_net)
            tvEmptyTip.text = "网络请求失败"
        }
        adapter!!.setEmptyView(loadView)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances page before the request, so the first load-more after page 1 asks for
                // page 2.
                page++
                getHourRecord()
                // The load-more indicator is closed as soon as the request is issued, not when the
                // response arrives.
                refreshLayout.finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getHourRecord()
                refreshLayout.finishRefresh()
            }

        })

        // First request uses the initial page value of 1.
        getHourRecord()
    }

    override fun initVM(): HourCoinViewModel =
        getViewModel(HourCoinViewModel::class)

    override fun startObserve() {
        mViewModel.recordLiveData.observe(this, Observer { t ->
            if(t?.list == null){
                // A response without a list leaves both today's total and the list unchanged.
                return@Observer
            }
            findViewById<TextView>(R.id.tv_hour_coin_amount).text = "${t.todayRobCoin}"
            // Page 1 replaces the adapter data, so a pull-to-refresh drops pages appended earlier;
            // any later page is appended unless it came back empty.
            if (mViewModel.recordPage == 1) {
                adapter?.setNewData(t.list as MutableList<HourCoinRecordBean.ListBean>)
            } else {
                if (t?.list != null && t.list!!.size == 0) {
                    //无更多数据
                } else {
                    adapter?.addData(t.list!!)
                }
            }
        })
    }

    private fun getHourRecord() {
        // With no stored token no request is sent, so the list keeps its current content.
        if (MmkvUtil.getString("token") != null) {
            mViewModel.getHourCoinRecord(page, 10)
        }
    }
}
