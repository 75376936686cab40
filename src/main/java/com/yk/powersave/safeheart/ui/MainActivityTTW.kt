/*
 * Runs the main screen as a five-tab host: each tab's fragment is created on first use, added to
 * R.id.container, and after that only hidden or shown. A switch always follows one path. It opens
 * one transaction, hides every fragment created so far, resets all tab visuals, sets the
 * status-bar font, adds or shows the target fragment, marks its tab, then commits. The selected
 * flag on each tab's LinearLayout is the shared state that stops a second click on the current
 * tab. A companion LiveData lets other code force the question tab, and a double back press within
 * 2000 ms closes the screen.
 */
package com.yk.powersave.safeheart.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.gyf.immersionbar.ImmersionBar

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.ui.battery.ZHHomeFragmentNew
import com.yk.powersave.safeheart.ui.home.HomeFragment
import com.yk.powersave.safeheart.ui.mine.AuditMineFragment
import com.yk.powersave.safeheart.ui.mine.MineFragmentTTW
import com.yk.powersave.safeheart.ui.phonecool.ZHPhoneCoolingFragment
import com.yk.powersave.safeheart.ui.question.QuestionFragment
import com.yk.powersave.safeheart.util.MmkvUtil

class MainActivityTTW : TTWBaseActivity() {

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * passes the 2000 ms check and shows the toast rather than finishing.
     */
    private var firstTime: Long = 0

    /**
     * Each fragment field stays null until its tab is first opened. After that the same instance
     * is reused, so its state survives tab switches.
     */
    private var homeFragment: HomeFragment? = null
    private var homeFragmentNew: ZHHomeFragmentNew? = null
    private var phoneCoolingFragment: ZHPhoneCoolingFragment? = null
    private var mineFragment: Fragment? = null
    private var questionFragment:QuestionFragment?=null

    val handler = Handler()


    /**
     * Hides every fragment created so far, skipping null fields, so it is safe to call before any
     * tab has been opened. The caller then shows exactly one fragment in the same transaction.
     */
    private fun hideFragment(tran: FragmentTransaction) {
        homeFragmentNew?.let { tran.hide(it) }
        mineFragment?.let { tran.hide(it) }
        homeFragment?.let { tran.hide(it) }
        questionFragment?.let { tran.hide(it) }
        phoneCoolingFragment?.let { tran.hide(it)}
    }

