/*
 * Groups an idiom list, an answer list and a position; both lists start null and the position
 * starts at zero.
 */
package com.yk.powersave.safeheart.bean

class IdiomsInfoBean {
    /**
     * 成语列表
     */
    var idiom: MutableList<String>? = null
    /**
     * 答案列表
     */
    var answerLst: MutableList<String>? = null
    /**
     * 答案的位置
     */
    var position = 0
}
