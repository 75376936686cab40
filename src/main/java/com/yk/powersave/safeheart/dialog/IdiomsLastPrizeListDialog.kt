/*
 * Shows a rank list in a vertical RecyclerView, with the points view and the reward text hidden.
 * init builds the adapter, asks the fragment's QuestionViewModel to load ranks with rankType 1,
 * and creates an observer that replaces the adapter's data. onStart attaches that observer to
 * rankList with the fragment as lifecycle owner, and onStop removes it, so the list updates only
 * while the dialog is started. The fragment's mViewModel must be a QuestionViewModel, or each cast
 * throws.
 */
package com.yk.powersave.safeheart.dialog

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.adapter.QuestionRankNoTagAdapter
import com.yk.powersave.safeheart.bean.QuestionRank
import com.yk.powersave.safeheart.ui.question.QuestionFragment
import com.yk.powersave.safeheart.viewmodel.QuestionViewModel

//排行榜
class IdiomsLastPrizeListDialog(val questionFragment: QuestionFragment) :
    BaseDialog(questionFragment.requireActivity(), R.layout.dialog_idioms_last_prize_list) {

    private var questionPankAdapter: QuestionRankNoTagAdapter? = null

    /**
     * lateinit, so onStart depends on init having assigned it first. Observing before that would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var rankObserver: Observer<List<QuestionRank>>

    override fun init() {
        setCanceledOnTouchOutside(true);//设置弹窗外是否可点
        setCancelable(true)//是否可以按“返回键”消失
        findViewById<View>(R.id.view_jifen).visibility = View.GONE
        findViewById<TextView>(R.id.tv_question_reward).visibility = View.GONE

        var linearLayoutManager = LinearLayoutManager(questionFragment.requireActivity())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = linearLayoutManager
        questionPankAdapter = QuestionRankNoTagAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = questionPankAdapter
        // The request map keeps insertion order, and rankType is its only entry.
        val mMap: MutableMap<String, Any> = LinkedHashMap()
        mMap["rankType"]=1
        (questionFragment.mViewModel as QuestionViewModel).loadRankList(mMap)
        rankObserver = object : Observer<List<QuestionRank>> {
                // The observer follows the fragment's lifecycle; it is added when this dialog
                // starts (init runs before that) and removed when it stops.
                override fun onChanged(it: List<QuestionRank>) {
                    // The delivered list is cast to MutableList and handed to the adapter as its
                    // whole new data set, replacing earlier rows.
                    questionPankAdapter?.setNewInstance(it as MutableList<QuestionRank>)
                }
            }
    }

    override fun onStart() {
        super.onStart()
        (questionFragment.mViewModel as QuestionViewModel).rankList
            .observe(questionFragment, rankObserver)
    }

    override fun onStop() {
        (questionFragment.mViewModel as QuestionViewModel).rankList
            .removeObserver(rankObserver)
        super.onStop()
    }

    override fun setWidthScale(): Float {
        return 0.9f
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }
}
