// Stands in for the kotlin-android-extensions plugin's generated properties of layout shake_red_packet_activity
// (the plugin stops at Kotlin 1.7): one property per view ShakeRedPacketActivity uses, looked up by id.
package kotlinx.android.synthetic.main.shake_red_packet_activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import com.airbnb.lottie.LottieAnimationView
import com.yk.powersave.safeheart.R

/**
 * Each read runs findViewById anew, whereas the plugin's generated code caches found views per
 * Activity and looks each id up once.
 */
val Activity.rl_shake_red_packet_top: View get() = findViewById(R.id.rl_shake_red_packet_top)
val Activity.shake_red_packet_back: View get() = findViewById(R.id.shake_red_packet_back)
val Activity.tv_cash_currency_exchange: View get() = findViewById(R.id.tv_cash_currency_exchange)
val Activity.tv_welfare_cash_withdrawal: View get() = findViewById(R.id.tv_welfare_cash_withdrawal)
val Activity.tv_shake_the_cash: View get() = findViewById(R.id.tv_shake_the_cash)
val Activity.tv_activity_rules: View get() = findViewById(R.id.tv_activity_rules)
val Activity.iv_shake_the_cash_open: ImageView get() = findViewById(R.id.iv_shake_the_cash_open)
val Activity.iv_shake_get_it_now: View get() = findViewById(R.id.iv_shake_get_it_now)
val Activity.lottie_shaking_red_packet: LottieAnimationView get() = findViewById(R.id.lottie_shaking_red_packet)
val Activity.vf_shake_red_packet_history: ViewFlipper get() = findViewById(R.id.vf_shake_red_packet_history)
val Activity.progressBar_shake_the_cash: ProgressBar get() = findViewById(R.id.progressBar_shake_the_cash)
val Activity.tv_shake_the_cash_state: TextView get() = findViewById(R.id.tv_shake_the_cash_state)
val Activity.tv_progress_shake_cash_number: TextView get() = findViewById(R.id.tv_progress_shake_cash_number)
