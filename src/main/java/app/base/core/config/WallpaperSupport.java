/*
 * Static checks used to choose how the live wallpaper is set. isActive resolves an explicit
 * component intent for the system live-wallpaper change screen against the package manager.
 * isSupported compares the build manufacturer string, ignoring case.
 */
package app.base.core.config;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.talrevo.base.ybase.YBastApp;

/**
 * 设置动态壁纸走哪条路
 */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /**
     * 本机有系统的动态壁纸预览页 com.android.wallpaper.livepicker/.LiveWallpaperChange：有就直接打开它，
     * 否则走 CHANGE_LIVE_WALLPAPER 选择器并显示手指引导。
     */
    public static boolean isActive() {
        Intent intent = new Intent();
        // unflattenFromString expands the leading dot in the class part against the package name
        // before the component is built.
        intent.setComponent(ComponentName.unflattenFromString("com.android.wallpaper.livepicker/.LiveWallpaperChange"));
        return intent.resolveActivity(YBastApp.getInstance().getPackageManager()) != null;
    }

    /**
     * 小米的壁纸预览页把“应用”按钮放在右上角：手指引导画在右上角。
     */
    public static boolean isSupported() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
