// Stand-in for the talrevo SDK's YBean: the detail of one ad position, looked up by its id.
package com.talrevo.base.mode

class YBean {
    var positionId: String? = null
}
