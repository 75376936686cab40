/*
 * Launch screen that first stores the agreement page addresses. It then continues at once when
 * consent was recorded earlier, or shows AgreementDialog and waits; cancelling the dialog finishes
 * the activity. next() sends a map of device identifiers to the view model's token request and
 * posts a task that opens MainActivityTTW three seconds later. The token and risk value arrive
 * through the tokenData observer and are stored independently of that timer. onDestroy removes the
 * pending task.
 */
package com.yk.powersave.safeheart.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.Observer
import class_.class_.abstract_.deviceinfo.DeviceInfo
import app.device.common.deviceinfo.XMD5Utils
import app.oaid.OaidCallback
import app.device.common.oaid.fetchOaid
import app.risk.AgreementPrefs
import app.risk.RiskStore
import com.talrevo.base.yuts.YMmkvUtils
import com.talrevo.base.ybuts.DeviceUtils
import com.talrevo.base.ybuts.ThreadUtils
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.app.TTWMyApplication
import com.yk.powersave.safeheart.ui.MainActivityTTW
import com.yk.powersave.safeheart.ui.base.TTWBaseVMCSActivity
import com.yk.powersave.safeheart.util.MmkvUtil
import com.blankj.utilcode.util.SPUtils
import com.yk.powersave.safeheart.viewmodel.SplashViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SplashActivityZs : TTWBaseVMCSActivity<SplashViewModel>() {
    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and mGoMainTask runs there.
     */
    private val mHandler = Handler()
    /**
     * Read from the launching intent in next(), defaulting to 0, and forwarded unchanged as the
     * "index" extra.
     */
    private var index = 0
    private fun getAgreementList() {
        // Runs before the consent check on every launch and overwrites the values under keys that
        // AgreementDialog.Helper also passes to WebHelperTT.
        MmkvUtil.set("privacy_agreement", "https://h5.protocol.example/protocol-config/axsdw/ec0b164415c64e21809b51c91c8312be.html")
        MmkvUtil.set("user_agreement", "https://h5.protocol.example/protocol-config/axsdw/5b4bf92419c249c8b6d07aaa7be51839.html")
        MmkvUtil.set("sdk_list_agreement", "https://h5.protocol.example/protocol-config/comm/422d7ea39afe448898c771c2d5652ef5.html")
        MmkvUtil.set("detailed_list_agreement", "https://h5.protocol.example/protocol-config/comm/30e43258fc7541edb9b37721a28d9364.html")
    }

    private val mGoMainTask = Runnable { toHome() }

    private fun getToken() {
        val hashMap = LinkedHashMap<String, Any>()
        fetchOaid(object : OaidCallback {
            override fun oaid(oaid: String) {
                hashMap["oaid"] = oaid
                // Besides filling the map, the callback caches the OAID in YMmkvUtils under a
                // fixed key.
                YMmkvUtils.set("rT8gVjhtUHNr2pvVPRmDqQ==", oaid)
            }
        })

        hashMap.put("appSource", "axsdw")

        // Both keys carry the same unique device id; only "did" is lowercased.
        hashMap.put("WxUnionid", DeviceUtils.getUniqueDeviceId())

        hashMap.put("did", DeviceUtils.getUniqueDeviceId().toLowerCase())

        // The user agent can only be read from a WebView on the main thread
        ThreadUtils.runOnUiThread(Runnable {
            val webView = WebView(TTWMyApplication.CONTEXT)
            val get_uerAgent = webView.settings.userAgentString
            hashMap["ua"] = get_uerAgent
        })

        hashMap.put("imeiMd5", DeviceInfo.getImei())

        // When no Android ID is available, the literal "android_id" is hashed instead, so a null
        // id still produces a value.
        hashMap["androididMd5"] = XMD5Utils.stringToMD5(DeviceInfo.getAndroidId() ?: "android_id")

        // Colons are stripped and letters uppercased before hashing, e.g. aa:bb:cc:dd:ee:ff
        // becomes AABBCCDDEEFF.
        var mac = DeviceUtils.getMacAddress().replace(":", "").toUpperCase()
        hashMap["macMd5"] = XMD5Utils.stringToMD5(mac)

        hashMap["registrationId"] = SPUtils.getInstance().getString("registration_id")

        hashMap["bdDid"] = ""

        mViewModel.getToken(hashMap)
    }

    private fun toHome() {
        val intent: Intent = Intent(this, MainActivityTTW::class.java)
        intent.putExtra("tag", "splash")
        intent.putExtra("index", index)
        intent.putExtra("fromTag", 1);
        // finish() removes the splash, so pressing back from the main screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    fun hideNav() {
        // Immersive sticky hides the status and navigation bars; a swipe shows them briefly, and
        // then they hide again.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LOW_PROFILE
    }

    override fun startObserve() {
        // Stores the token and, when RiskStore returns an instance, its risk value. The delayed
        // navigation does not wait for this.
        mViewModel.tokenData.observe(this, Observer {
            MmkvUtil.set("token", it.token)
            RiskStore.getInstance()?.risk = it.risk
        })
    }

    override fun initVM(): SplashViewModel = getViewModel(SplashViewModel::class, null, null)

    override fun initView(savedInstanceState: Bundle?) {
        getAgreementList()
        // Consent recorded on an earlier launch skips the dialog entirely.
        if (AgreementPrefs.isAgreed()) {
            next()
        } else {
            AgreementDialog.showAgreementDialog(this, object : AgreementDialog.AgreementCallBack {
                override fun onDelay() {
                    finish()
                }

                override fun onAgree() {
                    // Consent is saved before next(), so later launches take the branch above and
                    // never show the dialog again.
                    AgreementPrefs.setAgreed(true)
                    next()
                    (TTWMyApplication.CONTEXT as TTWMyApplication).initUmeng()
                }
            })
        }
    }

    fun next() {
        getToken()
        index = intent.getIntExtra("index", 0)
        // toHome runs 3000 ms after next() unless onDestroy removes the task first.
        mHandler.postDelayed(mGoMainTask, 3000)
    }

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_splash_zs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideNav()
    }

    override fun onDestroy() {
        // Without this, the posted task could still start MainActivityTTW after the splash has
        // been destroyed.
        mHandler.removeCallbacks(mGoMainTask)
        super.onDestroy()
    }
}
