/*
 * Holds one question's text and an isAnswer flag that defaults to false.
 */
package com.yk.powersave.safeheart.bean

class IdiomsQuestionBean(
        /* 题目数据
         */
        var data: String? = null,
        var isAnswer: Boolean = false

)
