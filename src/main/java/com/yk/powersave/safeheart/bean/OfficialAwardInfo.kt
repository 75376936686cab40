/*
 * A plain data holder with mutable fields, all defaulting to zero or null, pairing scores and
 * levels with nullable lists.
 */
package com.yk.powersave.safeheart.bean

data class OfficialAwardInfo(
    var currScore: Int = 0,
    var idiomQuestionList: MutableList<IdiomQuestion>? = null,
    var lastScore: Int = 0,
    var lastUpScore: Int = 0,
    var officialInfo: MutableList<OfficialInfo>? = null,
    var officialLevel: Int = 0,
    var officialName: String? = null,
    var nextOfficialName: String? = null,
    var nextOfficialLevel: Int = 0
)
