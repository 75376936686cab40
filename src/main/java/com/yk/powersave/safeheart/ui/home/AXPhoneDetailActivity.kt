/*
 * Shows a device information screen: battery state and readings, model and Android version, RAM
 * and internal storage use, screen diagonal and resolution, camera megapixels, network type with
 * IP and mask, and CPU ABI and core count. initView computes almost every value once through
 * private helpers and writes it into a TextView. Only the battery fields keep updating, through
 * two LiveData observers on the battery view model. getNetworkState must run before the IP and
 * mask views are filled, because it stores ip and mast as a side effect. Camera sizes depend on
 * the camera permission, which is guarded by a consent dialog and an "isCameraRequest" flag in
 * MmkvUtil that stops the prompt from coming back after a refusal.
 */
package com.yk.powersave.safeheart.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.hardware.Camera
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.battery.BatteryMonitor as BatteryViewModel
import com.tbruyelle.rxpermissions2.RxPermissions as PermissionRequester
import com.yk.powersave.safeheart.config.TTWSourceConfig
import com.gyf.immersionbar.ImmersionBar
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.dialog.AXCameraPermissionDialog
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.MmkvUtil
import com.yk.powersave.safeheart.util.StatusBarUtil
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.text.DecimalFormat
import java.util.Collections

class AXPhoneDetailActivity : TTWBaseActivity() {

    /**
     * Last battery percent shown; -1 means no battery event has arrived yet. The charge-state
     * observer reads it to choose between "full" and "charging".
     */
    private var percent = -1

    private var ip = ""

    /**
     * Subnet mask text, replaced only on the Wi-Fi path of getNetworkState; on mobile data it
     * keeps this default.
     */
    private var mast = "0.0.0.0"

    /**
     * Permission list used both for the single-permission check in initView and, spread, for the
     * runtime request.
     */
    val ss = arrayOf(Manifest.permission.CAMERA)

    override fun setLayoutId() = R.layout.activity_phone_detail

    override fun initImmersionBar() {
        super.initImmersionBar()
        val create = ImmersionBar.with(this)
        // Passing false asks for light status-bar icons over this screen's header.
        create.statusBarDarkFont(false)
        create.init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rlComTitle = findViewById<RelativeLayout>(R.id.rl_com_title)
        StatusBarUtil.setPaddingSmart(this, rlComTitle)
        val battery = ViewModelProviders.of(this).get(BatteryViewModel::class.java)

        battery.state.observe(this, Observer {
            // While charging, the text depends on the percent stored by the other observer, so a
            // state update that arrives before any battery event shows "charging" even at full
            // charge.
            if (it.enabled) {
                if (percent == 100) {
                    findViewById<TextView>(R.id.tv_charging_state).text =
                        "已充满"
                } else {
                    findViewById<TextView>(R.id.tv_charging_state).text =
                        "充电中"
                }
            } else {
                findViewById<TextView>(R.id.tv_charging_state).text =
                    "放电中"
            }
        })

        battery.batteryEvent.observe(
            this, Observer {
                // Readings refresh only when the percent changes, so voltage, temperature and
                // technology changes at the same percent are not shown until the next percent
                // step.
                if (percent != it.percent) {
                    percent = it.percent
                    findViewById<TextView>(R.id.tv_voltage).text = it.batteryVoltage
                    findViewById<TextView>(R.id.tv_temp).text =
                        "${it.batteryTem}°C"
                    findViewById<TextView>(R.id.tv_percent).text = "$percent%"
                    findViewById<TextView>(R.id.tv_technology).text =
                        it.technology

                    // Pushes the temperature as a Double into the shared config; the !! throws if
                    // the event carries no temperature.
                    TTWSourceConfig.getInstance().updateTemperature(it.batteryTem!!.toDouble())
                }
            }
        )
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_model).text = Build.MODEL


        findViewById<TextView>(R.id.tv_system_version).text =
            "Android " + Build.VERSION.RELEASE


        // Free internal storage in bytes converted to binary gigabytes, e.g. 4096-byte blocks ×
        // 1,000,000 free blocks = 4,096,000,000 bytes ÷ 1024³ ≈ 3.81, shown as "3.8G".
        val fl = 1f * getAvailableInternalMemorySize()
        val gaim = 1024f * 1024f * 1024f
        val gb = fl / gaim

        findViewById<TextView>(R.id.tv_av_Memory).text =
            DecimalFormat("#.0").format(gb) + "G"

        // Used RAM as a percentage: with 4,000,000,000 bytes total and 1,000,000,000 available,
        // 100 × 3e9 ÷ 4e9 = 75, shown as "75.0%". getTotalMemory is called twice and can return 0
        // when /proc/meminfo can't be read.
        val aval = DecimalFormat("#.0").format(
            100f * (getTotalMemory() - getAvailMemory()) / getTotalMemory()
        )
        findViewById<TextView>(R.id.tv_used_Memory).text = aval + "%"

