/*
 * Checks runtime permission flows on ProtectActivityTTW and through PermissionManager, answering
 * the system request by hand. Each test first registers InitProvider, which sets the library up
 * for the application. answer() reads the request the page last made, may grant the permission to
 * the app, and delivers the result back to the page, so a test can choose a grant or a refusal.
 * The library test walks a mixed request, a later grant, an already granted request and a request
 * made after the newest page was destroyed.
 */
package com.yk.powersave.safeheart.applib

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import app.permission.callback.CheckRequestPermissionsListener
import app.permission.model.Permission
import app.permission.model.Permissions
import com.qw.soul.permission.InitProvider
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.dialog.ZHDBZDialog
import com.yk.powersave.safeheart.ui.mine.ProtectActivityTTW
import lib.permission.core.manager.PermissionManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A screen asks for a permission and gets the user's grant or refusal back. */
@RunWith(RobolectricTestRunner::class)
class PermissionTest {

    /**
     * A getter, so each read returns the current test's Application rather than one captured when
     * the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Android creates the manifest's providers when the app starts; Robolectric only on first use. */
    @Before
    fun startTheProviders() {
        // Creates InitProvider and attaches it under this authority, so its setup has run before
        // any test touches PermissionManager.
        Robolectric.setupContentProvider(InitProvider::class.java, "com.yk.powersave.safeheart.permission.provider")
    }

    /** Answers the permission dialog the page has just opened. */
    private fun answer(page: ProtectActivityTTW, name: String, grant: Boolean) {
        // lastRequestedPermission holds the page's most recent requestPermissions call, so answer
        // must come right after the request it answers.
        val asked = shadowOf(page).lastRequestedPermission
        assertArrayEquals(arrayOf(name), asked.requestedPermissions)
        // The grant goes to the application shadow, so later permission checks agree with the
        // result delivered below.
        if (grant) shadowOf(app).grantPermissions(name)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Robolectric never answers a request itself. Calling onRequestPermissionsResult with the
        // recorded request code is what lets the page or the library see the answer, and idling
        // runs whatever it posts.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(result))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tapTheWallpaperRow(grant: Boolean): ProtectActivityTTW {
        val page = Robolectric.buildActivity(ProtectActivityTTW::class.java).setup().get()
        // The wallpaper row asks for READ_EXTERNAL_STORAGE; idling lets the request be made before
        // answer() inspects it.
        page.findViewById<View>(R.id.pro_bz).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        answer(page, Manifest.permission.READ_EXTERNAL_STORAGE, grant)
        return page
    }

    @Test
    fun aRefusalOnTheProtectionPageShowsTheTip() {
        tapTheWallpaperRow(grant = false)
        val dialog = ShadowDialog.getLatestDialog()
        // A refusal leaves a ZHDBZDialog showing.
        assertTrue(dialog is ZHDBZDialog && dialog.isShowing)
    }

    @Test
    fun aGrantOnTheProtectionPageShowsNothing() {
        tapTheWallpaperRow(grant = true)
        // After a grant, no dialog was created at all.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun theLibraryAsksTheTopPageAndReportsOnlyTheRefused() {
        // InitProvider has set the library up for this application
        assertSame(app, PermissionManager.getInstance().context)
        val page = Robolectric.buildActivity(ProtectActivityTTW::class.java).setup().get()
        val answers = ArrayList<String>()
        val listener = object : CheckRequestPermissionsListener {
            override fun onAllPermissionOk(allPermissions: Array<Permission>) {
                answers.add("ok:" + allPermissions.joinToString { it.name })
            }

            override fun onPermissionDenied(refusedPermissions: Array<Permission>) {
                answers.add("denied:" + refusedPermissions.joinToString { it.name })
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // CALL_PHONE is already granted, so only CAMERA reaches the system request and the refusal
        // lists CAMERA alone.
        PermissionManager.getInstance().request(Permissions.build(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA), listener)
        shadowOf(Looper.getMainLooper()).idle()
        // only the missing one is asked for
        answer(page, Manifest.permission.CAMERA, grant = false)
        // One entry: a single onPermissionDenied call and no ok call.
        assertEquals(listOf("denied:" + Manifest.permission.CAMERA), answers)

        PermissionManager.getInstance().request(Permissions.build(Manifest.permission.CAMERA), listener)
        shadowOf(Looper.getMainLooper()).idle()
        // The same page answers again, because the request went through the page that is up.
        answer(page, Manifest.permission.CAMERA, grant = true)
        assertEquals("ok:" + Manifest.permission.CAMERA, answers.last())

        // already granted: answered at once, nothing asked
        val requestsBefore = shadowOf(page).lastRequestedPermission
        PermissionManager.getInstance().request(Permissions.build(Manifest.permission.CAMERA), listener)
        // No idle comes before this check: the callback runs synchronously inside request().
        assertEquals("ok:" + Manifest.permission.CAMERA, answers.last())
        assertSame(requestsBefore, shadowOf(page).lastRequestedPermission)

        // with no live page to ask from, the refused come back at once
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        // A second page is created and destroyed at once, so the most recently created page is no
        // longer alive when the request is made.
        Robolectric.buildActivity(ProtectActivityTTW::class.java).setup().pause().stop().destroy()
        PermissionManager.getInstance().request(Permissions.build(Manifest.permission.CAMERA), listener)
        // The refusal arrives without any idle or answer, since CAMERA was denied again above.
        assertEquals("denied:" + Manifest.permission.CAMERA, answers.last())
    }
}
