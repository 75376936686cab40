/*
 * Builds the request parameter maps that describe the app and device, in several variants that
 * differ in key names and in which fields they include. Every builder reads app values from
 * AppSettings and device values from DeviceUtils. The getters below supply IMEI, Android ID,
 * device ID and MAC; each stores its value in YMmkvUtils under a fixed key the first time it is
 * non-empty and returns the stored value after that. Most identifiers pass through
 * Md5Utils.stringToMD5 before they enter a map. Where AppSettings has no fingerprint yet, three
 * builders start YSky.getFingerprint and return without it.
 */
package class_.class_.abstract_.deviceinfo

import android.provider.Settings
import android.webkit.WebSettings
import app.luck.config.AppSettings
import app.core.base.device.DeviceIds
import app.device.common.deviceinfo.XMD5Utils as Md5Utils
import app.risk.AgreementPrefs
import com.talrevo.base.YSky
import com.talrevo.base.ybase.YBastApp
import com.talrevo.base.ybuts.DeviceUtils
import com.talrevo.base.ybuts.ObjectUtils
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yuts.YMmkvUtils

/**
 * Holds no fields; the only state shared between calls is the set of YMmkvUtils entries written by
 * the getters, so the builders can be called in any order and each call builds a fresh map.
 */
object DeviceInfo {


    /**
     * 构造参数集合
     * 包含：包名、渠道、版本、OAID、AndroidID、IMEI、系统类型、ts、UA、设备信息、fingerprint、pkg等
     *
     * @param oaid OAID字符串
     * @return Map 参数集合，key为参数名，value为参数值
     */
    fun buildClearParams(oaid: String): Map<String, Any> {
        val params = mutableMapOf<String, Any>()

        // 包名
        params["appSource"] = AppSettings.getInstance().appSource

        // 渠道
        params["channel"] = AppSettings.getInstance().appChannel

        // 版本
        params["appver"] = AppSettings.getInstance().appVersion

        // OAID（MD5加密）
        val md5Oaid = if (oaid.isEmpty()) "" else Md5Utils.stringToMD5(oaid)
        // An empty oaid yields an empty string rather than a hash of the empty string, the same
        // rule md5OrEmpty applies.
        params["od"] = md5Oaid

        // AndroidID（取Md5加密后的值）
        val androidId = getAndroidId() ?: "android_id"
        // getAndroidId may return null, in which case the literal "android_id" is hashed, so azidm
        // always holds a hash here, unlike buildAdParams, which falls back to an empty string.
        val md5AndroidId = Md5Utils.stringToMD5(androidId)
        params["azidm"] = md5AndroidId

        // IMEI
        params["azem"] = getImei()

        // 系统类型（"0"代表Android）
        params["os"] = "0"

        // UA（User-Agent）
        params["uua"] = WebSettings.getDefaultUserAgent(YBastApp.yApp)

        // ts：当前时间戳（毫秒）
        params["ts"] = System.currentTimeMillis()

        // 设备信息
        // 机型
        val ml = DeviceUtils.getModel()
        params["ml"] = ml

        // Mac地址（MD5加密）
        val mac = getMac2()
        // The MAC from getMac2 is already colon-free and upper case, so once it is stored the same
        // device gives the same hash on every call.
        val mc = Md5Utils.stringToMD5(mac)
        params["mc"] = mc

        // 唯一设备id
        val deviceId = getDeviceId()
        // This is the same stored device ID that buildBasicParams and buildOsParams send under
        // did; only the key differs.
        params["muid"] = deviceId

        // 品牌（转为小写）
        val brand = DeviceUtils.getManufacturer().toLowerCase()
        params["brand"] = brand

        // 用户id
        if(!AppSettings.getInstance().appUid.isNullOrEmpty()){
            // uid is added only when set, so for users without an id the key is absent rather than
            // empty.
            params["uid"] = AppSettings.getInstance().appUid
        }

        // fingerprint
        if(!AppSettings.getInstance().fingerprint.isNullOrEmpty()){
            params["fingerprint"] = AppSettings.getInstance().fingerprint
        }else{
            // The fetch is started with a callback that does nothing, so this map is returned
            // without a fingerprint; the key appears only in maps built once
            // AppSettings.fingerprint holds a value.
            YSky.getFingerprint(object : YOkCallBack(){
                override fun finish() {
                }
            })
        }
        // pkg is added only by this builder.
        val pkg = YSky.getPkg();
        params["pkg"] = pkg

        return params
    }

