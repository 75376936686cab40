/*
 * Hashes the UTF-8 bytes of a string with MD5 and renders the 16 digest bytes as hex.
 */
package app.device.common.deviceinfo

import java.security.MessageDigest

object XMD5Utils {
    /** 32 位小写 MD5（null 按空串算） */
    fun stringToMD5(text: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.orEmpty().toByteArray(Charsets.UTF_8))
        // %x on a Byte adds 256 to negative values, so each byte gives exactly two digits, for
        // example -1 gives ff.
        return digest.joinToString("") { String.format("%02x", it) }
    }
}
