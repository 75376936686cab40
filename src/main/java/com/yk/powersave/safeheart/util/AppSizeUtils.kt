/*
 * Compares two dot-separated version strings numerically, segment by segment, and returns true
 * only when sVersion is higher than appVersion.
 */
package com.yk.powersave.safeheart.util

class AppSizeUtils {

    companion object {
        fun isUpdata(appVersion: String?, sVersion: String?): Boolean {
            if (appVersion == null || sVersion == null) {
                return false
            }
            val app_vers = appVersion.split("\\.".toRegex()).toTypedArray()
            val s_vers = sVersion.split("\\.".toRegex()).toTypedArray()
            // The loop walks only sVersion's segments, and a missing appVersion segment counts as
            // 0, so "1.2" against "1.2.1" gives true, while "1.2.1" against "1.2" gives false
            // because extra app segments are never read. Equal versions fall through to false, and
            // a non-numeric segment throws NumberFormatException.
            for (i in s_vers.indices) {
                if ((app_vers.getOrNull(i)?.toInt() ?: 0) < s_vers[i].toInt()) {
                    return true
                } else if ((app_vers.getOrNull(i)?.toInt() ?: 0) > s_vers[i].toInt()) {
                    return false
                }
            }
            return false
        }
    }
}