        setScreenSize()

        // Three camera paths: read the sizes at once when the permission is granted; show "--"
        // when the user has already refused; otherwise ask through the consent dialog first.
        if (ContextCompat.checkSelfPermission(
                this,
                ss[0]
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            setCameraSize()
        } else {
            if (MmkvUtil.getBoolean("isCameraRequest"))
                setCameraSize(false)
            else {
                val dialog = AXCameraPermissionDialog(this)
                // Agree starts the runtime request; Refuse stores the flag so the dialog is
                // skipped on later visits.
                dialog.onClickListen = (object : AXCameraPermissionDialog.OnClickListen {
                    override fun onClickAgree() {
                        checkAndRequestPermission()
                    }

                    override fun onClickRefuse() {
                        MmkvUtil.set("isCameraRequest", true)
                        findViewById<TextView>(R.id.tv_camera_size).text =
                            "--"

                    }
                })
                dialog.show()

            }
        }
        // Must run before the next two lines, which read the ip and mast fields this call fills.
        findViewById<TextView>(R.id.tv_network_state).text =
            getNetworkState(this)

        findViewById<TextView>(R.id.tv_network_ip).text = if (ip.isEmpty())"0.0.0.0" else  ip
        findViewById<TextView>(R.id.tv_network_mask).text = if (mast.isNotEmpty())mast else "0.0.0.0"
        findViewById<TextView>(R.id.tv_cpu).text = getCPUABI()


        findViewById<TextView>(R.id.tv_cpu_count).text =
            Runtime.getRuntime().availableProcessors().toString()

        // Total RAM in decimal gigabytes (÷ 10⁹, not 1024³), e.g. 3,900,000,000 bytes → "3.90G".
        findViewById<TextView>(R.id.tv_used_memory).text =
            DecimalFormat("#.00").format(getTotalMemory() * 1f / 1000000000) + "G"

        Log.e("123:", getTotalMemory().toString() + " == " + getAvailableInternalMemorySize())
        // Free and total internal storage, both in binary gigabytes, from the same StatFs sums as
        // gb above.
        findViewById<TextView>(R.id.tv_av_tot_memory).text =

            DecimalFormat("#.0").format(gb) + "G可用; " + DecimalFormat("#.0").format(
                getTotalInternalMemorySize() * 1f / gaim
            ) + "G总共"

    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        val permissionRequester = PermissionRequester(this)
        // Each emitted result carries the grant outcome for the camera permission; a denial stores
        // the same flag as the dialog's Refuse, so the prompt is not shown again.
        permissionRequester.requestEach(*ss).subscribe {
            if (it.granted) {
                setCameraSize()
            } else {
                MmkvUtil.set("isCameraRequest", true)
            }
        }
    }

    override fun initData() {

    }


    /**
     * 获取设备可用内存大小
     *
     * */
    private fun getAvailMemory(): Long {
        // Filled by ActivityManager.getMemoryInfo; availMem is in bytes.
        val mi = ActivityManager.MemoryInfo()
        val activityManager: ActivityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        activityManager.getMemoryInfo(mi)
        return mi.availMem
    }

    /**
     * 获取系统总内存
     * @return  系统总内存
     * */
    private fun getTotalMemory(): Long {
        var totalMemory: Long = 0
        try {
            // Reads only the first line of /proc/meminfo, which holds the total memory in kB; e.g.
            // "MemTotal: 3809124 kB" splits into ["MemTotal:", "3809124", "kB"], giving 3809124 ×
            // 1024 bytes. An IOException leaves the result at 0.
            val fileInputStream = FileReader("/proc/meminfo")
            val bufferedReader = BufferedReader(fileInputStream, 8192)
            val line = bufferedReader.readLine()
            val parts = line.split("\\s+".toRegex()).toTypedArray()
            if (parts.size > 1) {
                totalMemory = parts[1].toLong() * 1024
            }
            bufferedReader.close()
        } catch (ex: IOException) {

        }
        return totalMemory
    }

    private fun getCPUABI(): String {
        try {
            // Runs getprop in a child process and reads the first line of its output; the process
            // is destroyed after reading, even on error.
            val process: Process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi")
            val inputStreamReader = InputStreamReader(process.getInputStream())
            val property: String = try {
                BufferedReader(inputStreamReader).use { it.readLine() }
            } finally {
                process.destroy()
            }
            // Matches by prefix, so "arm64-v8a" maps to itself, and any value without a listed
            // prefix, such as "mips", falls to "armeabi"; any exception, including a null first
            // line, also ends at "armeabi".
            return if (property.startsWith("x86")) {
                "x86"
            } else if (property.startsWith("armeabi-v7a")) {
                "armeabi-v7a"
            } else if (property.startsWith("arm64-v8a")) {
                "arm64-v8a"
            } else "armeabi"
        } catch (ex: Exception) {

        }
        return "armeabi"
    }


