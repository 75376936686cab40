/*
 * Runs a timed fill-in-the-idiom challenge. The view model loads a list of questions (requested
 * with a count of 21) into a field through the observer. Each question shows four character slots,
 * one of them blank, and two buttons holding the right answer and a wrong one. One counter serves
 * both as the index of the current question and as the progress shown. A correct answer advances
 * to the next question after a cheer animation or a delay. A wrong answer pauses the timer and
 * opens a dialog, and the round ends when the countdown finishes or the last question is passed.
 * Attempts are limited per day and stored in RiskPrefs; initChallenge resets the screen to its
 * idle state and is called before every refetch.
 */
package com.yk.powersave.safeheart.ui.home

import com.yk.powersave.safeheart.R
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.yk.powersave.safeheart.bean.BecomeLiterateTreasureBean
import com.yk.powersave.safeheart.dialog.BecomeLiterateTreasureDialog
import com.yk.powersave.safeheart.dialog.TimeOutDialog
import com.yk.powersave.safeheart.dialog.WrongAnswerDialog
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSActivity
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.yk.powersave.safeheart.util.isInternetAvailable
import com.yk.powersave.safeheart.viewmodel.BecomeLiterateTreasureViewModel

import kotlinx.android.synthetic.main.activity_become_literate_treasure.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import lib.common.data.local.prefs.RiskPrefs

import countdown.timer.support.CountDownCallback
import countdown.timer.support.CountDownHelper

import org.jetbrains.anko.backgroundResource
import org.koin.androidx.viewmodel.ext.android.getViewModel

import kotlin.random.Random

class BecomeLiterateTreasureActivity : TTWBaseVMCSActivity<BecomeLiterateTreasureViewModel>() {

    /**
     * Question list from the view model, indexed by challengedSuccessSum; it stays null until the
     * first non-null emission arrives, and the challenge button refuses to start while it is null
     * or empty.
     */
    private var becomeLiterateTreasureBean: List<BecomeLiterateTreasureBean>? = null
    /**
     * Index of the current question and the number shown on the progress bar; it is raised on a
     * correct answer and also when the player continues after a wrong one.
     */
    private var challengedSuccessSum = 0
    /**
     * Attempts used today, mirrored to RiskPrefs each time a challenge starts so the daily limit
     * survives restarts.
     */
    private var challengedTimes = 0
    /**
     * Request parameters passed to getBecomeLiterateTreasureInfo; initView fills "count" with
     * totalQuestionsTimes.
     */
    private val countMap = mutableMapOf<String, Any>()
    /**
     * True only between pressing the challenge button and the next initChallenge; delayed and
     * animation-driven calls to startChallenge check it so that no new question appears after the
     * round is abandoned.
     */
    private var isChallenging = false

    //倒计时
    private var mTimer = CountDownHelper(120000, 1000)

    override fun initVM(): BecomeLiterateTreasureViewModel = getViewModel()

    override fun setLayoutId(): Int = R.layout.activity_become_literate_treasure

    override fun initData() {

        // Records when the screen was opened; initChallenge compares this stored time with today
        // to decide whether the daily attempt count must be cleared.
        RiskPrefs.setChallengeTime(TimeUtils.getNowMills())
        mViewModel.getBecomeLiterateTreasureInfo(countMap)
    }

