package com.yk.powersave.safeheart.bean

/**
 * 是否有额外奖励
 */
data class ShackExtAward(val isHasExtAward: Int = 0, val needShackCnt: Int = 0, val level: Int = 0)