    /**
     * 获取移动设备网络类型
     *
     * @param context [Context]
     * @return EG:4G
     */
    private fun getNetworkState(context: Context): String {
        var netType = "无网络"
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        // No active or available network returns "无网络" at once and leaves ip and mast unchanged.
        if (info == null || !info.isAvailable) {
            return netType
        }
        val wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (wifiNetworkInfo != null) {
            val state = wifiNetworkInfo.state
            if (null != state) {
                // Wi-Fi that is connected or still connecting wins over mobile data: ip and mast
                // are taken from WifiManager and the result is "WiFi" at once.
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    val wifiManager: WifiManager = context
                        .getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val wifiInfo: WifiInfo = wifiManager.connectionInfo
                    val ipAddress = wifiInfo.ipAddress
                    ip = intToIp(ipAddress)
                    mast = (intToIp(wifiManager.dhcpInfo.netmask))
                    netType = ("WiFi")
                    return netType
                }
            }
        }
        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        val state = networkInfo?.isConnected == true

        // On mobile data the IP comes from scanning network interfaces; mast keeps its default.
        if (state) {
            ip = getLocalIpAddress()
        }
        val telephonyManager = context
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Maps the radio type to a generation label. The raw values 19 and 20 are matched as
        // numbers and give "4G" and "5G"; any unlisted type keeps the initial "无网络".
        when (telephonyManager.networkType) {
            TelephonyManager.NETWORK_TYPE_1xRTT -> netType = "2G"     //            7
            TelephonyManager.NETWORK_TYPE_CDMA -> netType = "2G"     //            4
            TelephonyManager.NETWORK_TYPE_EDGE -> netType = "2G"     //            2
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> netType = "3G"     //            5
            TelephonyManager.NETWORK_TYPE_EVDO_A -> netType = "3G"     //            6
            TelephonyManager.NETWORK_TYPE_GPRS -> netType = "2G"     //            1
            TelephonyManager.NETWORK_TYPE_HSDPA -> netType = "3G"     //            8
            TelephonyManager.NETWORK_TYPE_HSPA -> netType = "3G"     //          10
            TelephonyManager.NETWORK_TYPE_HSUPA -> netType = "3G"     //           9
            TelephonyManager.NETWORK_TYPE_UMTS -> netType = "3G"     //            3
            TelephonyManager.NETWORK_TYPE_EHRPD -> netType = "3G"     //          14
            TelephonyManager.NETWORK_TYPE_EVDO_B -> netType = "3G"     //            12
            TelephonyManager.NETWORK_TYPE_HSPAP -> netType = "3G"     //            15
            TelephonyManager.NETWORK_TYPE_IDEN -> netType = "2G"     //            11
            TelephonyManager.NETWORK_TYPE_LTE -> netType = "4G"      //            13
            19 -> netType = "4G"      //            19
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> netType = "无网络"
            20 -> netType = "5G"      //            20
        }
        return netType
    }


    /**
     * 获取当前机身内置总内存
     */
    fun getTotalInternalMemorySize(): Long {
        val path = Environment.getDataDirectory()

        // StatFs over the data partition; total bytes = block count × block size, with both
        // widened to Long before the product so it cannot overflow Int.
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val totalBlocks = stat.blockCount.toLong()
        return totalBlocks * blockSize

    }

    /**
     * 获取当前机身内置可用存储空间
     *
     *
     */
    fun getAvailableInternalMemorySize(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        // Counts only blocks available to apps, which can be fewer than all free blocks.
        val availableBlocks = stat.availableBlocks.toLong()
        return availableBlocks * blockSize
    }


    /**
     *
     * 获取当前机身设备屏幕尺寸
     */
    private fun setScreenSize() {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        // Physical width and height in inches are pixels divided by dots per inch on each axis;
        // the diagonal follows from Pythagoras, e.g. 1080/400 = 2.7 and 2340/400 = 5.85 give
        // √41.51 ≈ 6.44, shown as "6.4IN".
        val x = (size.x / dm.xdpi).toDouble()
        val y = (size.y / dm.ydpi).toDouble()
        val screenInches = Math.sqrt(x * x + y * y)
        val s = DecimalFormat("#.0")
        //获得 分辩率
        findViewById<TextView>(R.id.tv_size).text =
            s.format(screenInches) + "IN"
        // Shown height first, e.g. "2340*1080".
        findViewById<TextView>(R.id.tv_wh).text =
            size.y.toString() + "*" + size.x
    }





    /**
     * 获取摄像头像素的大小
     *
     * @param cameraId 相机id
     * @return 最大像素数除以 10000
     */
     fun getCameraPixels(cameraId: Int): Int {
        var pixels = 0
        // Opens the camera, so another app that holds it can make this throw.
        val camera = Camera.open(cameraId)
        val parameters = camera.parameters
        parameters["camera-id"] = 1
        val sizes = parameters.supportedPictureSizes
        if (sizes != null) {
            val height = IntArray(sizes.size)
            val width = IntArray(sizes.size)
            var i = 0
            for (size in sizes) {
                height[i] = size.height
                width[i] = size.width
                i++
            }
            // Largest height and largest width are taken separately, so they may come from
            // different sizes; e.g. 3000 × 4000 = 12,000,000, returned as 1200.
            pixels = getMaxNumber(height) * getMaxNumber(width)
            camera.release()
        }
        return pixels / 10000
    }

    /**
     * 获取数组中最大的数
     */
    private fun getMaxNumber(arr: IntArray): Int {
        // An empty array returns 0, which makes the pixel product 0.
        var max = 0
        for (i in arr.indices) {
            if (i == 0) {
                max = arr[i]
            } else if (arr[i] > max) {
                max = arr[i]
            }
        }
        return max
    }


    /**
     * 相机像素
     */
    private fun setCameraSize(isPermission: Boolean = true) {
        if (isPermission) {
            val numberOfCameras = Camera.getNumberOfCameras()
            var backPix = 0//后置摄像头，默认 0
            var frontPix = 0//前置摄像头，默认 0
            // When several cameras face the same way, the last one listed overwrites the earlier
            // value.
            for (i in 0 until numberOfCameras) {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(i, info)
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    backPix = getCameraPixels(i)
                } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontPix = getCameraPixels(i)
                }
            }
            // If either side reads 0 the whole field shows "--"; otherwise values in units of
            // 10,000 pixels are divided by 100, e.g. 1200 → "12MP", giving "12MP+8MP".
            if (backPix == 0 || frontPix == 0) {
                findViewById<TextView>(R.id.tv_camera_size).text =
                    "--"
            } else {
                findViewById<TextView>(R.id.tv_camera_size).text =
                    (backPix / 100).toString() + "MP" + "+" + (frontPix / 100).toString() + "MP"
            }
        } else {
            findViewById<TextView>(R.id.tv_camera_size).text =
                "--"
        }
    }




    /**
     * intToIp
     * @param ipInt the ip as a int value
     * @return String
     */
    private fun intToIp(ipInt: Int): String {
        val sb = StringBuilder()
        sb.append(ipInt and 0xFF).append(".")
        sb.append(ipInt shr 8 and 0xFF).append(".")
        sb.append(ipInt shr 16 and 0xFF).append(".")
        sb.append(ipInt shr 24 and 0xFF)
        return sb.toString()
    }

    /**
     * @param prefixLength the network prefix length
     * @return String
     */
    private fun calcMaskByPrefixLength(prefixLength: Int): String {
        // shl is an infix function, so the subtraction runs first: -1 shl (32 − prefix). A prefix
        // of 24 gives 0xFFFFFF00.
        var mask = -0x1 shl 32 - prefixLength
        val partsNum = 4
        val bitsOfPart = 8
        val maskParts: IntArray = IntArray(partsNum)
        for (i in 0 until partsNum) {
            val offset = i * bitsOfPart
            maskParts[partsNum - 1 - i] = mask shr offset and 0xFF
        }
        var result = "" + maskParts[0]
        for (i in 1 until partsNum) {
            result = result + "." + maskParts[i]
        }
        return result
    }

    /**
     * 获取第一个已启用（或 eth0）接口的 IPv4 子网掩码
     * @return String
     */
    private fun getIpAddressMaskForInterfaces(): String {
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val networkInterface = networkInterfaces.nextElement()
                // Interfaces that are down are skipped unless their name is "eth0"; the first IPv4
                // address found decides the mask.
                if (!networkInterface.isUp && "eth0" != networkInterface.displayName) {
                    continue
                }
                for (interfaceAddress in networkInterface.interfaceAddresses) {
                    if (interfaceAddress.address is Inet4Address) {
                        return calcMaskByPrefixLength(interfaceAddress.networkPrefixLength.toInt())
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return "0.0.0.0"
    }



    /**
     * getLocalIpAddress
     * @return String
     */
    private fun getLocalIpAddress(): String {
        try {
            val interfaces: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            // Returns the first non-loopback IPv4 address in interface order; nothing found, or a
            // SocketException, returns an empty string, which initView shows as 0.0.0.0.
            for (networkInterface in interfaces) {
                val addrs: List<InetAddress> =
                    Collections.list(networkInterface.inetAddresses)
                for (inetAddress in addrs) {
                    // for getting IPV4 format
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        val ip = inetAddress.hostAddress
                        return ip
                    }
                }
            }
        } catch (e: SocketException) {
        }
        return ""
    }
}
