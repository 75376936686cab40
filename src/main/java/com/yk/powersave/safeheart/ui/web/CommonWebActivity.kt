/*
 * Hosts one WebView that opens the address in the "linkUrl" intent extra, keeps link navigation
 * inside the view, and hands file downloads to the system DownloadManager. initView sets up the
 * title bar and window hardware acceleration, configures the WebView and wipes its stored state.
 * It then installs the page client, chrome client and download listener, and only after that loads
 * the URL. onPause and onResume pass the activity lifecycle on to the WebView.
 */
package com.yk.powersave.safeheart.ui.web

import android.annotation.TargetApi
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.StatusBarUtil
import com.blankj.utilcode.util.ToastUtils

class CommonWebActivity : TTWBaseActivity() {
    /**
     * Sets the window hardware-acceleration flag on API 11 and above. Any exception from reading
     * the SDK value or setting the flag is dropped, so the page still opens without the flag.
     */
    private fun initHardwareAccelerate() {
        try {
            if (Integer.valueOf(Build.VERSION.SDK.toInt()) >= 11) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        } catch (e: java.lang.Exception) {
        }
    }
    /**
     * 初始化UI
     */
    override fun initView(savedInstanceState: Bundle?) {
        var rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this,rl_top)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener {
            finish()
        })
        findViewById<TextView>(R.id.tv_title).setText("活动")
        initHardwareAccelerate()
        val websetting = findViewById<WebView>(R.id.wv_content).settings
        websetting.javaScriptEnabled = true
        websetting.setJavaScriptCanOpenWindowsAutomatically(true)
        websetting.allowFileAccess = true //设置可以访问文件
        websetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        websetting.setSupportZoom(true)
        websetting.builtInZoomControls = false
        websetting.useWideViewPort = true
        websetting.domStorageEnabled = true
        websetting.databaseEnabled = false //设置数据库
        websetting.setGeolocationEnabled(true)
        websetting.pluginState = WebSettings.PluginState.ON_DEMAND
        websetting.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // No-cache mode together with the clearCache(true) call below makes each load go to the
        // network instead of reusing stored responses.
        websetting.cacheMode = WebSettings.LOAD_NO_CACHE //设置 缓存模式
        websetting.setDisplayZoomControls(true)
        // With useWideViewPort on, overview mode zooms out so that a wide page first fits the
        // screen width.
        websetting.setLoadWithOverviewMode(true)
        // These clears run on every initView. The view starts with no back history, no cached
        // files (true also removes the disk cache) and no saved form entries.
        findViewById<WebView>(R.id.wv_content).clearHistory()
        findViewById<WebView>(R.id.wv_content).clearCache(true)
        findViewById<WebView>(R.id.wv_content).clearFormData()
        findViewById<WebView>(R.id.wv_content).setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            // Cancelling the handler stops the load of any page whose certificate fails
            // validation, with no prompt to continue.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
                handler.cancel()
            }

            @TargetApi(21)
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest
            ): WebResourceResponse? {
                val uri = request.url.toString()
                val headers = request.requestHeaders
                for ((key, value) in headers) {
                }
                return super.shouldInterceptRequest(view, request)
            }

            // Overload used by older platforms. Every link is loaded into this same WebView, and
            // true is returned so the WebView does not handle it itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                findViewById<WebView>(R.id.wv_content).loadUrl(url)
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (url.contains("https://s.click")) {
                    return false
                }
                findViewById<WebView>(R.id.wv_content).loadUrl(request.url.toString())
                return true
            }
        })
        findViewById<WebView>(R.id.wv_content).setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }

            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
            }
        })
        // Each download the page starts becomes a DownloadManager request. The WebView's cookies
        // for that URL go in as a header, so the request carries the page's session. The file name
        // is guessed from the URL, Content-Disposition and MIME type, and the file is saved under
        // the public Downloads directory. A notification shows while the download runs and after
        // it completes.
        findViewById<WebView>(R.id.wv_content).setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            //调用系统DownloadManager
            try {
                val request = DownloadManager.Request(
                    Uri.parse(url)
                )
                request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                val fileName =
                    URLUtil.guessFileName(url, contentDisposition, mimetype)
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    fileName
                )
                //调用系统的downloadmanager
                val DownloadManager =
                    getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                DownloadManager.enqueue(request)
                ToastUtils.showLong("开始下载中.. , 请查看通知栏下载进度")
            } catch (e: java.lang.SecurityException) {
                ToastUtils.showLong("")
            }
        }
        // The page loads only after the settings, clients and download listener are in place, so
        // even the first request goes through them.
        var link_url = intent.getStringExtra("linkUrl")
        findViewById<WebView>(R.id.wv_content).loadUrl(link_url)
    }

    /**
     * 初始化数据
     */
    override fun initData() {

    }



    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.wv_content).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.wv_content).onResume()
        // resumeTimers applies to every WebView in the process, not only to this one, in addition
        // to this view's own onResume.
        findViewById<WebView>(R.id.wv_content).resumeTimers()
    }

    /**
     * 设置页面布局
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_common_web
    }
}
