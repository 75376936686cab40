/*
 * Shows one agreement page chosen by the "url" extra, which holds an MMKV key rather than an
 * address. The address stored under that key is loaded into the WebView, and the title bar follows
 * the page's own title. With "type" 0 the agreement list is always fetched from the server first:
 * its addresses are stored by protocol type, and then the page loads. With any other type a stored
 * address loads at once, and the fetch happens only when that key is empty. The fetch coroutine is
 * kept in agreementJob and cancelled in onDestroy.
 */
package com.yk.powersave.safeheart.ui.web

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.talrevo.base.yuts.YIActivityUtil
import com.umeng.analytics.MobclickAgent
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.StatusBarUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HtmlActivityTT : AppCompatActivity() {
    private var mUrl: String? = null
    private var mInitTitle: String? = null
    /**
     * 0 forces a server fetch before loading; any other value tries stored addresses first.
     */
    private var mType : Int = 0
    private var agreementJob: Job? = null


    /**
     * Copies each page's title into the bar. A null title leaves the text empty.
     */
    val webChomrClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            findViewById<TextView>(R.id.tv_title).text = title
        }
    }

    val webClien = object : WebViewClient() {
    }

    /**
     * initViewsAndEvents calls this before either load path, so every loadUrl runs with these
     * settings and clients.
     */
    private fun initWebView() {
        val webSettings = findViewById<WebView>(R.id.webView)!!.settings
        webSettings.javaScriptEnabled = true  //支持js调用

        //重写WebViewClient,一定要调用此行代码，否则网站的跳转都需要调用系统浏览器显示，不会在WebView中显示
        findViewById<WebView>(R.id.webView)!!.webViewClient = webClien
        findViewById<WebView>(R.id.webView)!!.webChromeClient = webChomrClient

        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setSupportZoom(true)


        webSettings.useWideViewPort = true //适应分辨率 保证页面内容可以自适应屏幕
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //自适应屏幕

        webSettings.setDisplayZoomControls(true)
        webSettings.defaultFontSize= 12
    }

    private fun getAgreementList() {
        // Fetches the agreement addresses, stores them, then loads the page. Any failure is
        // swallowed, and loading still goes ahead with whatever MMKV already holds; a cancel at
        // onDestroy stops it.
        agreementJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val repository = RetrofitClientTTW(1).service
                val agreeResult = repository.getAgreementConfig()
                // Entries are stored only when the code is 200 and data is non-null. Protocol
                // types 1, 2, 7 and 8 are each saved under their key, while other types and null
                // entries are skipped. A later entry of the same type overwrites an earlier one.
                if(agreeResult.code == 200 && agreeResult.data != null)
                {
                    agreeResult.data?.forEach {
                        if(it?.protocolType == 1)
                        {
                            MmkvUtil.set("privacy_agreement",it.protocolUrl)
                        }
                        if(it?.protocolType == 2){
                            MmkvUtil.set("user_agreement",it.protocolUrl)
                        }
                        if(it?.protocolType == 7) {
                            MmkvUtil.set("sdk_list_agreement",it.protocolUrl)
                        }
                        if(it?.protocolType == 8) {
                            MmkvUtil.set("detailed_list_agreement",it.protocolUrl)
                        }
                    }
                }
            }
            catch (ex: CancellationException) { throw ex }
            catch (ex:Exception){ }

            //加载webview
            loadWebView()
        }
    }
    /**
     * 加载协议地址
     */
    private fun loadWebView() {
        when (mUrl) {
            "user_agreement" -> {
                MobclickAgent.onEvent(this, "yhxy")
                if(!MmkvUtil.getString("user_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("user_agreement"))
                }else{
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                }
            }
            "privacy_agreement" -> {
                MobclickAgent.onEvent(this, "ysxy")
                if(!MmkvUtil.getString("privacy_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("privacy_agreement"))
                }else{
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                }
            }
            "sdk_list_agreement" -> {
                if(!MmkvUtil.getString("sdk_list_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("sdk_list_agreement"))
                }else{
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                }
            }
            "detailed_list_agreement" -> {
                if(!MmkvUtil.getString("detailed_list_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("detailed_list_agreement"))
                }else{
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                }
            }
            else -> {
                findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
        }
    }

    /**
     * 初始化从Activity传过来的参数
     */
    fun getBundleExtras(extras: Bundle) {
        mUrl = extras.getString("url", "")
        mInitTitle = extras.getString("title","")
        mType = extras.getInt("type",0)
    }

    fun initData() {
        val extras = intent.extras
        // Without extras, mUrl stays null and mType stays 0. This takes the fetch path and ends on
        // the error URL.
        if (extras != null) {
            getBundleExtras(extras)
        }
        initViewsAndEvents()
    }
    /**
     * 设置沉浸模式
     */
    fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.statusBarColor(R.color.white)
        immersionBar.init()
    }

    /**
     * 初始化返回按钮
     */
    fun initLisenter() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish()}
    }

    fun initViewsAndEvents(){

        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this,rl_top)
        StatusBarUtil.darkMode(this,true)

        initWebView()
        // On the direct path, the analytics event is logged only when a stored address loads. An
        // empty store falls back to the fetch, which then logs through loadWebView, so the event
        // is counted once either way.
        if(mType == 0)
        {
            getAgreementList()
        }else {
            when (mUrl) {
                "user_agreement" -> {
                    if (!MmkvUtil.getString("user_agreement").isNullOrEmpty()) {
                        MobclickAgent.onEvent(this, "yhxy")
                        findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("user_agreement"))
                    } else {
                        getAgreementList()
                    }
                }
                "privacy_agreement" -> {
                    if (!MmkvUtil.getString("privacy_agreement").isNullOrEmpty()) {
                        MobclickAgent.onEvent(this, "ysxy")
                        findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("privacy_agreement"))
                    } else {
                        getAgreementList()
                    }
                }
                "sdk_list_agreement" -> {
                    if (!MmkvUtil.getString("sdk_list_agreement").isNullOrEmpty()) {
                        findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("sdk_list_agreement"))
                    } else {
                        getAgreementList()
                    }
                }
                "detailed_list_agreement" -> {
                    if (!MmkvUtil.getString("detailed_list_agreement").isNullOrEmpty()) {
                        findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("detailed_list_agreement"))
                    } else {
                        getAgreementList()
                    }
                }
                else -> {
                }
            }
        }
        initLisenter()
    }

    /**
     * The content view is set first because every later step looks views up by id. Any exception
     * from locking the orientation to portrait is ignored. initData runs last, after the status
     * bar is styled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } catch (e: Exception) {
        }
        YIActivityUtil.getInstance().addActivity(this)

        initImmersionBar()
        initData()
    }

    /**
     * 设置页面布局
     */
    fun setLayoutId(): Int {
        return R.layout.activity_html
    }

    override fun onDestroy() {
        // The job is cancelled before the WebView is destroyed, so a pending fetch is stopped
        // before it can load into a destroyed view. Errors from removing views or destroying the
        // WebView are ignored.
        agreementJob?.cancel()
        super.onDestroy()
        try {
            findViewById<WebView>(R.id.webView)!!.removeAllViews()
            findViewById<WebView>(R.id.webView)!!.destroy()
        } catch (e: Exception) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the page directly instead of stepping back through WebView history. The key
        // is still passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webView)!!.resumeTimers()
        findViewById<WebView>(R.id.webView)!!.onResume()
    }
}