    /**
     * OAID为空时返回空字符串，否则返回其MD5值
     *
     * @param oaid OAID字符串。
     */
    fun md5OrEmpty(oaid:String):String{
        // Only isEmpty is checked, so "" returns "" while any other string, even " ", is hashed.
        return  if (oaid.isEmpty()) "" else Md5Utils.stringToMD5(oaid)
    }
    /**
     * Collects the same kinds of identifiers as buildClearParams, but under the keys mcm and did
     * instead of mc and muid, and without ts, fingerprint or pkg, so it has no time-dependent
     * field.
     */
    fun buildBasicParams(oaid: String):Map<String, Any>{
        val params = mutableMapOf<String, Any>()
        // 包名
        params["appSource"] = AppSettings.getInstance().appSource
        // 渠道
        params["channel"] = AppSettings.getInstance().appChannel
        // 版本
        params["appver"] = AppSettings.getInstance().appVersion
        // 品牌（转为小写）
        val brand = DeviceUtils.getManufacturer().toLowerCase()
        params["brand"] = brand
        // 系统类型（"0"代表Android）
        params["os"] = "0"
        // OAID（MD5加密）
        val md5Oaid = md5OrEmpty(oaid)
        params["od"] = md5Oaid
        // AndroidID（取Md5加密后的值）
        val androidId = getAndroidId() ?: "android_id"
        val md5AndroidId = Md5Utils.stringToMD5(androidId)
        params["azidm"] = md5AndroidId
        // IMEI
        params["azem"] = getImei()
        // UA（User-Agent）
        params["uua"] = WebSettings.getDefaultUserAgent(YBastApp.yApp)
        // 机型
        val ml = DeviceUtils.getModel()
        params["ml"] = ml
        // Mac地址（MD5加密）
        val mac = getMac2()
        val md5Mac = Md5Utils.stringToMD5(mac)
        params["mcm"] = md5Mac
        // 唯一设备id
        val deviceId = getDeviceId()
        params["did"] = deviceId
        if(!AppSettings.getInstance().appUid.isNullOrEmpty()){
            params["uid"] = AppSettings.getInstance().appUid
        }
        return params
    }
    /**
     * Builds defaults under long key names (oaid, mac, androidid, imei, deviceId) and then
     * overlays processedResult, so a caller key of the same name replaces the default; for
     * example, a processedResult holding "channel" overrides AppSettings.appChannel.
     */
    fun mergeParams(oaid: String, processedResult:Map<String, Any>):Map<String, Any>{
        // 构造参数集合
        val params = mutableMapOf<String, Any>()
        // 添加默认参数
        params["appSource"] = AppSettings.getInstance().appSource
        params["channel"] = AppSettings.getInstance().appChannel
        params["appver"] = AppSettings.getInstance().appVersion
        // globalBlack is sent only by this builder.
        params["globalBlack"] = AppSettings.getInstance().globalBlack
        if(!AppSettings.getInstance().fingerprint.isNullOrEmpty()){
            params["fingerprint"] = AppSettings.getInstance().fingerprint
        }
        params["uua"] = WebSettings.getDefaultUserAgent(YBastApp.yApp)
        params["oaid"] = md5OrEmpty(oaid)
        // getMac2 is called twice here; once a valid MAC is stored, both calls read the same
        // stored value, and an unavailable MAC is sent as an empty string instead of a hash.
        params["mac"] = if (getMac2().isNullOrEmpty()) "" else Md5Utils.stringToMD5(getMac2())
        val androidId = getAndroidId()
        // A missing Android ID is sent as an empty string here rather than as the hash of
        // "android_id".
        params["androidid"] = (if (androidId.isNullOrEmpty()) "" else Md5Utils.stringToMD5(androidId))
        params["imei"] = getImei()
        params["ml"] = DeviceUtils.getModel()
        params["deviceId"] = getDeviceId()


        // 合并processedResult
        params.putAll(processedResult)
        return params
    }
    /**
     * Only the hashed IMEI is stored under "Imei"; the raw value from DeviceIds is hashed before
     * it is stored.
     */
    fun getImei():String{
        if (ObjectUtils.isEmpty( YMmkvUtils.getString( "Imei" ) ))
        {
            // The device is queried only after AgreementPrefs reports agreement; before that, or
            // when DeviceIds returns nothing, nothing is stored and the lookup is tried again on
            // the next call.
            if(AgreementPrefs.isAgreed()){
                if (!DeviceIds.getImei().isNullOrEmpty()){
                    YMmkvUtils.set( "Imei", Md5Utils.stringToMD5(DeviceIds.getImei() ) )
                }
            }
        }
        return YMmkvUtils.getString( "Imei" )
    }

