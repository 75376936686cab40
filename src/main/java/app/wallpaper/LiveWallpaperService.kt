package app.wallpaper

import com.talrevo.base.ypaper.YLiveW

/**
 * 本 app 的动态壁纸（由 SDK 的 YLiveW 绘制）
 */
class LiveWallpaperService {

    companion object {
        /** YLiveW 成为系统壁纸时发出的 YWallMsg 的 type */
        fun liveWallpaperType(): Int = YLiveW.TYPE_WALLPAPER_SET
    }
}