    /**
     * Sets up the start screen. Tab one's row is set GONE, tab two gets the selected colour and
     * icon, and ZHHomeFragmentNew is added as the first visible fragment. Only tv_two is marked
     * selected here, not ll_two, so the ll_two click guard does not block the first tap. That tap
     * takes the show branch because homeFragmentNew already exists.
     */
    private fun setDefaultFragment() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        val transaction = supportFragmentManager.beginTransaction()
        findViewById<LinearLayout>(R.id.ll_one).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_two).visibility = View.VISIBLE
        if (homeFragmentNew == null) {
            homeFragmentNew = ZHHomeFragmentNew()
        }
        findViewById<TextView>(R.id.tv_two).setTextColor(
            resources
                .getColor(R.color.color_main_selector)
        )
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.drawable.main_tab_main_select)
        findViewById<TextView>(R.id.tv_two).isSelected = true
        transaction.add(R.id.container, homeFragmentNew!!)
        transaction.commit()
    }

    //恢复默认状态
    private fun updateDefault() {
        // Returns all five tabs to the unselected state before a handler marks one as selected
        // again. Without this, the previous tab would keep its highlight and its isSelected flag,
        // and its guard would then ignore the next tap.
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<TextView>(R.id.tv_one).setTextColor(
            resources.getColor(R.color.color_main_default)
        )
        findViewById<TextView>(R.id.tv_two).setTextColor(
            resources.getColor(R.color.color_main_default)
        )
        findViewById<TextView>(R.id.tv_five).setTextColor(
            resources.getColor(R.color.color_main_default)
        )
        findViewById<TextView>(R.id.tv_four).setTextColor(
            resources.getColor(R.color.color_main_default)
        )
        findViewById<TextView>(R.id.tv_three).setTextColor(
            resources.getColor(R.color.color_main_default)
        )



        findViewById<ImageView>(R.id.iv_one).setImageResource(R.drawable.main_tab_main_default)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.drawable.main_tab_main_default)
        findViewById<ImageView>(R.id.iv_five).setImageResource(R.drawable.main_tab_mine_default)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.drawable.icon_tab_3)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.drawable.main_tab_questions_default)
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaultFragment()
        // The five click handlers follow the same pattern and differ only in the fragment, icon
        // and status-bar font. Keep the order: hideFragment and updateDefault must run before the
        // target tab is marked, because updateDefault clears every isSelected flag.
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            // Tapping the tab that is already current does nothing, which avoids an empty
            // transaction and repeated status-bar setup.
            if (findViewById<LinearLayout>(R.id.ll_one).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
            // On the first visit the fragment is created and added, which also makes it visible.
            // On later visits it is only shown, because adding the same instance twice would fail.
            if (homeFragment == null) {
                homeFragment = HomeFragment()
                transaction.add(R.id.container, homeFragment!!)
            } else {
                transaction.show(homeFragment!!)
            }
            findViewById<TextView>(R.id.tv_one).setTextColor(
                resources.getColor(R.color.color_main_selector)
            )
            findViewById<ImageView>(R.id.iv_one).setImageResource(R.drawable.main_tab_main_select)
            findViewById<LinearLayout>(R.id.ll_one).isSelected = true
            transaction.commit()
        }
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_two).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
            if (homeFragmentNew == null) {
                homeFragmentNew = ZHHomeFragmentNew()
                transaction.add(R.id.container, homeFragmentNew!!)
            } else {
                transaction.show(homeFragmentNew!!)
            }
            findViewById<TextView>(R.id.tv_two).setTextColor(
                resources.getColor(R.color.color_main_selector)
            )
            findViewById<ImageView>(R.id.iv_two).setImageResource(R.drawable.main_tab_main_select)
            findViewById<LinearLayout>(R.id.ll_two).isSelected = true
            transaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_three).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            // Tabs three to five use dark status-bar text, while tabs one and two use light text.
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
            if (phoneCoolingFragment == null) {
                phoneCoolingFragment = ZHPhoneCoolingFragment()
                transaction.add(R.id.container, phoneCoolingFragment!!)
            } else {
                transaction.show(phoneCoolingFragment!!)
            }
            findViewById<TextView>(R.id.tv_three).setTextColor(
                resources.getColor(R.color.color_main_selector)
            )

            findViewById<ImageView>(R.id.iv_three).setImageResource(R.drawable.icon_tab_3_select)
            findViewById<LinearLayout>(R.id.ll_three).isSelected = true
            transaction.commit()
        }
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_four).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
            if (questionFragment == null) {
                questionFragment = QuestionFragment()
                transaction.add(R.id.container, questionFragment!!)
            } else {
                transaction.show(questionFragment!!)
            }
            findViewById<TextView>(R.id.tv_four).setTextColor(
                resources.getColor(R.color.color_main_selector)
            )
            findViewById<ImageView>(R.id.iv_four).setImageResource(R.drawable.main_tab_questions_select)
            findViewById<LinearLayout>(R.id.ll_four).isSelected = true
            transaction.commit()
        }
        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_five).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
            if (mineFragment == null) {
                mineFragment = MineFragmentTTW()
                // mineFragment ends up holding an AuditMineFragment, and that is the instance
                // added and later shown for tab five.
                mineFragment = AuditMineFragment()
                transaction.add(R.id.container, mineFragment!!)
            } else {
                transaction.show(mineFragment!!)
            }
            findViewById<TextView>(R.id.tv_five).setTextColor(
                resources.getColor(R.color.color_main_selector)
            )
            findViewById<ImageView>(R.id.iv_five).setImageResource(R.drawable.main_tab_mine_select)
            findViewById<LinearLayout>(R.id.ll_five).isSelected = true
            transaction.commit()
        }


        // Does the same work as the tab-four click. Any value set on goToQuestionFragment switches
        // to the question tab, and the string itself is never read. Because the activity is the
        // lifecycle owner, the switch runs only while the activity is started, and a value set
        // earlier is delivered when observation begins.
        goToQuestionFragment.observe(this, Observer {

            if (findViewById<LinearLayout>(R.id.ll_four).isSelected) {
                return@Observer
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
            if (questionFragment == null) {
                questionFragment = QuestionFragment()
                transaction.add(R.id.container, questionFragment!!)
            } else {
                transaction.show(questionFragment!!)
            }
            findViewById<TextView>(R.id.tv_four).setTextColor(
                resources.getColor(R.color.color_main_selector)
            )
            findViewById<ImageView>(R.id.iv_four).setImageResource(R.drawable.main_tab_questions_select)
            findViewById<LinearLayout>(R.id.ll_four).isSelected = true
            transaction.commit()
        })

    }

    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // For example, a press at time t shows the toast and stores t. A press at t+1500 finishes
        // the activity, while a press at t+2500 shows the toast again and restarts the window.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
        } else {
            finish()
        }

    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // When the stored flag is true, the home fragment is asked to show its interstitial. This
        // is skipped while homeFragment is still null, meaning tab one has never been opened.
        if(MmkvUtil.getBoolean("isActivityBack")){
            homeFragment?.showInterstitialBack()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Super is not called, so nothing is written to outState. On re-creation, setDefaultFragment
     * therefore starts from empty fragment fields.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    companion object {

        /**
         * Held in the companion, so it is shared by every instance of this activity and can be set
         * from anywhere.
         */
        val goToQuestionFragment:MutableLiveData<String> = MutableLiveData<String>()

    }


}