    // 获取AndroidID，首次获取后缓存
    fun getAndroidId(): String? {
        // The Android ID is read from the system only while the stored entry is empty; after a
        // non-empty value is stored, that value is returned without a new lookup.
        if (ObjectUtils.isEmpty(YMmkvUtils.getString("AndroidId"))) {
            YMmkvUtils.set("AndroidId",
                Settings.System.getString(YBastApp.yApp.getContentResolver(), Settings.Secure.ANDROID_ID))
        }
        return YMmkvUtils.getString("AndroidId")
    }

    /**
     * 构建公共参数集合。
     *
     * 此方法收集应用、设备的各种标识信息，生成一个包含基本字段的 Map。
     *
     * @param oaid OAID（匿名设备标识符），如果为空则对应值为空字符串
     * @return 包含通用设备与应用信息的可变映射表 Map<String, Any>
     */
    fun buildAdParams(oaid:String):MutableMap<String,Any?>{
        // Values are typed Any?, and each identifier falls back to an empty string when
        // unavailable, so the keys od, azidm and mcm are present even when the device gives no
        // value; ts, uid and fingerprint are not included.
        val params = mutableMapOf<String, Any?>()
        // 包名
        params["appSource"] = AppSettings.getInstance().appSource
        // 渠道
        params["channel"] = AppSettings.getInstance().appChannel
        // 版本
        params["appver"] = AppSettings.getInstance().appVersion
        // 系统类型（"0"代表Android）
        params["os"] = "0"
        // IMEI
        params["azem"] = getImei()
        // OAID（MD5加密）
        val md5Oaid = if (oaid.isNullOrEmpty()) "" else Md5Utils.stringToMD5(oaid)
        params["od"] = md5Oaid
        // AndroidID（取Md5加密后的值）
        val androidId = getAndroidId()
        val md5AndroidId = if (androidId.isNullOrEmpty()) "" else Md5Utils.stringToMD5(androidId)
        params["azidm"] = md5AndroidId

        // Mac地址（MD5加密）
        val md5Mac = if (getMac2().isNullOrEmpty()) "" else Md5Utils.stringToMD5(getMac2())
        params["mcm"] = md5Mac
        // 品牌（转为小写）
        val brand = DeviceUtils.getManufacturer().toLowerCase()
        params["brand"] = brand
        // 机型
        val ml = DeviceUtils.getModel()
        params["ml"] = ml
        // UA（User-Agent）
        params["uua"] = WebSettings.getDefaultUserAgent(YBastApp.yApp)
        return params
    }

    // 设备唯一标识（转为小写），首次获取后缓存
    fun getDeviceId():String{
        // The unique device ID is lower-cased before it is stored, so every later read returns
        // that form; it is fetched again only while the stored entry is empty.
        if (ObjectUtils.isEmpty(YMmkvUtils.getString("DeviceId"))) {
            YMmkvUtils.set("DeviceId",
                DeviceUtils.getUniqueDeviceId().toLowerCase())
        }
        return YMmkvUtils.getString("DeviceId")
    }

    /**
     * 获取MAC地址（去除":"分隔符并转为大写），有效时缓存
     */
    fun getMac2():String?{
        // A MAC is stored only when it is non-empty and differs from 02:00:00:00:00:00; otherwise
        // nothing is stored and the device is queried again on the next call.
        if (ObjectUtils.isEmpty( YMmkvUtils.getString( "Mac" ) )){
            val mac = DeviceUtils.getMacAddress()
            if( mac != "02:00:00:00:00:00" && mac.isNullOrEmpty() == false ){
                // For example, "aa:bb:cc:dd:ee:ff" is stored as "AABBCCDDEEFF".
                YMmkvUtils.set( "Mac", mac.replace(":","").toUpperCase() )
            }
        }
        return YMmkvUtils.getString( "Mac" )
    }

