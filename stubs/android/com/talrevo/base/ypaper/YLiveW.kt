// Stand-in for the talrevo SDK's live wallpaper service YLiveW: draws the current system wallpaper, or a
// plain colour when it can't be read. Once it is the system's wallpaper (an engine that is not a preview), it posts
// YWallMsg(TYPE_WALLPAPER_SET) on EventBus, which the wallpaper activities wait for.
package com.talrevo.base.ypaper

import android.app.WallpaperManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.talrevo.base.ywall.ybean.YWallMsg
import org.greenrobot.eventbus.EventBus

class YLiveW : WallpaperService() {

    override fun onCreateEngine(): Engine = PaperEngine()

    inner class PaperEngine : Engine() {

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            if (!isPreview) {
                EventBus.getDefault().post(YWallMsg(TYPE_WALLPAPER_SET))
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) draw()
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            draw()
        }

        private fun draw() {
            val holder = surfaceHolder
            val canvas = holder.lockCanvas() ?: return
            try {
                canvas.drawColor(Color.BLACK)
                val paper: Drawable? = try {
                    WallpaperManager.getInstance(this@YLiveW).drawable
                } catch (e: SecurityException) {
                    null
                }
                paper?.let {
                    it.setBounds(0, 0, canvas.width, canvas.height)
                    it.draw(canvas)
                }
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
        }
    }

    companion object {
        /** YWallMsg type posted once this service is the system's wallpaper. */
        const val TYPE_WALLPAPER_SET = 333
    }
}
