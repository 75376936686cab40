// Stands in for the kotlin-android-extensions plugin's generated properties of layout activity_become_literate_treasure
// (the plugin stops at Kotlin 1.7): one property per view BecomeLiterateTreasureActivity uses, looked up by id.
package kotlinx.android.synthetic.main.activity_become_literate_treasure

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.yk.powersave.safeheart.R

/**
 * Every read calls findViewById again and keeps nothing. The plugin's generated code for an
 * Activity caches each found view in a per-activity map, so only its first read does the lookup.
 */
val Activity.become_literate_treasure_rl_top: View get() = findViewById(R.id.become_literate_treasure_rl_top)
val Activity.become_literate_treasure_back: View get() = findViewById(R.id.become_literate_treasure_back)
val Activity.become_literate_treasure_challenge: View get() = findViewById(R.id.become_literate_treasure_challenge)
val Activity.become_literate_treasure_chronometer: TextView get() = findViewById(R.id.become_literate_treasure_chronometer)
val Activity.become_literate_treasure_partake: View get() = findViewById(R.id.become_literate_treasure_partake)
val Activity.become_literate_treasure_center: View get() = findViewById(R.id.become_literate_treasure_center)
val Activity.become_literate_treasure_bottom: View get() = findViewById(R.id.become_literate_treasure_bottom)
val Activity.become_literate_treasure_cheer: View get() = findViewById(R.id.become_literate_treasure_cheer)
val Activity.become_literate_treasure_left: TextView get() = findViewById(R.id.become_literate_treasure_left)
val Activity.become_literate_treasure_right: TextView get() = findViewById(R.id.become_literate_treasure_right)
val Activity.become_literate_treasure_right_number: TextView get() = findViewById(R.id.become_literate_treasure_right_number)
val Activity.become_literate_treasure_progress: TextView get() = findViewById(R.id.become_literate_treasure_progress)
val Activity.become_literate_treasure_progress_bar: ProgressBar get() = findViewById(R.id.become_literate_treasure_progress_bar)
val Activity.become_literate_treasure_answer1: TextView get() = findViewById(R.id.become_literate_treasure_answer1)
val Activity.become_literate_treasure_answer2: TextView get() = findViewById(R.id.become_literate_treasure_answer2)
val Activity.become_literate_treasure_answer3: TextView get() = findViewById(R.id.become_literate_treasure_answer3)
val Activity.become_literate_treasure_answer4: TextView get() = findViewById(R.id.become_literate_treasure_answer4)
val Activity.become_literate_treasure_lottie: LottieAnimationView get() = findViewById(R.id.become_literate_treasure_lottie)
val Activity.image_become_literate_treasure_left: ImageView get() = findViewById(R.id.image_become_literate_treasure_left)
val Activity.image_become_literate_treasure_right: ImageView get() = findViewById(R.id.image_become_literate_treasure_right)
