/*
 * Shows a fill-in-the-blank idiom question and returns whether the player answered correctly.
 * initView parses an IdiomsInfoBean from the JSON string extra "value", hides the entry at the
 * 1-based position behind "_", fills the two answer options and stores the expected answer.
 * initData wires both options: a tap records isClickAnswer and isRight, then playMusic gives sound
 * and visual feedback and posts a close after 2000 ms. The back button, the back key and that
 * delayed close all go through backFinish, and onDestroy drops any pending close.
 */
package com.yk.powersave.safeheart.ui.idioms

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.IdiomsInfoBean
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.SoundUtils
import com.yk.powersave.safeheart.util.StatusBarUtil

class IdiomsDetailActivity : TTWBaseActivity() {

    var idiomsInfoBean: IdiomsInfoBean? = null
    var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Expected answer taken from idiom at position - 1 in initView; stays null if idiom is null,
     * so no option can match.
     */
    var answer: String? = null
    var isRight = false
    var isClickAnswer = false

    /**
     * Returns result code 400 with the extras "statu" (isRight) and "isClickAnswer"; leaving
     * before any tap sends false for both.
     */
    private fun backFinish() {
        val intent = Intent()
        intent.putExtra("statu", isRight)
        intent.putExtra("isClickAnswer", isClickAnswer)
        setResult(400, intent)
        finish()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_idioms_detail
    }

    override fun initData() {
        //点击返回按钮
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_idioms_detail_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                backFinish()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_answer_1), object : RxUtils.OnEvent {
            override fun onEventClick() {
                isClickAnswer = true
                // Compares the option's trimmed text with answer using string equality, so " 心 "
                // matches "心".
                isRight = answer == findViewById<TextView>(R.id.tv_answer_1).text.toString().trim()
                playMusic(isRight, findViewById<TextView>(R.id.tv_answer_1), findViewById<ImageView>(R.id.iv_answer_1), findViewById<ConstraintLayout>(R.id.cl_answer_1))
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_answer_2), object : RxUtils.OnEvent {
            override fun onEventClick() {
                isClickAnswer = true
                isRight = answer == findViewById<TextView>(R.id.tv_answer_2).text.toString().trim()
                playMusic(isRight, findViewById<TextView>(R.id.tv_answer_2), findViewById<ImageView>(R.id.iv_answer_2), findViewById<ConstraintLayout>(R.id.cl_answer_2))
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        //设置顶部适配
        StatusBarUtil.setMargin(this, findViewById<RelativeLayout>(R.id.fl_detail_top))
        val value = intent.getStringExtra("value")
        val type = object : TypeToken<IdiomsInfoBean>() {
            //解决泛型擦除问题
        }.type
        idiomsInfoBean = Gson().fromJson(value, type)
        val builder = StringBuilder("")
        idiomsInfoBean?.apply {
            //设置成语
            for (i in idiom?.indices!!) {
                if (i == position - 1) {
                    builder.append("_")
                } else {
                    builder.append(idiom!!.get(i))
                }
            }
            findViewById<TextView>(R.id.tv_idioms_title).text = builder.toString()
            // answerLst must hold at least two entries, or get(1) throws.
            findViewById<TextView>(R.id.tv_answer_1).text = answerLst!!.get(0)
            findViewById<TextView>(R.id.tv_answer_2).text = answerLst!!.get(1)
            idiom?.let { answer = it.get(position - 1) }
        }

    }

    /**
     * Plays the right or wrong sound and swaps the option's background and icon. On a wrong answer
     * it also shows a toast and shakes the option's container. Either way it schedules backFinish
     * on handler after 2000 ms.
     */
    fun playMusic(isRight: Boolean, v: TextView, iv: ImageView, cl_answer: ConstraintLayout) {
        if (isRight) {
            SoundUtils.playSound("answer_right")
            v.setBackgroundResource(R.mipmap.idioms_detail_answer_right_bg)
            iv.setImageResource(R.mipmap.idioms_detail_icon_right)
        } else {
            Toast.makeText(this, "很遗憾，没有答对", Toast.LENGTH_SHORT).show()
            SoundUtils.playSound("answer_wrong")
            v.setBackgroundResource(R.mipmap.idioms_detail_answer_wrong_bg)
            iv.setImageResource(R.mipmap.idioms_detail_icon_wrong)

            val objectAnimator = ObjectAnimator.ofFloat(cl_answer, "rotation", 0f, 5f, 0f)
            objectAnimator.interpolator = LinearInterpolator()
            // repeatCount 1 runs the 0→5→0 degree rotation twice in total.
            objectAnimator.repeatCount = 1
            objectAnimator.start()
        }
        //设置文字的颜色
        v.setTextColor(resources.getColor(R.color.white))
        //设置延时关闭
        handler.postDelayed(object : Runnable {
            override fun run() {
                //关闭当前页面
                backFinish()
            }
        }, 2000)

    }

    override fun onDestroy() {
        // Clears the delayed backFinish so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //监听按下事件
        var isDeal = true
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through backFinish so the caller still receives the result extras.
            // It then returns false for that key, while every other key returns true without
            // calling super.
            backFinish()
            isDeal = false
        }
        return isDeal
    }

}
