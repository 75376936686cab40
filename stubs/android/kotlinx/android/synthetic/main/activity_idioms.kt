// Stands in for the kotlin-android-extensions plugin's generated properties of layout activity_idioms
// (the plugin stops at Kotlin 1.7): one property per view IdiomsGameActivity uses, looked up by id.
package kotlinx.android.synthetic.main.activity_idioms

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yk.powersave.safeheart.R

/**
 * Each read here runs findViewById anew. The plugin's code for an Activity caches the found views
 * in a map and looks each id up only once.
 */
val Activity.tv_power: TextView get() = findViewById(R.id.tv_power)
val Activity.tv_power_add: View get() = findViewById(R.id.tv_power_add)
val Activity.iv_back: View get() = findViewById(R.id.iv_back)
val Activity.iv_title: ImageView get() = findViewById(R.id.iv_title)
val Activity.iv_fenglu: View get() = findViewById(R.id.iv_fenglu)
val Activity.iv_red_packet: View get() = findViewById(R.id.iv_red_packet)
val Activity.iv_red_packet_notag: View get() = findViewById(R.id.iv_red_packet_notag)
val Activity.iv_npc: ImageView get() = findViewById(R.id.iv_npc)
val Activity.tv_current_title: TextView get() = findViewById(R.id.tv_current_title)
val Activity.tv_stage: TextView get() = findViewById(R.id.tv_stage)
val Activity.tv_next_title: TextView get() = findViewById(R.id.tv_next_title)
val Activity.tv_cursor: TextView get() = findViewById(R.id.tv_cursor)
val Activity.progressBar_question: ProgressBar get() = findViewById(R.id.progressBar_question)
val Activity.rv_idioms: RecyclerView get() = findViewById(R.id.rv_idioms)
val Activity.iv_tip: View get() = findViewById(R.id.iv_tip)
val Activity.rl_animate_view1: View get() = findViewById(R.id.rl_animate_view1)
val Activity.rl_animate_view2: View get() = findViewById(R.id.rl_animate_view2)
val Activity.rl_animate_view3: View get() = findViewById(R.id.rl_animate_view3)
val Activity.rl_animate_view4: View get() = findViewById(R.id.rl_animate_view4)
val Activity.tv_answer_1: TextView get() = findViewById(R.id.tv_answer_1)
val Activity.tv_answer_2: TextView get() = findViewById(R.id.tv_answer_2)
val Activity.tv_answer_3: TextView get() = findViewById(R.id.tv_answer_3)
val Activity.tv_answer_4: TextView get() = findViewById(R.id.tv_answer_4)
val Activity.animate_view1: View get() = findViewById(R.id.animate_view1)
val Activity.animate_view2: View get() = findViewById(R.id.animate_view2)
val Activity.animate_view3: View get() = findViewById(R.id.animate_view3)
val Activity.animate_view4: View get() = findViewById(R.id.animate_view4)
