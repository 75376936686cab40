/*
 * Pairs an answer text with a nullable isAnswer flag that defaults to false.
 */
package com.yk.powersave.safeheart.bean

class IdiomsAnswer(
    var value:String? = null,
    var isAnswer:Boolean? = false
)
