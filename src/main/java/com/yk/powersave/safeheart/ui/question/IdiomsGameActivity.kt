/*
 * Runs a five-question idiom crossword round and keeps the player's rank display, stamina and hint
 * allowance. At startup a coroutine fetches rank info and the question list. It renders the rank
 * header, then calls updateAnswer, which lays the current question's two crossing four-character
 * idioms onto a 4x4 grid and fills four option labels. A tapped option is compared with answrStr.
 * A right answer advances questionNum and the progress bar after one second; the fifth right
 * answer sends an award request, whose result comes back through the newUserData observer.
 * Stamina, hint counts and score are kept in key-value storage, and every exit goes through
 * backFinish.
 */
package com.yk.powersave.safeheart.ui.question

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage
import com.talrevo.base.ybuts.DeviceUtils
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.IdiomsQuestionAdapter
import com.yk.powersave.safeheart.bean.IdiomQuestion
import com.yk.powersave.safeheart.bean.IdiomsQuestionBean
import com.yk.powersave.safeheart.bean.MessageEvent
import com.yk.powersave.safeheart.bean.OfficialAwardInfo
import com.yk.powersave.safeheart.bean.OfficialInfo
import com.yk.powersave.safeheart.bean.requestbean.OfficialAwardRequestBean
import com.yk.powersave.safeheart.dialog.IdiomsAnswerRewardDialog
import com.yk.powersave.safeheart.dialog.IdiomsAnswerWrongDialog
import com.yk.powersave.safeheart.dialog.IdiomsPowerCoinRewardDialog
import com.yk.powersave.safeheart.dialog.IdiomsRewardReminderDialog
import com.yk.powersave.safeheart.dialog.IdiomsShengGuanSuccessDialog
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSActivity
import com.yk.powersave.safeheart.util.DateUtils
import com.yk.powersave.safeheart.util.LoadUtils
import com.yk.powersave.safeheart.util.MmkvUtil
import com.blankj.utilcode.util.ObjectUtils
import com.yk.powersave.safeheart.util.RxUtils
import com.blankj.utilcode.util.SPUtils
import com.yk.powersave.safeheart.util.SoundUtils
import com.blankj.utilcode.util.SpanUtils
import com.yk.powersave.safeheart.util.isInternetAvailable
import com.yk.powersave.safeheart.viewmodel.OfficialAwardViewModel

import kotlinx.android.synthetic.main.activity_idioms.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.math.BigDecimal
import java.util.LinkedHashMap
import java.util.UUID

import org.greenrobot.eventbus.EventBus

/**
 * 成语消消乐
 */

class IdiomsGameActivity : TTWBaseVMCSActivity<OfficialAwardViewModel>() {
    /**
     * 体力
     */
    private var bodyPower = 100
    /**
     * Main-thread handler that delays the outcome of a tapped answer by 1000 ms, so the right or
     * wrong mark and its sound are seen before the grid changes or the dialog opens.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Questions for the round, set by either the direct fetch or the questions observer and always
     * indexed with questionNum.
     */
    private var idomsList: List<IdiomQuestion>? = null
    /**
     * Index of the current question, 0 to totalQuestionsTimes. It equals 5 only after the fifth
     * right answer, which backFinish treats as a finished round.
     */
    private var questionNum = 0
    /**
     * Text of the correct option for the current question, set by updateAnswer. It stays null
     * until the first question is shown.
     */
    private var answrStr: String? = null
    /**
     * Grid adapter, replaced with a fresh instance for every question in updateAnswer.
     */
    private var adapter: IdiomsQuestionAdapter? = null
    /**
     * Set on the first tap and cleared only inside the delayed task, so further taps are ignored
     * for that second.
     */
    private var isClickAnswer = false
    /**
     * lastUpScore from the rank data. It is handed to the reminder dialog when leaving mid-round.
     */
    private var lastScore = 0
    /**
     * Current score from the rank data. Above 1000, backFinish lets the player leave without the
     * reminder dialog.
     */
    private var currScore = 0
    /**
     * Rank list shown by the reward dialog opened from iv_fenglu. It stays null until rank data
     * arrives.
     */
    private var officialList: List<OfficialInfo>? = null
    private val countMap = mutableMapOf<String, Any>()
    /**
     * Handle of the fetch coroutine, kept so onDestroy can cancel it.
     */
    private var officialJob: Job? = null

    companion object {
        /**
         * Questions per round. It is the upper bound for questionNum and the denominator of the
         * progress bar.
         */
        const val totalQuestionsTimes = 5
    }