    /**
     * 构造参数集合，OAID不做MD5加密
     */
    fun buildRawOaidParams(oaid: String): Map<String, Any> {
        // Sends the oaid exactly as given, with no hashing or empty check, and puts the hashed
        // Android ID under azid rather than azidm.
        val params = mutableMapOf<String, Any>()
        // 包名
        params["appSource"] = AppSettings.getInstance().appSource
        // 渠道
        params["channel"] = AppSettings.getInstance().appChannel
        // 版本
        params["appver"] = AppSettings.getInstance().appVersion
        // OAID（原值）
        params["od"] = oaid
        // AndroidID（取Md5加密后的值）
        val androidId = getAndroidId() ?: "android_id"
        params["azid"] = Md5Utils.stringToMD5(androidId)
        // IMEI
        params["azem"] = getImei()
        // 系统类型（"0"代表Android）
        params["os"] = "0"
        // UA（User-Agent）
        params["uua"] = WebSettings.getDefaultUserAgent(YBastApp.yApp)
        // ts：当前时间戳（毫秒）
        params["ts"] = System.currentTimeMillis()
        // 机型
        params["ml"] = DeviceUtils.getModel()
        // Mac地址（MD5加密）
        params["mc"] = Md5Utils.stringToMD5(getMac2())
        // 唯一设备id
        params["muid"] = getDeviceId()
        // 用户id
        if(!AppSettings.getInstance().appUid.isNullOrEmpty()){
            params["uid"] = AppSettings.getInstance().appUid
        }
        // fingerprint
        if(!AppSettings.getInstance().fingerprint.isNullOrEmpty()){
            params["fingerprint"] = AppSettings.getInstance().fingerprint
        }else{
            // As in buildClearParams, a missing fingerprint only starts the fetch, and this map is
            // returned without it.
            YSky.getFingerprint(object : YOkCallBack(){
                override fun finish() {
                }
            })
        }
        return params
    }

    /**
     * 构造系统参数集合
     */
    fun buildOsParams(oaid: String):MutableMap<String, Any>{
        // 构造参数集合
        val params2 = mutableMapOf<String, Any>()
        /** 包名  */
        params2["app_source"] = AppSettings.getInstance().appSource
        /**渠道  */
        params2["channel"] = AppSettings.getInstance().appChannel
        /**
         * 版本。appver
         */
        params2["appver"] = AppSettings.getInstance().appVersion
        /**品牌 */
        params2["brand"] = DeviceUtils.getManufacturer().toLowerCase()
        /**系统类型 */
        params2["os"] = "0"
        /** 版本号*/
        params2["osver"] = DeviceUtils.getSDKVersionName()
        /**IMEI */
        params2["azem"] = DeviceInfo.getImei()
        /**OAID */
        params2["od"] = if(oaid.isNullOrEmpty()) "" else Md5Utils.stringToMD5(oaid)
        // This builder uses app_source instead of appSource and adds osver from
        // DeviceUtils.getSDKVersionName; its rules for od, azidm, did and mcm match
        // buildBasicParams.
        params2["azidm"] = Md5Utils.stringToMD5(DeviceInfo.getAndroidId() ?: "android_id")
        params2["did"] = DeviceInfo.getDeviceId()
        params2["mcm"] = Md5Utils.stringToMD5(DeviceInfo.getMac2())
        params2["ml"]= DeviceUtils.getModel()
        params2["ts"] = System.currentTimeMillis()
        params2["uua"] = WebSettings.getDefaultUserAgent(YBastApp.yApp)
        if(AppSettings.getInstance().appUid.isNullOrEmpty() == false){
            params2["uid"] = AppSettings.getInstance().appUid
        }
        if(AppSettings.getInstance().fingerprint.isNullOrEmpty() == false){
            params2["fingerprint"] = AppSettings.getInstance().fingerprint
        }else{
            YSky.getFingerprint(object : YOkCallBack() {
                override fun finish() {
                }
            })
        }
        // aid is read from the ji_hua_aid entry with an empty default and added only when
        // non-empty; no method in this object writes that entry.
        val aid = YMmkvUtils.getString("ji_hua_aid","")
        if (aid.isNullOrEmpty() == false){
            params2["aid"] = aid
        }
        return params2
    }

}
