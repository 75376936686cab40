// Stand-in for the talrevo SDK's ObjectUtils: hands on to AndroidUtilCode's ObjectUtils.
package com.talrevo.base.ybuts

object ObjectUtils {

    @JvmStatic
    fun isEmpty(obj: Any?): Boolean = com.blankj.utilcode.util.ObjectUtils.isEmpty(obj)
}