    /**
     * 点击能量
     */
    private fun addPower() {
        // Adds 10 stamina locally with no server call. The display is capped at 999, while the
        // stored value is not. Example: 995 becomes 1005, is stored as 1005 and shown as "体力:999".
        // The tap handler then reads 1005 >= 1000 and refuses further additions.
        try {
            bodyPower += 10
            if (bodyPower > 999) {
                tv_power.text = "体力:999"
            } else {
                tv_power.text = "体力:$bodyPower"
            }
            // Storing before the dialog means the gain persists even if showing the dialog throws
            // into the empty catch.
            MmkvUtil.setInt("BodyPower", bodyPower)
            val dialog = IdiomsPowerCoinRewardDialog(this)
            if (!isFinishing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 提示答案
     */
    private fun answerHint() {
        // Reveals the answer by styling the option at answerPos (1-based) red on white and showing
        // its overlay animation. It needs at least five questions and questionNum still inside the
        // round. An answerPos outside 1..4 changes nothing.
        if (idomsList != null && idomsList!!.isNotEmpty() && idomsList!!.size >= totalQuestionsTimes && questionNum < totalQuestionsTimes) {
            when (idomsList!![questionNum].answerPos) {
                1 -> {
                    tv_answer_1.setTextColor(resources.getColor(R.color.color_FF6262))
                    tv_answer_1.setBackgroundResource(R.drawable.shape_bg_white_r18)
                    animate_view1.visibility = View.VISIBLE
                }
                2 -> {
                    tv_answer_2.setTextColor(resources.getColor(R.color.color_FF6262))
                    tv_answer_2.setBackgroundResource(R.drawable.shape_bg_white_r18)
                    animate_view2.visibility = View.VISIBLE
                }
                3 -> {
                    tv_answer_3.setTextColor(resources.getColor(R.color.color_FF6262))
                    tv_answer_3.setBackgroundResource(R.drawable.shape_bg_white_r18)
                    animate_view3.visibility = View.VISIBLE
                }
                4 -> {
                    tv_answer_4.setTextColor(resources.getColor(R.color.color_FF6262))
                    tv_answer_4.setBackgroundResource(R.drawable.shape_bg_white_r18)
                    animate_view4.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    /**
     * Restores all four options to the default colour and background and hides every overlay,
     * undoing answerHint. It runs before each tap is judged and when an award result arrives.
     */
    private fun answerRevert() {
        tv_answer_1.setTextColor(resources.getColor(R.color.color_181818))
        tv_answer_1.setBackgroundResource(R.mipmap.answer_bg)
        animate_view1.visibility = View.GONE
        tv_answer_2.setTextColor(resources.getColor(R.color.color_181818))
        tv_answer_2.setBackgroundResource(R.mipmap.answer_bg)
        animate_view2.visibility = View.GONE
        tv_answer_3.setTextColor(resources.getColor(R.color.color_181818))
        tv_answer_3.setBackgroundResource(R.mipmap.answer_bg)
        animate_view3.visibility = View.GONE
        tv_answer_4.setTextColor(resources.getColor(R.color.color_181818))
        tv_answer_4.setBackgroundResource(R.mipmap.answer_bg)
        animate_view4.visibility = View.GONE
    }

    /**
     * Exit path for the back button and the back key. A finished round (questionNum == 5) or a
     * score above 1000 posts "getPowerSuccess" and closes at once. Otherwise the reminder dialog
     * opens, and only its confirm posts the same event and closes. Example: questionNum 3,
     * currScore 40 gives the dialog.
     */
    private fun backFinish() {
        if (questionNum == totalQuestionsTimes) {
            EventBus.getDefault().post(MessageEvent(null, "getPowerSuccess"))
            finish()
        } else {
            if (currScore > 1000) {
                EventBus.getDefault().post(MessageEvent(null, "getPowerSuccess"))
                finish()
            } else {
                showCloseDialog(lastScore)
            }
        }
    }

    /**
     * Judges a tap by comparing the tapped label's text with answrStr, after clearing any earlier
     * hint styling. Both branches mark the adapter, play a sound and defer the rest by one second.
     * Only the right branch advances the round.
     */
    private fun clickAnswer(view: TextView?) {
        if (isClickAnswer) return
        isClickAnswer = true
        answerRevert()
        // While answrStr is still null, any tap takes the wrong-answer branch.
        if (null != answrStr && view?.text.toString() == answrStr) {
            try {
                adapter?.setRight(view?.text.toString())
                SoundUtils.playSound("answer_right")
                mHandler?.postDelayed({
                    // questionNum is 4 here only when the fifth question was just answered right.
                    // The award request is sent before the increment below.
                    if (questionNum == 4) {
                        getFiveReward()
                    }
                    if (idomsList != null && idomsList?.isNotEmpty() == true && questionNum < totalQuestionsTimes) {
                        questionNum += 1
                        tv_cursor.text = "${questionNum}/${totalQuestionsTimes}题"
                        val number = BigDecimal(questionNum.toString())
                        val other = BigDecimal(totalQuestionsTimes.toString())
                        // Fraction of the round done, as a whole-number percent. Example:
                        // questionNum 2 gives 2/5 = 0.40 at scale 2, times 100 is 40.00, and the
                        // progress is set to 40.
                        val decimal = number.divide(other, 2, BigDecimal.ROUND_HALF_UP)
                            .multiply(BigDecimal("100"))
                        progressBar_question.progress = decimal.toInt()
                        // Waits for the next layout pass so the bar's width is measured. The
                        // listener removes itself first so it runs once per answer.
                        progressBar_question.viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                progressBar_question.viewTreeObserver.removeGlobalOnLayoutListener(
                                    this
                                )
                                // 进度条宽度
                                val seekBarWidth: Int = progressBar_question.width
                                // Pixels per progress unit. With a width of 500 and a max of 100
                                // this is 5.0, and a decimal of 40 moves the cursor label 200 px.
                                val everyPercentlength = 1.0 / progressBar_question.max * seekBarWidth
                                // 游标随进度移动
                                tv_cursor.translationX =
                                    BigDecimal(everyPercentlength.toString()).multiply(decimal).toFloat()
                            }
                        })
                        // After the fifth answer questionNum is 5, so no further question is
                        // loaded. Indexing idomsList with it would go past the round.
                        if (questionNum < totalQuestionsTimes) {
                            updateAnswer()
                        }
                    }
                    // Taps are unblocked only now, after the round state has moved on.
                    isClickAnswer = false
                }, 1 * 1000)
            } catch (e: Exception) {
            }
        } else {
            // A wrong answer keeps the same question. After one second a dialog offers either
            // closing, which just clears the marks, or watching a reward video, which clears the
            // marks and then reveals the answer through answerHint.
            try {
                adapter?.setWrong(view?.text.toString())
                SoundUtils.playSound("answer_wrong")
                mHandler?.postDelayed({
                    val dialog = IdiomsAnswerWrongDialog(this)
                    dialog.setOnSelectButtonListener(object :
                        IdiomsAnswerWrongDialog.OnSelectButtonListener {
                        override fun close() {
                            adapter?.setEmpty()
                        }

                        override fun see() {
                            LoadUtils.loadRewardVideo(this@IdiomsGameActivity,
                                object : LoadUtils.LoadVideoCallBack() {
                                    override fun onComplete(click: Int?, ecpm: String?) {
                                        adapter?.setEmpty()
                                        answerHint()
                                    }

                                }, false)
                        }

                    })
                    dialog.show()
                    // Taps are unblocked as soon as the dialog is shown, so the player can retry
                    // the same question.
                    isClickAnswer = false
                }, 1 * 1000)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Builds the award request for the fifth right answer and hands it to the view model. The
     * result comes back through the newUserData observer. The only caller passes no arguments, so
     * click becomes "0" and ecpm "0". A new random UUID gives every call its own orderNo.
     */
    private fun getFiveReward(redPacketId: Int? = 0, ecpm: String? = null) {
        // LinkedHashMap keeps the parameters in insertion order.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["redPacketType"] = 28
        params["videoId"] = ""
        params["orderNo"] = UUID.randomUUID().toString()
        params["ecpm"] = ecpm ?: "0"
        params["click"] = redPacketId.toString()
        // The sign covers the ecpm value followed by orderNo. It must be computed after both are
        // in the map, and the leading "" forces string concatenation.
        val sign = RewardSign.getValue("" + params["ecpm"] + params["orderNo"])
        params["sign"] = sign
        mViewModel.getVideoAward(params)
    }

    /**
     * Shows the wrong-answer dialog with no button listener attached, skipped while the activity
     * is finishing.
     */
    private fun getIdiomsAnswerWrongDialog() {
        val dialog = IdiomsAnswerWrongDialog(this)
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * 获取官职信息与成语消消乐题目
     */
    private fun getOfficialAwardInfoOld() {
        // Runs on the main dispatcher, so the view updates below happen on the UI thread. Any
        // exception, from the network or the cast, is swallowed and leaves the header and grid
        // unfilled.
        officialJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val request = RetrofitClientTTW(1).service.getOfficialAwardInfoOld(
                    OfficialAwardRequestBean(DeviceUtils.getUniqueDeviceId())
                )
                // Only a 200 code with non-empty data is applied.
                if (request.code == 200 && ObjectUtils.isNotEmpty(request.data)) {
                    val data = request.data as OfficialAwardInfo?
                    if (data != null) {
                        officialList = data.officialInfo
                        lastScore = data.lastUpScore
                        currScore = data.currScore
                        tv_current_title.text = data.officialName
                        // The stage shown is one past the score. Example: currScore 9 is shown as
                        // "第10关".
                        tv_stage.text = "第${data.currScore + 1}关"
                        MmkvUtil.setInt("Idioms_score", data.currScore)
                        // At 1000 or more the top-rank text replaces the hint. Otherwise SpanUtils
                        // builds "再过N关可升<next rank>", and the colour applies to the last appended
                        // piece, the next rank name.
                        if(data.currScore>=1000){
                            tv_next_title.text = "恭喜您已到最高官位"
                        }else {
                            SpanUtils.with(tv_next_title).append("再过").append(data.lastUpScore.toString())
                                .append("关可升").append(data.nextOfficialName.toString())
                                .setForegroundColor(Color.parseColor("#DD5657")).create()
                        }
                        // officialLevel 1 to 8 picks the character image. Any other level leaves
                        // the current image in place.
                        when (data.officialLevel) {
                            1 -> {
                                iv_npc.setImageResource(R.mipmap.icon_level1_idioms)
                            }
                            2 -> {
                                iv_npc.setImageResource(R.mipmap.icon_level2_idioms)
                            }
                            3 -> {
                                iv_npc.setImageResource(R.mipmap.icon_level3_idioms)
                            }
                            4 -> {
                                iv_npc.setImageResource(R.mipmap.icon_level4_idioms)
                            }
                            5 -> {
                                iv_npc.setImageResource(R.mipmap.icon_level5_idioms)
                            }
                            6 -> {
                                iv_npc.setImageResource(R.mipmap.icon_level6_idioms)
                            }
                            7 -> {
                                iv_npc.setImageResource(R.mipmap.icon_level7_idioms)
                            }
                            8 -> {
                                iv_npc.setImageResource(R.mipmap.icon_level8_idioms)
                            }
                            else -> {}
                        }
                        // idomsList must be set before showGuide, because the guide's first page
                        // reads the current question from it.
                        idomsList = data.idiomQuestionList
                        if (null != idomsList && idomsList!!.isNotEmpty() && questionNum < totalQuestionsTimes) {
                            showGuide()
                            updateAnswer()
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 显示关闭对话框
     */
    private fun showCloseDialog(lastScore: Int) {
        // Mid-round exit prompt built with lastScore. Confirming posts "getPowerSuccess" and
        // finishes. The dialog is not shown while finishing, and failures are swallowed.
        try {
            val activity = this
            val dialog = IdiomsRewardReminderDialog(activity, lastScore)
            dialog.setOnSelectConfirmListener(object :
                IdiomsRewardReminderDialog.OnSelectConfirmListener {
                override fun confirm() {
                    EventBus.getDefault().post(MessageEvent(null, "getPowerSuccess"))
                    activity.finish()
                }

            })
            if (!activity.isFinishing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 引导层
     */
    private fun showGuide() {
        // The guide is skipped once the stored flag is true. The flag is written only from the
        // second page's animation tap, so the guide appears again on later visits until that tap
        // happens.
        if (SPUtils.getInstance().getBoolean("isIdiomsGuideFirst", false)) return
        val guide = NewbieGuide.with(this)
        guide.setLabel("idioms")
        // alwaysShow(true) leaves the show-once decision to the stored flag above rather than to
        // the guide library.
        guide.alwaysShow(true)
        guide.setOnGuideChangedListener(object : OnGuideChangedListener {
            override fun onShowed(controller: Controller?) {
                Log.e("guide ", "引导层显示")
            }

            override fun onRemoved(controller: Controller?) {
                Log.e("guide ", "引导层隐藏")
            }
        })
        guide.setOnPageChangedListener(object : OnPageChangedListener {
            override fun onPageChanged(page: Int) {
                Log.e("guide ", "引导页切换：$page")
            }
        })
        //引导页1
        val page1 = GuidePage.newInstance()
        // First page layout, with a view id passed alongside it. Taps outside that view do not
        // close the page.
        page1!!.setLayoutRes(R.layout.page_idioms_guide1, R.id.iv_return_preview)
        page1.setEverywhereCancelable(false)
        // Fills the guide's own copy of the four options with the current question and highlights
        // the correct one, plus an extra animation. It needs idomsList loaded and four answers for
        // questionNum.
        page1.setOnLayoutInflatedListener { targetView, controller ->
            val tv_answer_1 = targetView.findViewById<TextView>(R.id.tv_answer_1)
            val animate_view1 = targetView.findViewById<LottieAnimationView>(R.id.animate_view1)
            val lottie_answer1 = targetView.findViewById<LottieAnimationView>(R.id.lottie_answer1)

            val tv_answer_2 = targetView.findViewById<TextView>(R.id.tv_answer_2)
            val animate_view2 = targetView.findViewById<LottieAnimationView>(R.id.animate_view2)
            val lottie_answer2 = targetView.findViewById<LottieAnimationView>(R.id.lottie_answer2)


            val tv_answer_3 = targetView.findViewById<TextView>(R.id.tv_answer_3)
            val animate_view3 = targetView.findViewById<LottieAnimationView>(R.id.animate_view3)
            val lottie_answer3 = targetView.findViewById<LottieAnimationView>(R.id.lottie_answer3)


            val tv_answer_4 = targetView.findViewById<TextView>(R.id.tv_answer_4)
            val animate_view4 = targetView.findViewById<LottieAnimationView>(R.id.animate_view4)
            val lottie_answer4 = targetView.findViewById<LottieAnimationView>(R.id.lottie_answer4)

            tv_answer_1!!.text = idomsList!![questionNum].answerList!![0]
            tv_answer_2!!.text = idomsList!![questionNum].answerList!![1]
            tv_answer_3!!.text = idomsList!![questionNum].answerList!![2]
            tv_answer_4!!.text = idomsList!![questionNum].answerList!![3]
            //答案position
            when (idomsList!![questionNum].answerPos) {
                1 -> {
                    tv_answer_1.setTextColor(resources.getColor(R.color.color_FF6262))
                    tv_answer_1.setBackgroundResource(R.drawable.shape_bg_white_r18)
                    animate_view1.visibility = View.VISIBLE
                    lottie_answer1.visibility = View.VISIBLE
                }
                2 -> {
                    tv_answer_2.setTextColor(resources.getColor(R.color.color_FF6262))
                    tv_answer_2.setBackgroundResource(R.drawable.shape_bg_white_r18)
                    animate_view2.visibility = View.VISIBLE
                    lottie_answer2.visibility = View.VISIBLE
                }
                3 -> {
                    tv_answer_3.setTextColor(resources.getColor(R.color.color_FF6262))
                    tv_answer_3.setBackgroundResource(R.drawable.shape_bg_white_r18)
                    animate_view3.visibility = View.VISIBLE
                    lottie_answer3.visibility = View.VISIBLE
                }
                4 -> {
                    tv_answer_4.setTextColor(resources.getColor(R.color.color_FF6262))
                    tv_answer_4.setBackgroundResource(R.drawable.shape_bg_white_r18)
                    animate_view4.visibility = View.VISIBLE
                    lottie_answer4.visibility = View.VISIBLE
                }
                else -> {}
            }
        }

        //引导页2
        val page2 = GuidePage.newInstance()
        page2!!.setLayoutRes(R.layout.page_idioms_guide2)
        page2.setEverywhereCancelable(false)
        // Tapping the second page's animation records that the guide has been seen and removes the
        // whole guide.
        page2.setOnLayoutInflatedListener { targetView, controller ->
            val animate_view = targetView.findViewById<LottieAnimationView>(R.id.animate_view)
            animate_view.setOnClickListener {
                SPUtils.getInstance().put("isIdiomsGuideFirst", true)
                controller?.remove()
            }
        }

        //添加引导页并显示
        guide.addGuidePage(page1)
        guide.addGuidePage(page2)
        guide.show()
    }

    /**
     * 刷新答案选项
     */
    private fun updateAnswer() {
        // Rebuilds the board for questionNum. Cells are indexed row*4 + column (0-based), matching
        // the 4-column grid. The first idiom runs down the column given by secondPos, and the
        // second runs across the row given by firstPos. Its true flags end up only on the crossing
        // cell.
        tv_answer_1.text = idomsList!![questionNum].answerList!![0]
        tv_answer_2.text = idomsList!![questionNum].answerList!![1]
        tv_answer_3.text = idomsList!![questionNum].answerList!![2]
        tv_answer_4.text = idomsList!![questionNum].answerList!![3]
        val answerList: MutableList<IdiomsQuestionBean> = arrayListOf(
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
            IdiomsQuestionBean("", false),
        )
        //第一个成语竖排，所在列由secondPos决定
        when (idomsList!![questionNum].secondPos) {
            1 -> {
                answerList[0] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![0], idomsList!![questionNum].firstPos == 1)
                answerList[4] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![1], idomsList!![questionNum].firstPos == 2)
                answerList[8] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![2], idomsList!![questionNum].firstPos == 3)
                answerList[12] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![3], idomsList!![questionNum].firstPos == 4)
            }
            2 -> {
                answerList[1] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![0], idomsList!![questionNum].firstPos == 1)
                answerList[5] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![1], idomsList!![questionNum].firstPos == 2)
                answerList[9] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![2], idomsList!![questionNum].firstPos == 3)
                answerList[13] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![3], idomsList!![questionNum].firstPos == 4)
            }
            3 -> {
                answerList[2] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![0], idomsList!![questionNum].firstPos == 1)
                answerList[6] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![1], idomsList!![questionNum].firstPos == 2)
                answerList[10] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![2], idomsList!![questionNum].firstPos == 3)
                answerList[14] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![3], idomsList!![questionNum].firstPos == 4)
            }
            4 -> {
                answerList[3] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![0], idomsList!![questionNum].firstPos == 1)
                answerList[7] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![1], idomsList!![questionNum].firstPos == 2)
                answerList[11] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![2], idomsList!![questionNum].firstPos == 3)
                answerList[15] =
                    IdiomsQuestionBean(idomsList!![questionNum].firstIdiom!![3], idomsList!![questionNum].firstPos == 4)
            }
        }
        //第二个成语横排，所在行由firstPos决定
        when (idomsList!![questionNum].firstPos) {
            1 -> {
                answerList[0] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![0],
                    idomsList!![questionNum].secondPos == 1
                )
                answerList[1] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![1],
                    idomsList!![questionNum].secondPos == 2
                )
                answerList[2] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![2],
                    idomsList!![questionNum].secondPos == 3
                )
                answerList[3] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![3],
                    idomsList!![questionNum].secondPos == 4
                )
            }
            2 -> {
                answerList[4] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![0],
                    idomsList!![questionNum].secondPos == 1
                )
                answerList[5] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![1],
                    idomsList!![questionNum].secondPos == 2
                )
                answerList[6] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![2],
                    idomsList!![questionNum].secondPos == 3
                )
                answerList[7] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![3],
                    idomsList!![questionNum].secondPos == 4
                )
            }
            3 -> {
                answerList[8] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![0],
                    idomsList!![questionNum].secondPos == 1
                )
                answerList[9] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![1],
                    idomsList!![questionNum].secondPos == 2
                )
                answerList[10] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![2],
                    idomsList!![questionNum].secondPos == 3
                )
                answerList[11] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![3],
                    idomsList!![questionNum].secondPos == 4
                )
            }
            4 -> {
                answerList[12] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![0],
                    idomsList!![questionNum].secondPos == 1
                )
                answerList[13] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![1],
                    idomsList!![questionNum].secondPos == 2
                )
                answerList[14] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![2],
                    idomsList!![questionNum].secondPos == 3
                )
                answerList[15] = IdiomsQuestionBean(
                    idomsList!![questionNum].secondIdiom!![3],
                    idomsList!![questionNum].secondPos == 4
                )
            }
        }
        // A new adapter per question ensures no right or wrong marks carry over from the previous
        // one.
        rv_idioms.removeAllViews()
        // answerPos is 1-based. Example: 3 selects answerList[2].
        answrStr = idomsList!![questionNum].answerList!![idomsList!![questionNum].answerPos - 1]
        adapter = IdiomsQuestionAdapter()
        rv_idioms.adapter = adapter
        adapter?.setNewInstance(answerList)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Shows the stored stamina capped at 999 and sets up the hint button for today, then starts
     * the fetch.
     */
    override fun initData() {
        bodyPower = MmkvUtil.getInt("BodyPower", 100)
        if (bodyPower > 999) {
            tv_power.text = "体力:999"
        } else {
            tv_power.text = "体力:$bodyPower"
        }
        iv_red_packet.visibility = View.INVISIBLE
        iv_red_packet_notag.visibility = View.VISIBLE
        iv_title.setImageResource(R.mipmap.icon_idioms_title)
        // When DateUtils.isNotDay returns true for now against the stored hint time, the time is
        // renewed and the hint count resets to 0. Otherwise the button is hidden once three hints
        // have been counted.
        if (DateUtils.isNotDay(System.currentTimeMillis(), MmkvUtil.getLong("idioms_hint_time"))) {
            iv_tip.visibility = View.VISIBLE
            MmkvUtil.set("idioms_hint_time", System.currentTimeMillis())
            MmkvUtil.setInt("idioms_hint", 0)
        } else {
            if (MmkvUtil.getInt("idioms_hint", 0) >= 3) {
                iv_tip.visibility = View.GONE
            } else {
                iv_tip.visibility = View.VISIBLE
            }
        }
        countMap["count"] = 5
        // Rank data and questions arrive asynchronously. Until then idomsList and answrStr stay
        // null.
        getOfficialAwardInfoOld()

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The back button and the back key share backFinish, so both leave the same way.
        iv_back.setOnClickListener { backFinish() }
        RxUtils.doubleClick(tv_power_add, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@IdiomsGameActivity, "add_power")
                // Rereads the stored stamina, since addPower stores values above 999. At 1000 or
                // more, and without a network connection, nothing is added.
                bodyPower = MmkvUtil.getInt("BodyPower", 100)
                if (bodyPower >= 1000) {
                    Toast.makeText(this@IdiomsGameActivity, "体力已达上限", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!isInternetAvailable()) {
                    Toast.makeText(this@IdiomsGameActivity, "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
                    return
                }
                addPower()
            }
        })
        // Opens the rank reward dialog with officialList, which is still null if rank data has not
        // arrived.
        RxUtils.doubleClick(iv_fenglu, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(this@IdiomsGameActivity, "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
                    return
                }
                val dialog = IdiomsAnswerRewardDialog(this@IdiomsGameActivity, officialList)
                if (!isFinishing) {
                    dialog.show()
                }
            }
        })
        // Each option area needs a network connection, then passes its own label to clickAnswer
        // for judging by text.
        RxUtils.doubleClick(rl_animate_view1, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(this@IdiomsGameActivity, "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
                    return
                }
                clickAnswer(tv_answer_1)
            }
        })
        RxUtils.doubleClick(rl_animate_view2, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(this@IdiomsGameActivity, "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
                    return
                }
                clickAnswer(tv_answer_2)
            }
        })
        RxUtils.doubleClick(rl_animate_view3, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(this@IdiomsGameActivity, "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
                    return
                }
                clickAnswer(tv_answer_3)
            }
        })
        RxUtils.doubleClick(rl_animate_view4, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(this@IdiomsGameActivity, "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
                    return
                }
                clickAnswer(tv_answer_4)
            }
        })
        // Hint allowance per period. A tap that starts a new period resets the count to 0 and
        // reveals without counting. Within a period, taps raising the count to 1 or 2 reveal, and
        // the tap reaching 3 reveals and hides the button. Later taps only keep the button hidden.
        RxUtils.doubleClick(iv_tip, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    Toast.makeText(this@IdiomsGameActivity, "网络连接异常，请检查网络连接状态！", Toast.LENGTH_SHORT).show()
                    return
                }
                MobclickAgent.onEvent(this@IdiomsGameActivity, "see_tishi")
                if (DateUtils.isNotDay(
                        System.currentTimeMillis(),
                        MmkvUtil.getLong("idioms_hint_time")
                    )
                ) {
                    MmkvUtil.set("idioms_hint_time", System.currentTimeMillis())
                    MmkvUtil.setInt("idioms_hint", 0)
                    iv_tip.visibility = View.VISIBLE
                    // Clearing the grid's marks first stops a wrong mark from staying next to the
                    // revealed answer.
                    adapter?.setEmpty()
                    answerHint()
                } else {
                    val clickCount = MmkvUtil.getInt("idioms_hint", 0) + 1
                    MmkvUtil.setInt("idioms_hint", clickCount)
                    if (clickCount < 3) {
                        iv_tip.visibility = View.VISIBLE
                        adapter?.setEmpty()
                        answerHint()
                    } else if (clickCount == 3) {
                        iv_tip.visibility = View.GONE
                        adapter?.setEmpty()
                        answerHint()
                    } else {
                        iv_tip.visibility = View.GONE
                    }
                }
            }
        })
        // Four spans turn the 16 cells from updateAnswer into a 4x4 board.
        rv_idioms.layoutManager = GridLayoutManager(this, 4)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_idioms
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // super is not called, so the platform's default back action is not started here and
        // backFinish alone decides whether to leave. Every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backFinish()
            return false
        }
        return super.onKeyDown(keyCode, event)

    }

    override fun onDestroy() {
        // Cancels the fetch coroutine so its result is not applied to views after destroy.
        officialJob?.cancel()
        super.onDestroy()
    }

    override fun startObserve() {
        // Renders rank data posted by the view model in the same way as the direct fetch: header
        // texts, stored score and character image.
        mViewModel.awardInfo.observe(this) {
            if (it != null) {
                officialList =it.officialInfo
                lastScore = it.lastUpScore
                currScore = it.currScore
                tv_current_title.text = it.officialName
                tv_stage.text = "第${it.currScore + 1}关"
                MmkvUtil.setInt("Idioms_score", it.currScore)
                // Same threshold as the fetch path: 1000 or more shows the top-rank text instead
                // of the remaining-stages hint.
                if(it.currScore>=1000){
                    tv_next_title.text = "恭喜您已到最高官位"
                }else {
                    SpanUtils.with(tv_next_title).append("再过").append(it.lastUpScore.toString())
                        .append("关可升").append(it.nextOfficialName.toString())
                        .setForegroundColor(Color.parseColor("#DD5657")).create()
                }

                when (it.officialLevel) {
                    1 -> {
                        iv_npc.setImageResource(R.mipmap.icon_level1_idioms)
                    }
                    2 -> {
                        iv_npc.setImageResource(R.mipmap.icon_level2_idioms)
                    }
                    3 -> {
                        iv_npc.setImageResource(R.mipmap.icon_level3_idioms)
                    }
                    4 -> {
                        iv_npc.setImageResource(R.mipmap.icon_level4_idioms)
                    }
                    5 -> {
                        iv_npc.setImageResource(R.mipmap.icon_level5_idioms)
                    }
                    6 -> {
                        iv_npc.setImageResource(R.mipmap.icon_level6_idioms)
                    }
                    7 -> {
                        iv_npc.setImageResource(R.mipmap.icon_level7_idioms)
                    }
                    8 -> {
                        iv_npc.setImageResource(R.mipmap.icon_level8_idioms)
                    }
                    else -> {}
                }
            }

        }
        // A new question list replaces the old one without resetting questionNum, so it is read
        // from the current position.
        mViewModel.questions.observe(this){
            if (it!=null){
                idomsList = it
                if (null != idomsList && idomsList!!.isNotEmpty() && questionNum < totalQuestionsTimes) {
                    showGuide()
                    updateAnswer()
                }
            }
        }

        // Handles the award result. Marks and hints are cleared for any result, including null.
        // Only redPacketType 28, the type getFiveReward sends, adds 5 to the stored
        // Idioms_Integral, posts "getIdiomsSuccess" and raises the stored score by one.
        mViewModel.newUserData.observe(this) {
            adapter?.setEmpty()
            answerRevert()
            if (it?.redPacketType == 28) {
                MmkvUtil.setInt(
                    "Idioms_Integral",
                    MmkvUtil.getInt("Idioms_Integral", 0) + 5
                )
                EventBus.getDefault().post(MessageEvent(null, "getIdiomsSuccess"))
                MmkvUtil.setInt("Idioms_score", MmkvUtil.getInt("Idioms_score", 0) + 1)
                // Example: a stored score of 9 becomes 10, so the rank-up dialog is shown and the
                // screen stays open. A stored score of 11 becomes 12, and the activity finishes.
                when (MmkvUtil.getInt("Idioms_score", 0)) {
                    1, 10, 50,100, 300,600,1000 -> {
                        try {
                            val dialog = IdiomsShengGuanSuccessDialog(this)
                            if (!isFinishing) {
                                dialog.show()
                            }
                        } catch (e: Exception) {
                        }
                    }
                    else -> {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Resolves the view model through Koin, with no qualifier and no parameters.
     */
    override fun initVM(): OfficialAwardViewModel? =
        getViewModel(OfficialAwardViewModel::class, null, null)
}
