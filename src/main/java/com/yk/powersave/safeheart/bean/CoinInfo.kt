/*
 * Holds bean, limit and red coin rain award values with their counts; all fields are required.
 */
package com.yk.powersave.safeheart.bean

data class CoinInfo(
    val beanAward: Int,
    val beanAwardCnt: Int,
    val limitAward: Int,
    val limitAwardCnt: Int,
    val redCoinRainCnt: Int
)
