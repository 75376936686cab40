// Stands in for the kotlin-android-extensions plugin's generated properties of layout dialog_withdrawal_limit
// (the plugin stops at Kotlin 1.7): one property per view WithdrawalLimitDialog uses, looked up by id.
package kotlinx.android.synthetic.main.dialog_withdrawal_limit

import android.app.Dialog
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yk.powersave.safeheart.R

val Dialog.fl_g_a: FrameLayout get() = findViewById(R.id.fl_g_a)
val Dialog.im_close: ImageView get() = findViewById(R.id.im_close)
val Dialog.tv_commit: TextView get() = findViewById(R.id.tv_commit)
