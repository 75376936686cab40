/*
 * Shows the result screen after cooling, with content chosen by the int extra "type". A value of 0
 * hides the tip and shows a nothing-to-optimize message and image. Any other value waits for
 * CoolingViewModel's count LiveData, then writes a drop in degrees derived from the configured
 * temperature.
 */
package com.yk.powersave.safeheart.ui.phonecool

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.config.TTWSourceConfig
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.yk.powersave.safeheart.viewmodel.CoolingViewModel
import java.util.Random

class ZHPhoneColingFinshActivity :TTWBaseActivity(){
    //清理完成
    override fun setLayoutId() = R.layout.activity_phone_coling_finsh

    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this,rl_top)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // A missing extra also reads as 0, so a launch without "type" shows the empty-result
        // layout.
        if(intent.getIntExtra("type",0) == 0){//优化数据为0情况
            val tv_tip = findViewById<TextView>(R.id.tv_tip)
            tv_tip.visibility = View.GONE
            val tv_tem = findViewById<TextView>(R.id.tv_tem)
            tv_tem.text = "无可优化项目，稍后再来吧～"
            val iv_tip = findViewById<ImageView>(R.id.iv_tip)
            iv_tip.setImageResource(R.mipmap.ic_cooling_complate_null)
        }


        var coolingViewModel: CoolingViewModel = ViewModelProviders.of(this).get(CoolingViewModel::class.java)
        // The observer only writes the text when type is non-zero; on each emission it rewrites
        // tv_tem with a newly drawn value.
        coolingViewModel.getCountData().observe(this) { console ->
            println("到达显示温度这里来---")
            if (intent.getIntExtra("type",0) != 0) {
                val temp: Int
                val random = Random()
                // Worked cases after toInt(): 35 gives nextInt(2)+1, so 1 or 2; 45 gives 4 or 5;
                // 29 or lower gives 0. The bounds 30 and 40 both fall in the first branch.
                when{
                    TTWSourceConfig.getInstance().temperature.toInt() in 30..40 ->{
                        temp = random.nextInt(2) + 1
                    }
                    TTWSourceConfig.getInstance().temperature.toInt() > 40 ->{
                        temp = random.nextInt(2) + 4
                    }
                    else ->{
                        temp = 0
                    }
                }
                val tv_tem = findViewById<TextView>(R.id.tv_tem)
                tv_tem.text = "成功降温"+temp+"°C"
            }
        }

    }

    override fun initData() {
    }
}
