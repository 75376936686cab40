/*
 * Holds two network helpers. One is a synchronous connectivity check through the app context's
 * ConnectivityManager, with separate paths for API 23+ and older versions. The other is a suspend
 * wrapper that turns thrown exceptions into ResultData.Error, so callers branch on the result
 * instead of catching.
 */
package com.yk.powersave.safeheart.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import kotlin.coroutines.cancellation.CancellationException
import com.yk.powersave.safeheart.app.TTWMyApplication
import com.yk.powersave.safeheart.bean.base.ResultData

/**
 * On M and above, Wi-Fi, cellular or Ethernet on the active network counts; below M, only Wi-Fi or
 * mobile NetworkInfo types count. A true result means a transport exists, not that the internet is
 * reachable.
 */
fun isInternetAvailable(): Boolean {
    val connectivityManager = TTWMyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // A missing service or no active network both yield false.
        if (connectivityManager == null) return false
        val nc = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))||
        nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        return true
    } else {
        val netInfo = connectivityManager?.activeNetworkInfo ?: return false
        if (netInfo.type == ConnectivityManager.TYPE_WIFI ||
            (netInfo.type == ConnectivityManager.TYPE_MOBILE )
        )
        return true
    }
    return false
}
/**
 * Any Exception, except coroutine CancellationException, becomes ResultData.Error.
 * Non-Exception Throwables still propagate.
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> ResultData<T>): ResultData<T> {
    return try {
        call()
    } catch (e: CancellationException) {
        // CancellationException is itself an Exception, so it must be caught before the generic
        // clause; turning it into an Error would keep the coroutine from cancelling.
        throw e
    } catch (e: Exception) {
        ResultData.Error(e)
    }
}
