/*
 * Tells whether a string parses as an Int or as a double that contains a dot.
 */
package com.yk.powersave.safeheart.util

object CheckNum {


    //判断是否小数
    private fun isDouble(str: String): Boolean {
        var isDouble = false
        try {
            java.lang.Double.parseDouble(str)
            // Parsing alone would accept "5" or "1e3", so requiring a dot makes "1e3" false and
            // "1.5" true.
            isDouble = str.contains(".")// 判断是否带有小数点.
        } catch (e: NumberFormatException) {
            isDouble = false
        }

        return isDouble
    }
    //判断是否是整数
    private fun isInteger(str: String): Boolean {
        var isInteger = false
        try {
            Integer.parseInt(str)
            isInteger = true
        } catch (e: NumberFormatException) {
            isInteger = false
        }

        return isInteger
    }
    //判断是否整数或小数
    fun isNumber(str: String?): Boolean {
        // A null str throws here, and an integer out of Int range, such as 3000000000, fails both
        // checks when it has no dot.
        return isInteger(str!!) || isDouble(str)
    }
}