    override fun initView(savedInstanceState: Bundle?) {
        //适配刘海状面
        StatusBarUtil.setPaddingSmart(this, become_literate_treasure_rl_top)
        settingProgressBar()
        // Every later request for questions reads this entry, so it must be set before the back
        // button or any round end triggers a refetch.
        countMap["count"] = totalQuestionsTimes

        mTimer.setCallback(object : CountDownCallback {
            override fun onFinish() {
                timeEndChallenge()
            }

            override fun onTick(millisUntilFinished: Long) {
                // The tick reports milliseconds and is shown as whole seconds with integer
                // division, e.g. 119500 ms displays 119.
                become_literate_treasure_chronometer.text =
                    (millisUntilFinished / 1000).toString()
                become_literate_treasure_chronometer.invalidate()
            }

            override fun onCancel() {}
        })

        //返回
        RxUtils.doubleClick(become_literate_treasure_back, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // During a round, back abandons it and fetches a fresh question set instead of
                // leaving; the attempt already counted is not given back.
                if (isChallenging) {
                    initChallenge()
                    mViewModel.getBecomeLiterateTreasureInfo(countMap)
                } else {
                    finish()
                }
            }
        })
        //参加挑战
        RxUtils.doubleClick(become_literate_treasure_challenge, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Both network and a loaded question list are required; otherwise the same
                // network-error toast is shown, even when only the list is missing.
                if (isInternetAvailable() && !becomeLiterateTreasureBean.isNullOrEmpty()) {
                    isChallenging = true
                    // The pre-increment stores the new count, e.g. 2 used before this click
                    // becomes 3 in memory and in prefs.
                    RiskPrefs.setChallengeCount(++challengedTimes)
                    mTimer.start()
                    startChallenge()
                } else {
                    ToastUtils.showShort("网络连接异常，请检查网络连接状态！")
                }
            }
        })

        //选择左边按钮
        RxUtils.doubleClick(become_literate_treasure_left, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Both answer buttons pulse their image and then pass their own label text, so the
                // comparison in editChallenge is by string.
                setAnimatorSet(image_become_literate_treasure_left)
                editChallenge(become_literate_treasure_left.text.toString())
            }
        })

        //选择右边按钮
        RxUtils.doubleClick(become_literate_treasure_right, object : RxUtils.OnEvent {
            override fun onEventClick() {
                setAnimatorSet(image_become_literate_treasure_right)
                editChallenge(become_literate_treasure_right.text.toString())
            }
        })

        // Puts the screen into the idle state and computes the remaining attempts before any click
        // can happen.
        initChallenge()
    }


    @SuppressLint("SetTextI18n")
    private fun initChallenge() {
        isChallenging = false
        challengedSuccessSum = 0
        settingProgressBar()
        mTimer.reset()

        // A stored challenge time from an earlier day clears the saved count, giving a fresh daily
        // allowance.
        if (!TimeUtils.isToday(RiskPrefs.getChallengeTime())) {
            RiskPrefs.setChallengeCount(0)
        }
        challengedTimes = RiskPrefs.getChallengeCount()

        become_literate_treasure_chronometer.visibility = View.GONE
        become_literate_treasure_partake.visibility = View.VISIBLE
        become_literate_treasure_center.visibility = View.GONE
        become_literate_treasure_left.visibility = View.GONE
        become_literate_treasure_right.visibility = View.GONE
        become_literate_treasure_bottom.visibility = View.VISIBLE

        //现在状态
        val remainNum = totalChallengeTimes - challengedTimes
        if (remainNum > 0){
            become_literate_treasure_right_number.text = "今日还剩$remainNum 次挑战机会"
            become_literate_treasure_right_number.visibility = View.VISIBLE
        }else{
            become_literate_treasure_right_number.visibility = View.GONE
        }

        become_literate_treasure_challenge.isEnabled = remainNum > 0
    }

    /**
     * Scales the image up to 1.2x and back on both axes together over 1000 ms.
     */
    private fun setAnimatorSet(view: ImageView) {
        val sx = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.2f, 1.0f)
        val sy = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.2f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(sx, sy)
        animatorSet.duration = 1000
        animatorSet.start()
    }


    @SuppressLint("SetTextI18n")
    private fun settingProgressBar() {

        become_literate_treasure_progress.text = "$challengedSuccessSum /$totalQuestionsTimes"
        become_literate_treasure_progress_bar.max = totalQuestionsTimes
        become_literate_treasure_progress_bar.progress = challengedSuccessSum
    }


    @SuppressLint("SetTextI18n")
    private fun startChallenge() {

        become_literate_treasure_chronometer.visibility = View.VISIBLE
        become_literate_treasure_partake.visibility = View.GONE
        become_literate_treasure_center.visibility = View.VISIBLE
        become_literate_treasure_left.visibility = View.VISIBLE
        become_literate_treasure_right.visibility = View.VISIBLE
        become_literate_treasure_bottom.visibility = View.GONE

        // Clears all slots first, because the previous question may have left text in a slot that
        // is now blank.
        become_literate_treasure_answer1.text = ""
        become_literate_treasure_answer2.text = ""
        become_literate_treasure_answer3.text = ""
        become_literate_treasure_answer4.text = ""

        if (becomeLiterateTreasureBean != null) {
            // position (1 to 4) selects the blank slot, and the others show idiom characters at
            // index position-1. Example: with position 3, slots 1, 2 and 4 get characters 0, 1 and
            // 3, and slot 3 gets the blank background.
            if (becomeLiterateTreasureBean?.get(challengedSuccessSum)?.position == 1) {
                become_literate_treasure_answer1.backgroundResource = R.mipmap.treasure_answer_blank
            } else {
                become_literate_treasure_answer1.text =
                    becomeLiterateTreasureBean?.get(challengedSuccessSum)?.idiom?.get(0)
                become_literate_treasure_answer1.backgroundResource = R.mipmap.treasure_answer_filled
            }
            if (becomeLiterateTreasureBean?.get(challengedSuccessSum)?.position == 2) {
                become_literate_treasure_answer2.backgroundResource = R.mipmap.treasure_answer_blank
            } else {
                become_literate_treasure_answer2.text =
                    becomeLiterateTreasureBean?.get(challengedSuccessSum)?.idiom?.get(1)
                become_literate_treasure_answer2.backgroundResource = R.mipmap.treasure_answer_filled
            }
            if (becomeLiterateTreasureBean?.get(challengedSuccessSum)?.position == 3) {
                become_literate_treasure_answer3.backgroundResource = R.mipmap.treasure_answer_blank
            } else {
                become_literate_treasure_answer3.text =
                    becomeLiterateTreasureBean?.get(challengedSuccessSum)?.idiom?.get(2)
                become_literate_treasure_answer3.backgroundResource = R.mipmap.treasure_answer_filled
            }
            if (becomeLiterateTreasureBean?.get(challengedSuccessSum)?.position == 4) {
                become_literate_treasure_answer4.backgroundResource = R.mipmap.treasure_answer_blank
            } else {
                become_literate_treasure_answer4.text =
                    becomeLiterateTreasureBean?.get(challengedSuccessSum)?.idiom?.get(3)
                become_literate_treasure_answer4.backgroundResource = R.mipmap.treasure_answer_filled
            }

            val answer = becomeLiterateTreasureBean?.get(challengedSuccessSum)?.answer
            val error = becomeLiterateTreasureBean?.get(challengedSuccessSum)?.error
            // Picks a number from 1 to 10. Five of the ten values are even, so the correct answer
            // is equally likely to appear on the left or the right button.
            val math = (1..10).random(Random)
            Log.e("Math.random", math.toString())
            if (math % 2 == 0) {
                become_literate_treasure_left.text = answer
                become_literate_treasure_right.text = error
            } else {
                become_literate_treasure_left.text = error
                become_literate_treasure_right.text = answer
            }
        }
    }

    private fun editChallenge(answer: String) {
        // Hides both buttons at once so a second answer cannot be given for the same question
        // while the result is shown.
        become_literate_treasure_left.visibility = View.GONE
        become_literate_treasure_right.visibility = View.GONE

        // A match is an exact string comparison between the pressed button's label and the
        // question's answer.
        if (answer == becomeLiterateTreasureBean?.get(challengedSuccessSum)?.answer) {
            if (becomeLiterateTreasureBean?.get(challengedSuccessSum)?.position == 1) {
                become_literate_treasure_answer1.text = answer
                become_literate_treasure_answer1.backgroundResource = R.mipmap.treasure_answer_filled
            }
            if (becomeLiterateTreasureBean?.get(challengedSuccessSum)?.position == 2) {
                become_literate_treasure_answer2.text = answer
                become_literate_treasure_answer2.backgroundResource = R.mipmap.treasure_answer_filled
            }
            if (becomeLiterateTreasureBean?.get(challengedSuccessSum)?.position == 3) {
                become_literate_treasure_answer3.text = answer
                become_literate_treasure_answer3.backgroundResource = R.mipmap.treasure_answer_filled
            }
            if (becomeLiterateTreasureBean?.get(challengedSuccessSum)?.position == 4) {
                become_literate_treasure_answer4.text = answer
                become_literate_treasure_answer4.backgroundResource = R.mipmap.treasure_answer_filled
            }
            //答对
            challengedSuccessSum++
            settingProgressBar()

            // At milestones a Lottie cheer plays, and the next question is started by the update
            // listener below rather than by a timer. Because 21 is not a milestone, the final
            // answer always reaches the else branch, which ends the round.
            when (challengedSuccessSum) {
                5 -> {
                    become_literate_treasure_lottie.visibility = View.VISIBLE
                    become_literate_treasure_cheer.visibility = View.VISIBLE
                    become_literate_treasure_lottie.imageAssetsFolder = "slogan1/images"
                    become_literate_treasure_lottie.setAnimation("slogan1/data.json")
                    become_literate_treasure_lottie.playAnimation()
                }
                10 -> {
                    become_literate_treasure_lottie.visibility = View.VISIBLE
                    become_literate_treasure_cheer.visibility = View.VISIBLE

                    become_literate_treasure_lottie.imageAssetsFolder = "slogan2/images"
                    become_literate_treasure_lottie.setAnimation("slogan2/data.json")
                    become_literate_treasure_lottie.playAnimation()
                }
                15 -> {
                    become_literate_treasure_lottie.visibility = View.VISIBLE
                    become_literate_treasure_cheer.visibility = View.VISIBLE

                    become_literate_treasure_lottie.imageAssetsFolder = "slogan3/images"
                    become_literate_treasure_lottie.setAnimation("slogan3/data.json")
                    become_literate_treasure_lottie.playAnimation()
                }
                20 -> {
                    become_literate_treasure_lottie.visibility = View.VISIBLE
                    become_literate_treasure_cheer.visibility = View.VISIBLE

                    become_literate_treasure_lottie.imageAssetsFolder = "slogan4/images"
                    become_literate_treasure_lottie.setAnimation("slogan4/data.json")
                    become_literate_treasure_lottie.playAnimation()
                }
                else -> {
                    // Passing the 21st question resets the screen, shows the success dialog and
                    // requests a new set. The counter is cleared again after initChallenge has
                    // already reset it.
                    if (challengedSuccessSum >= totalQuestionsTimes) {
                        initChallenge()
                        BecomeLiterateTreasureDialog(this).show()
                        mViewModel.getBecomeLiterateTreasureInfo(countMap)
                        challengedSuccessSum = 0
                        settingProgressBar()
                    } else {
                        // Between questions without a milestone, the next question appears after
                        // 2000 ms, unless the round was abandoned or ended in that time.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(2000)
                            if (isChallenging) {
                                startChallenge()
                            }
                        }
                    }
                }
            }

            //添加监听器查看动画进度
            become_literate_treasure_lottie.addAnimatorUpdateListener {
                // When the animation fraction reaches 1, the cheer overlay is hidden and the next
                // question is shown, which completes the milestone path.
                val progress = it.animatedFraction
                Log.e("progress", progress.toString())
                if (progress >= 1.0f) {
                    become_literate_treasure_lottie.visibility = View.GONE
                    become_literate_treasure_cheer.visibility = View.GONE
                    if (isChallenging) {
                        startChallenge()
                    }
                }
            }
        } else {
            // The chosen wrong text goes into the blank slot with the wrong-answer background, so
            // the player can see what was picked.
            if (becomeLiterateTreasureBean?.get(challengedSuccessSum)?.position == 1) {
                become_literate_treasure_answer1.text = answer
                become_literate_treasure_answer1.backgroundResource = R.mipmap.treasure_answer_wrong
            }
            if (becomeLiterateTreasureBean?.get(challengedSuccessSum)?.position == 2) {
                become_literate_treasure_answer2.text = answer
                become_literate_treasure_answer2.backgroundResource = R.mipmap.treasure_answer_wrong
            }
            if (becomeLiterateTreasureBean?.get(challengedSuccessSum)?.position == 3) {
                become_literate_treasure_answer3.text = answer
                become_literate_treasure_answer3.backgroundResource = R.mipmap.treasure_answer_wrong
            }
            if (becomeLiterateTreasureBean?.get(challengedSuccessSum)?.position == 4) {
                become_literate_treasure_answer4.text = answer
                become_literate_treasure_answer4.backgroundResource = R.mipmap.treasure_answer_wrong
            }
            //答错
            mTimer.cancel()

            // The dialog is built from the current question and is null if that question cannot be
            // read, in which case no dialog is shown.
            val wrongAnswerDialog = becomeLiterateTreasureBean?.get(challengedSuccessSum)?.let {
                WrongAnswerDialog(this, it)
            }
            wrongAnswerDialog?.setGiveUpListen(object : WrongAnswerDialog.OnClickListen{
                override fun giveUp() {
                    // If the countdown already ended, timeEndChallenge has handled the round, so
                    // the dialog only closes.
                    if (mTimer.isFinished) {
                        wrongAnswerDialog.dismiss()
                    } else {
                        initChallenge()
                        mViewModel.getBecomeLiterateTreasureInfo(countMap)
                        challengedSuccessSum = 0
                        settingProgressBar()
                        mTimer.reset()
                        wrongAnswerDialog.dismiss()
                    }
                }

                override fun continueChallenge() {
                    if (mTimer.isFinished) {
                        wrongAnswerDialog.dismiss()
                    } else {
                        // Continuing skips the missed question by moving the same counter that
                        // counts progress, e.g. missing question 7 of 21 moves on to question 8
                        // and shows 8 /21.
                        challengedSuccessSum++
                        CoroutineScope(Dispatchers.Main).launch {
                            if (challengedSuccessSum >= totalQuestionsTimes) {
                                initChallenge()
                                BecomeLiterateTreasureDialog(this@BecomeLiterateTreasureActivity).show()
                                mViewModel.getBecomeLiterateTreasureInfo(countMap)
                                challengedSuccessSum = 0
                                settingProgressBar()
                            } else {
                                mTimer.resume()
                                settingProgressBar()
                                startChallenge()
                            }
                            wrongAnswerDialog.dismiss()
                        }
                    }
                }
            })

            // Showing a dialog on a finishing activity is skipped, because the wrong answer can
            // arrive while the screen is closing.
            if (!this.isFinishing){
                wrongAnswerDialog?.show()
            }

        }
    }

    /**
     * Called from the countdown's onFinish. If fewer than 21 questions were passed, the timeout
     * dialog shows the count reached; otherwise the success dialog is shown. In both cases the
     * round is reset and new questions are requested.
     */
    private fun timeEndChallenge() {
        if (totalQuestionsTimes > challengedSuccessSum) {
            TimeOutDialog(this, challengedSuccessSum).show()
        } else {
            BecomeLiterateTreasureDialog(this).show()
        }
        initChallenge()
        mViewModel.getBecomeLiterateTreasureInfo(countMap)
    }

    override fun onDestroy() {
        // Stops the countdown before the activity goes away, so its callbacks do not touch the
        // views of a destroyed screen.
        mTimer.cancel()
        super.onDestroy()
    }

    override fun startObserve() {
        // Null emissions are ignored, so the previously loaded list stays in use until a new one
        // arrives.
        mViewModel.getTreasure().observe(this) {
            if (it != null) {
                becomeLiterateTreasureBean = it
            }
        }
    }

    /**
     * Five attempts per day and 21 questions per round. The cheer milestones at 5, 10, 15 and 20
     * all fall below the question total.
     */
    companion object {
        //总挑战次数
        const val totalChallengeTimes = 5
        //总题数
        const val totalQuestionsTimes = 21
    }
}
