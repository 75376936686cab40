// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2): asks for runtime permissions through the
// activity and emits one Permission per name.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions(private val activity: FragmentActivity) {

    /**
     * Names already granted are answered at once; the others are requested in one system dialog
     * and answered when it returns.
     */
    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.defer {
        val answers = ArrayList<Observable<Permission>>()
        val toRequest = ArrayList<String>()
        var fragment: RxPermissionsFragment? = null
        for (name in permissions) {
            if (isGranted(name)) {
                answers.add(Observable.just(Permission(name, true)))
            } else {
                val f = fragment ?: requestFragment().also { fragment = it }
                answers.add(f.answerFor(name))
                toRequest.add(name)
            }
        }
        fragment?.request(toRequest.toTypedArray())
        Observable.concat(answers)
    }

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    private fun requestFragment(): RxPermissionsFragment {
        val manager = activity.supportFragmentManager
        val found = manager.findFragmentByTag(TAG) as? RxPermissionsFragment
        if (found != null) return found
        val fragment = RxPermissionsFragment()
        manager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}
