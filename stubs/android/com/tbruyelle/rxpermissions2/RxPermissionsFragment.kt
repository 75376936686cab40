// Stand-in for RxPermissions 2's headless fragment: receives the permission dialog's answer for RxPermissions.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject

class RxPermissionsFragment : Fragment() {

    /**
     * The answers are ReplaySubjects, unlike the library's PublishSubjects, so an answer that
     * arrives before anyone subscribes is still delivered.
     */
    private val pending = HashMap<String, ReplaySubject<Permission>>()

    internal fun answerFor(name: String): Observable<Permission> =
        pending.getOrPut(name) { ReplaySubject.create() }

    internal fun request(names: Array<String>) {
        if (names.isNotEmpty()) {
            requestPermissions(names, REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE) return
        for (i in permissions.indices) {
            val subject = pending.remove(permissions[i]) ?: continue
            val granted = i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED
            subject.onNext(Permission(permissions[i], granted, !granted && shouldShowRequestPermissionRationale(permissions[i])))
            subject.onComplete()
        }
    }

    private companion object {
        const val REQUEST_CODE = 42
    }
}
