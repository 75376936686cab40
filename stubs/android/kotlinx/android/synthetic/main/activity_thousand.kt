// Stands in for the kotlin-android-extensions plugin's generated properties of layout activity_thousand
// (the plugin stops at Kotlin 1.7): one property per view ThousandActivity uses, looked up by id.
package kotlinx.android.synthetic.main.activity_thousand

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.view.danmu.BarrageView

val Activity.ll_info: View get() = findViewById(R.id.ll_info)
val Activity.iv_back: View get() = findViewById(R.id.iv_back)
val Activity.tv_rules: View get() = findViewById(R.id.tv_rules)
val Activity.rc_day: RecyclerView get() = findViewById(R.id.rc_day)
val Activity.tv_draw: TextView get() = findViewById(R.id.tv_draw)
val Activity.tv_number: TextView get() = findViewById(R.id.tv_number)
val Activity.pb_progress: ProgressBar get() = findViewById(R.id.pb_progress)
val Activity.ll_hide_task: View get() = findViewById(R.id.ll_hide_task)
val Activity.pb_checkindays: ProgressBar get() = findViewById(R.id.pb_checkindays)
val Activity.pb_checkindays_number: TextView get() = findViewById(R.id.pb_checkindays_number)
val Activity.im_checkindays_state: View get() = findViewById(R.id.im_checkindays_state)
val Activity.barrageview: BarrageView get() = findViewById(R.id.barrageview)
