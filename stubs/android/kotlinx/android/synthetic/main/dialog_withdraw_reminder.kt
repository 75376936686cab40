// Stands in for the kotlin-android-extensions plugin's generated properties of layout dialog_withdraw_reminder
// (the plugin stops at Kotlin 1.7): one property per view WithdrawReminderDialog uses, looked up by id.
package kotlinx.android.synthetic.main.dialog_withdraw_reminder

import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import com.yk.powersave.safeheart.R

val Dialog.iv_close: ImageView get() = findViewById(R.id.iv_close)
val Dialog.btn_tx: TextView get() = findViewById(R.id.btn_tx)
