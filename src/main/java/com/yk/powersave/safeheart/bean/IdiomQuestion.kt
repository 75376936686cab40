/*
 * Data class for one idiom question, where answerPos indexes answerList and every field starts
 * null or zero.
 */
package com.yk.powersave.safeheart.bean

data class IdiomQuestion(
    var firstIdiom:List<String>? = null, //第一组成语
    var secondIdiom:List<String>? = null, //第二组成语
    var answerList:List<String>? = null, //答案
    var answerPos:Int = 0, //answerList答案集合中的位置
    var firstPos:Int = 0,
    var secondPos:Int = 0
)
