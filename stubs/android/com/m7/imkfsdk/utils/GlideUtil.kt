// Stand-in for 7moor's GlideUtil: loads an image address into an ImageView with Glide.
package com.m7.imkfsdk.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideUtil {

    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }
}
