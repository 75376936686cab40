/*
 * Covers the three web screens. `shownBy` starts a plain activity, calls `WebHelperTT.showWeb`
 * from it and builds `HtmlActivityTT` from the intent that call produced, so the page receives the
 * same extras a real caller sends. With type 0 the page fetches the agreement addresses from
 * `TestServer`, stores them in `MmkvUtil` under their keys and then loads the one asked for. Type
 * 1 loads the address already stored under the key. The rule and common web pages are built from
 * intents made by hand.
 */
package com.yk.powersave.safeheart.mine

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.TestServer
import com.yk.powersave.safeheart.awaitMain
import com.yk.powersave.safeheart.ui.web.ActityRuleActivity
import com.yk.powersave.safeheart.ui.web.CommonWebActivity
import com.yk.powersave.safeheart.ui.web.HtmlActivityTT
import com.yk.powersave.safeheart.ui.web.WebHelperTT
import com.yk.powersave.safeheart.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** HtmlActivityTT (through WebHelperTT.showWeb), ActityRuleActivity and CommonWebActivity. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    @Before
    fun setUp() {
        // Starts the test server so the type-0 address fetch has something to answer it.
        TestServer.start()
    }

    /** WebHelperTT.showWeb from a screen, as SettingActivity and the mine tab call it. */
    private fun shownBy(url: String, title: String, type: Int): HtmlActivityTT {
        // A bare `Activity` is enough as the caller; only the intent it starts is used.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebHelperTT.showWeb(caller, url, title, type)
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(HtmlActivityTT::class.java, intent).setup().get()
    }

    @Test
    fun typeZeroFetchesTheFourAgreementAddressesThenLoadsTheAskedOne() {
        val page = shownBy("privacy_agreement", "隐私政策", 0)
        val web = page.findViewById<WebView>(R.id.webView)
        // Waits until the `WebView` has been given a URL, which here follows the storing of the
        // fetched addresses.
        awaitMain { shadowOf(web).lastLoadedUrl != null }
        val privacy = MmkvUtil.getString("privacy_agreement")!!
        // The four keys are stored as numbered pages 1, 2, 7 and 8 from the server.
        assertTrue(privacy.endsWith("/page/agreement/1.html"))
        assertTrue(MmkvUtil.getString("user_agreement")!!.endsWith("/2.html"))
        assertTrue(MmkvUtil.getString("sdk_list_agreement")!!.endsWith("/7.html"))
        assertTrue(MmkvUtil.getString("detailed_list_agreement")!!.endsWith("/8.html"))
        // The loaded URL equals the stored privacy address, so the url extra acts as a key looked
        // up after the fetch.
        assertEquals(privacy, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun anotherTypeUsesTheStoredAddress() {
        // The address is stored beforehand, so with type 1 the page loads exactly the value held
        // under the key.
        MmkvUtil.set("user_agreement", "http://app-api.example/page/agreement/2.html")
        val page = shownBy("user_agreement", "用户协议", 1)
        assertEquals("http://app-api.example/page/agreement/2.html", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun theRulePageShowsTheRuleOfItsType() {
        val app = RuntimeEnvironment.getApplication()
        // Each `rule_type` extra selects its own string resource, while the title stays the same
        // for all three.
        for ((type, text) in listOf("shake" to R.string.rule_shake, "withdraw" to R.string.rule_withdraw, "hundred" to R.string.rule_hundred)) {
            val intent = Intent(app, ActityRuleActivity::class.java).putExtra("rule_type", type)
            val page = Robolectric.buildActivity(ActityRuleActivity::class.java, intent).setup().get()
            assertEquals("活动规则", page.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals(app.getString(text), page.findViewById<TextView>(R.id.tv_rule_content).text.toString())
        }
    }

    @Test
    fun theCommonWebPageLoadsItsLink() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CommonWebActivity::class.java).putExtra("linkUrl", "http://app-api.example/page/active/1.html")
        val page = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
        // The title is fixed whatever the link, and the `linkUrl` extra is loaded as given into
        // `wv_content`.
        assertEquals("活动", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("http://app-api.example/page/active/1.html", shadowOf(page.findViewById<WebView>(R.id.wv_content)).lastLoadedUrl)
    }
}
