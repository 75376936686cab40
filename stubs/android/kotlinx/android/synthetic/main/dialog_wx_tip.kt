// Stands in for the kotlin-android-extensions plugin's generated properties of layout dialog_wx_tip
// (the plugin stops at Kotlin 1.7): one property per view WxTipDialog uses, looked up by id.
package kotlinx.android.synthetic.main.dialog_wx_tip

import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import com.yk.powersave.safeheart.R

val Dialog.iv_close: ImageView get() = findViewById(R.id.iv_close)
val Dialog.tv_know: TextView get() = findViewById(R.id.tv_know)
