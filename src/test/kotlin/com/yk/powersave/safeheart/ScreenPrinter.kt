/*
 * Turns a view tree into indented text, one line per visible view with its id name and text, and
 * draws a view into a PNG file; AppLauncher prints and saves its final screen with both.
 */
package com.yk.powersave.safeheart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File

/** The visible screen as text (the view tree with its texts) and as a PNG. */
object ScreenPrinter {

    /**
     * A hidden or gone view ends the walk for its whole subtree; an id with no resource entry name
     * throws, and runCatching turns that into no #name. One StringBuilder is shared down the
     * recursion.
     */
    fun describe(view: View, depth: Int = 0, out: StringBuilder = StringBuilder()): String {
        if (view.visibility != View.VISIBLE) return out.toString()
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (view.id != View.NO_ID) {
            runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()?.let { out.append(" #").append(it) }
        }
        if (view is TextView && !view.text.isNullOrEmpty()) out.append(" \"").append(view.text).append('"')
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1, out)
        return out.toString()
    }

    fun savePng(view: View, name: String): File {
        // A view that was never laid out has width or height 0, so 720 by 1280 is used instead;
        // the file goes to the screenshot.dir property or target/screenshots.
        val width = if (view.width > 0) view.width else 720
        val height = if (view.height > 0) view.height else 1280
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val dir = File(System.getProperty("screenshot.dir") ?: "target/screenshots").apply { mkdirs() }
        val file = File(dir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
