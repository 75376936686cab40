/*
 * Shows the phone cooling screen. It reads the current temperature from TTWSourceConfig into a
 * number, a tip sentence and a circular progress view, then colours those views with a "done" or a
 * "hot" palette depending on whether under 30 minutes have passed since the timestamp stored as
 * "start_cooling_time". The cooling button hands a block to loadGGIn that opens
 * ZHPhoneCoolingActivity with request code 300. A 301 result recolours the screen, and showing the
 * fragment again after it was hidden rereads the temperature and recolours.
 */
package com.yk.powersave.safeheart.ui.phonecool

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.core.content.ContextCompat

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.base.TTWBaseFragment
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.view.CircleProgressView

import androidx.core.graphics.drawable.DrawableCompat

import com.yk.powersave.safeheart.config.TTWSourceConfig
import app.ui.loadGGIn

import java.util.Date

/**
 * 手机降温（主fragment）
 */
class ZHPhoneCoolingFragment : TTWBaseFragment() {
    override fun setLayoutResId() = R.layout.fragment_phone_cooling

    override fun initData() {

        loadGGN()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        //状态栏
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<ConstraintLayout>(R.id.cl_phone_cooling_all))

        //显示数据
        showData()

        //点击去降温按钮
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_to_cooling), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadGGIn {
                    // Request code 300 is the value onActivityResult matches, so both must change
                    // together.
                    startActivityForResult(Intent(requireActivity(), ZHPhoneCoolingActivity::class.java), 300)
                }
            }
        })
        // Runs after showData so the palette is applied to views that already hold the current
        // temperature.
        refreshUi()
    }

    fun loadGGN() {
    }

    @SuppressLint("SetTextI18n")
    private fun showData() {

        //温度
        requireView().findViewById<TextView>(R.id.tv_temp_one).text = TTWSourceConfig.getInstance().temperature.toInt().toString()
        // Progress is twice the temperature. For example, 40.5 gives progress 81, while the text
        // above shows 40 because toInt truncates.
        requireView().findViewById<CircleProgressView>(R.id.circle_progress).setProgress(TTWSourceConfig.getInstance().temperature * 2, true)

        requireView().findViewById<TextView>(R.id.tv_tem_tip).text = "当前手机温度${TTWSourceConfig.getInstance().temperature.toInt()}°，降温可缓解手机发热"
    }

    private fun refreshUi() {

        // Milliseconds elapsed since the stored cooling start time.
        val l: Long = Date().time - MmkvUtil.getLong("start_cooling_time")
        // 30 * 60 * 1000 = 1,800,000 ms, so a cooling started 10 minutes ago picks the done
        // palette and one started 31 minutes ago picks the hot palette.
        if (l < 30 * 60 * 1000) {
            requireView().findViewById<TextView>(R.id.tv_degree).setTextColor(resources.getColor(R.color.color_cooling_done))
            requireView().findViewById<TextView>(R.id.tv_temp_one).setTextColor(resources.getColor(R.color.color_cooling_done))

            // getDrawable may return null, in which case the degree icon keeps its previous image.
            val ivSignal = ContextCompat.getDrawable(activity!!, R.mipmap.ic_cooling_degree)
            if (ivSignal != null) {
                DrawableCompat.setTint(ivSignal, resources.getColor(R.color.color_cooling_done))
                ivSignal.also { requireView().findViewById<ImageView>(R.id.im_degree).setImageDrawable(it) }
            }

            requireView().findViewById<CircleProgressView>(R.id.circle_progress).setProgressColor(resources.getColor(R.color.color_cooling_done))
            requireView().findViewById<CircleProgressView>(R.id.circle_progress).setBackgroundCircleColor(resources.getColor(R.color.color_cooling_done_bg))
            requireView().findViewById<TextView>(R.id.tv_to_cooling).setBackgroundResource(R.drawable.shape_phone_22_after)

        } else {

            // Hot palette, used when the window has passed or no recent cooling is recorded.
            requireView().findViewById<TextView>(R.id.tv_temp_one).setTextColor(resources.getColor(R.color.color_cooling_hot))
            requireView().findViewById<TextView>(R.id.tv_degree).setTextColor(resources.getColor(R.color.color_cooling_hot))

            val ivSignal = ContextCompat.getDrawable(activity!!, R.mipmap.ic_cooling_degree)
            if (ivSignal != null) {

                DrawableCompat.setTint(ivSignal, resources.getColor(R.color.color_cooling_hot))
                ivSignal.also { requireView().findViewById<ImageView>(R.id.im_degree).setImageDrawable(it) }
            }

            requireView().findViewById<CircleProgressView>(R.id.circle_progress).setProgressColor(resources.getColor(R.color.color_cooling_hot))
            requireView().findViewById<CircleProgressView>(R.id.circle_progress).setBackgroundCircleColor(resources.getColor(R.color.color_cooling_hot_bg))
            requireView().findViewById<TextView>(R.id.tv_to_cooling).setBackgroundResource(R.drawable.shape_phone_22_before)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any return from request 300 calls loadGGN, whatever the result code.
        if (requestCode == 300) {
            loadGGN()
        }

        // Only result code 301 recolours the views, so other results leave the previous palette in
        // place.
        if (requestCode == 300 && resultCode == 301) {
            println("到达onActivityResult这里")
            refreshUi()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show and hide transactions do not rerun initView, so the temperature and the
        // elapsed-time palette are recomputed here each time the fragment becomes visible.
        if (!hidden) {
            showData()
            refreshUi()
        }
    }
}
