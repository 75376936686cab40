/*
 * Builds a short signature string. The data with MY_KEY appended is hashed with SHA-256, the
 * digest is written as lowercase hex, and ten characters are cut from it. If hashing fails, an
 * empty string comes back instead.
 */
package com.yk.powersave.safeheart.net

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object RewardSign{

    private const val MY_KEY = "YOUR_SIGN_KEY"


    /**
     * 二进制转16进制字符串
     * @param hash
     */
    private fun byte2Hex(hash: ByteArray): String {
        val buf = StringBuffer()
        for(byte in hash) {
            // Masking with 0xFF maps a negative byte into 0–255, so -1 becomes "ff" rather than
            // "ffffffff".
            val hex = Integer.toHexString(byte.toInt() and 0xFF)
            // Values below 16 get a leading zero so that each byte yields exactly two characters,
            // e.g. 0x0a gives "0a". A 32-byte digest therefore gives 64 characters.
            if(hex.length == 1) {
                buf.append("0")
            }
            buf.append(hex)
        }
        return buf.toString()
    }

    /**
     * 获取字符串sha256值
     * @param input
     */
    private fun getSHA256(input: String): String {

        try {
            val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
            digest.update(input.toByteArray(Charset.forName("UTF-8")))
            var hash: ByteArray
            hash = digest.digest()
            return byte2Hex(hash)

        } catch(ex: NoSuchAlgorithmException) {
            ex.printStackTrace()
        } catch(e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // This is reached only after a caught exception, and getValue treats the empty result as
        // failure.
        return ""
    }

    /**
     * 返回SHA256签名的第10到20位
     * @param data
     */
     fun getValue(data: String): String {
         val sha256 = getSHA256(data + MY_KEY)
         if(sha256.isEmpty()) {
             return ""
         }else {
             // The end index is exclusive, so this takes indices 10 through 19 of the 64-character
             // hex string, ten characters in all.
             return sha256.substring(10, 20)
         }
    }
}
