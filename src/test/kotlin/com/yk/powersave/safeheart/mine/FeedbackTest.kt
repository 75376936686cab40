/*
 * Drives the feedback screen with a freshly logged-in user. `fill` types the content and phone
 * into the two fields and taps commit. Each test then reads the activity state, the last toast and
 * what `TestServer` recorded. The success case waits on the main looper until the screen finishes,
 * then looks its unique content up on the server. The refusal cases check that the screen stays
 * open, and the empty-content case also checks that the server's count of feedback is unchanged.
 */
package com.yk.powersave.safeheart.mine

import android.view.View
import android.widget.EditText
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.TestServer
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.closeActivities
import com.yk.powersave.safeheart.lastToast
import com.yk.powersave.safeheart.launch
import com.yk.powersave.safeheart.logInNewUser
import com.yk.powersave.safeheart.ui.mine.FeedbackActivityTTW
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** FeedbackActivityTTW: type, content and phone go to feedback/add.json; the checks before it. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    /**
     * Runs before each test so the screen always has a logged-in user; `closeActivities` in
     * `tearDown` clears what the test opened.
     */
    @Before
    fun setUp() {
        logInNewUser()
    }

    @After
    fun tearDown() = closeActivities()

    private fun fill(activity: FeedbackActivityTTW, content: String, phone: String) {
        activity.findViewById<EditText>(R.id.et_idea).setText(content)
        activity.findViewById<EditText>(R.id.et_phone).setText(phone)
        activity.findViewById<View>(R.id.tv_commit).performClick()
    }

    @Test
    fun feedbackIsSentAndTheScreenCloses() {
        val activity = launch(FeedbackActivityTTW::class.java)
        activity.findViewById<View>(R.id.rb_gz).performClick()
        // Tapping `rb_gz` selects feedback type 3, the type this submission is sent with.
        assertEquals(3, activity.feedbackType)
        // The nanoTime suffix makes the content unique, so the later `contains` check cannot match
        // a row left by another test against the same server.
        val content = "省电页面打不开 " + System.nanoTime()
        // Spaces are added around the content while the server check looks for the bare text, so
        // the screen is expected to trim before sending.
        fill(activity, "  $content  ", "13800138000")
        awaitMain { activity.isFinishing }
        assertEquals("提交成功", lastToast())
        assertTrue(TestServer.start().feedbackContents().contains(content))
    }

    @Test
    fun emptyContentIsRefusedBeforeAnyRequest() {
        val activity = launch(FeedbackActivityTTW::class.java)
        // The count is read before the tap so the final comparison shows that no feedback row was
        // added.
        val before = TestServer.start().feedbackContents().size
        fill(activity, "   ", "13800138000")
        assertEquals("反馈内容或者联系人不能为空", lastToast())
        // The pause and an empty `awaitMain` give any stray request time to land and flush the
        // main looper before the counts are compared.
        Thread.sleep(200)
        awaitMain { true }
        assertFalse(activity.isFinishing)
        assertEquals(before, TestServer.start().feedbackContents().size)
    }

    @Test
    fun aPhoneNumberMustHaveElevenDigits() {
        val activity = launch(FeedbackActivityTTW::class.java)
        // Seven digits, fewer than the eleven required, brings the phone-number toast and no
        // submission.
        fill(activity, "建议增加夜间模式", "1380013")
        assertEquals("请输入正确的手机号码", lastToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun contentStopsAtTwoHundredCharactersWithAWarning() {
        val activity = launch(FeedbackActivityTTW::class.java)
        val idea = activity.findViewById<EditText>(R.id.et_idea)
        // 250 characters go in and 200 stay, so the field caps input at 200 and shows the limit
        // toast.
        idea.setText("电".repeat(250))
        assertEquals(200, idea.text.length)
        assertEquals("已达到最大输入限制", lastToast())
    }
}
