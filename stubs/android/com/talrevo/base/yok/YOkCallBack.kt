// Stand-in for the talrevo SDK's YOkCallBack: called once a request of the SDK has ended.
package com.talrevo.base.yok

abstract class YOkCallBack {
    abstract fun finish()
}
