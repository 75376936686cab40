// Stands in for the kotlin-android-extensions plugin's generated properties of layout dialog_wrong_answer
// (the plugin stops at Kotlin 1.7): one property per view WrongAnswerDialog uses, looked up by id.
package kotlinx.android.synthetic.main.dialog_wrong_answer

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.yk.powersave.safeheart.R

val Dialog.dialog_wrong_answer_answer1: TextView get() = findViewById(R.id.dialog_wrong_answer_answer1)
val Dialog.dialog_wrong_answer_answer2: TextView get() = findViewById(R.id.dialog_wrong_answer_answer2)
val Dialog.dialog_wrong_answer_answer3: TextView get() = findViewById(R.id.dialog_wrong_answer_answer3)
val Dialog.dialog_wrong_answer_answer4: TextView get() = findViewById(R.id.dialog_wrong_answer_answer4)
val Dialog.dialog_wrong_answer_interpretation_content: TextView get() = findViewById(R.id.dialog_wrong_answer_interpretation_content)
val Dialog.dialog_wrong_answer_give_up: View get() = findViewById(R.id.dialog_wrong_answer_give_up)
val Dialog.dialog_wrong_answer_continue: View get() = findViewById(R.id.dialog_wrong_answer_continue)
