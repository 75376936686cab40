// Stand-in for RxPermissions 2's Permission (com.tbruyelle.rxpermissions2): the answer for one permission.
package com.tbruyelle.rxpermissions2

class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean = false
)
