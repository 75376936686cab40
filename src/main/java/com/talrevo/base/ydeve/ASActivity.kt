/*
 * Shows a full-screen layout, adds one to a persisted "deveNum" count each time it opens, moves
 * the click hint images for one device model, and closes when the root view is tapped. The
 * main-thread handler is cleared both on that tap and in onDestroy, so no queued callback runs
 * after the activity is gone.
 */
package com.talrevo.base.ydeve

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import base.common.util.config.ConfigUtils
import com.airbnb.lottie.LottieAnimationView
import com.talrevo.base.R
import com.talrevo.base.ybuts.DeviceUtils
import com.talrevo.base.ybuts.SizeUtils
import com.talrevo.base.yuts.YMmkvUtils

class ASActivity : BSAActivity() {


    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xy_toast_permission)
        // The stored count is read, raised by one and written back. If nothing is stored yet, the
        // default is ConfigUtils.decodeText parsed with toInt, which throws if that text is not a
        // number.
        YMmkvUtils.set("deveNum",YMmkvUtils.getInt("deveNum",ConfigUtils.decodeText("").toInt())+1)
        // Only for model DUA-AL00, the image and its Lottie animation are lifted to 392dp and
        // 140dp bottom margins. The casts assume both views sit directly inside a FrameLayout.
        if (DeviceUtils.getModel() == "DUA-AL00"){
            val params = findViewById<ImageView>(R.id.iv_click).layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = SizeUtils.dp2px(392f)
            findViewById<ImageView>(R.id.iv_click).layoutParams = params
            val params1 = findViewById<LottieAnimationView>(R.id.lav_click).layoutParams as FrameLayout.LayoutParams
            params1.bottomMargin = SizeUtils.dp2px(140f)
            findViewById<LottieAnimationView>(R.id.lav_click).layoutParams = params1
        }
        findViewById<FrameLayout>(R.id.root).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mHandler.removeCallbacksAndMessages(null)
                finish()
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }
}
