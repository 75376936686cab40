// Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names android.app.wallpaper.WallpaperDescription
// (an API 36 class) that the SDK 35 android-all jar lacks, so WallpaperManager can't even be loaded under
// Robolectric ("NoClassDefFoundError: android/app/wallpaper/WallpaperDescription"). The shadow only uses it in
// the API 36 set-with-description calls, which the app never makes.
package android.app.wallpaper

import android.graphics.Rect
import android.util.SparseArray

class WallpaperDescription {
    fun getCropHints(): SparseArray<Rect> = SparseArray()
}
