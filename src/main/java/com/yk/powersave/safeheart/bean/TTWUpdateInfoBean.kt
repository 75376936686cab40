/*
 * Version info: download URL, mustUpdate flag, body text and id, all nullable strings.
 */
package com.yk.powersave.safeheart.bean

class TTWUpdateInfoBean {
    var downloadUrl: String? = null
    var mustUpdate: String? = null
    var versionBody: String? = null
    var versionId: String? = null
}
