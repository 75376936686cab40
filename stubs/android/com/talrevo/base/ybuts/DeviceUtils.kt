// Stand-in for the talrevo SDK's DeviceUtils: hands on to AndroidUtilCode's DeviceUtils.
package com.talrevo.base.ybuts

object DeviceUtils {

    @JvmStatic
    fun getModel(): String = com.blankj.utilcode.util.DeviceUtils.getModel()

    @JvmStatic
    fun getManufacturer(): String = com.blankj.utilcode.util.DeviceUtils.getManufacturer()

    @JvmStatic
    fun getUniqueDeviceId(): String = com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId()

    @JvmStatic
    fun getMacAddress(): String = com.blankj.utilcode.util.DeviceUtils.getMacAddress()

    @JvmStatic
    fun getSDKVersionName(): String = com.blankj.utilcode.util.DeviceUtils.getSDKVersionName()
}
