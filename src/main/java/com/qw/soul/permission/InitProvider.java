/*
 * Uses the content-provider lifecycle as a startup hook. When the process starts, and before
 * Application.onCreate runs, it initialises the permission manager with the application context.
 * The data methods are inert stubs that return 0 or null.
 */
package com.qw.soul.permission;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import lib.permission.core.manager.PermissionManager;
import lib.permission.core.manager.debug.DebugLog;

public class InitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        //init once
        DebugLog.log(InitProvider.class.getSimpleName(), "auto init");
        // The cast assumes getApplicationContext returns the Application object. getContext is
        // available here because the system attaches the provider before calling onCreate.
        PermissionManager.getInstance().init((Application) getContext().getApplicationContext());
        // Returning true tells the system the provider loaded successfully.
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
