/*
 * Sets Glide's app-wide default request options. Images decode as RGB_565 on devices that report
 * low RAM and as ARGB_8888 otherwise, and hardware bitmaps are disallowed. applyOptions picks the
 * format, configureOptions applies it to the builder, and manifest module parsing is switched off.
 */
package com.yk.powersave.safeheart.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class TTWGlideModule : AppGlideModule() {
    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val options = RequestOptions()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val defaultFormat: DecodeFormat = if (activityManager.isLowRamDevice) {
            DecodeFormat.PREFER_RGB_565
        } else {
            DecodeFormat.PREFER_ARGB_8888
        }
        configureOptions(options, defaultFormat, builder)
    }

    /**
     * Set the options on the request options.
     */
    @SuppressLint("CheckResult")
    fun configureOptions(options: RequestOptions, format: DecodeFormat, builder: GlideBuilder) {
        // The returned options are ignored, so these calls rely on changing options in place
        // before it is installed as the default.
        options.format(format)
        options.disallowHardwareConfig()
        builder.setDefaultRequestOptions(options)
    }

    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
