/*
 * Wraps the platform LocationManager and Geocoder in a lazily created singleton. requestLocation
 * checks the fine-location permission and replaces any earlier listener. It then subscribes to GPS
 * updates, or to network updates when GPS is disabled, every 3 seconds on the main looper. Each
 * fix is reverse-geocoded on a new worker thread and delivered on the main looper through a weakly
 * held callback. stopLocation removes the listener and drops the callback, while geocode,
 * reverseGeocode and formatLatLng can be called on their own.
 */
package com.zentevik.bz.shot.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.zentevik.bz.shot.App
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Locale
import kotlin.concurrent.thread

/**
 * 定位工具类
 */
class LocationHelper {

    // Android 定位管理器和回调函数
    private val locationManager: LocationManager =
        App.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Held weakly, so if the caller keeps no other reference to its callback, results are silently
     * dropped.
     */
    private var callbackRef: WeakReference<LocationCallback>? = null

    companion object {
        @Volatile
        private var instance: LocationHelper? = null
        /**
         * The volatile read skips the lock once the instance exists, and the second read inside
         * the lock stops two threads from each creating one.
         */
        fun getInstance(): LocationHelper? {
            var i =
                instance
            if (i == null) {
                synchronized(this) {
                    i =
                        instance
                    if (i == null) {
                        i =
                            LocationHelper()
                        instance =
                                        i
                    }
                }
            }
            return i
        }
    }

    /**
     * 判断是否有定位权限
     */
    private fun hasLocationPermission(): Boolean {
        val context = App.getContext()
        return androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 反地理编码：将经纬度转换为地址信息
     */
    fun reverseGeocode(latitude: Double, longitude: Double): Address? {
        if (!Geocoder.isPresent()) {
            return null
        }

        val geocoder = Geocoder(App.getContext(), Locale.getDefault())
        try {
            // Asks for at most one match and uses only the first. Geocoder lookups block on I/O,
            // which is why the listener calls this off the main thread.
            val addressList = geocoder.getFromLocation(latitude, longitude, 1)
            if (addressList.isNullOrEmpty()) {
                return null
            }
            return addressList[0]
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 请求定位信息
     *
     * @param callback 定位结果回调函数
     */
    @SuppressLint("MissingPermission")
    fun requestLocation(callback: LocationCallback) {
        // 先检查定位权限
        if (!hasLocationPermission()) {
            // Without permission, the error goes straight to the given callback with zero
            // coordinates, before any listener or callback is stored.
            callback.onLocationError(0.0, 0.0, "未授予定位权限")
            return
        }
        // A new request replaces the previous one: its listener is removed and its callback replaced.
        locationListener?.let { locationManager.removeUpdates(it) }
        callbackRef = WeakReference(callback)

        // 创建定位监听器
        locationListener = object : LocationListener {
            // Runs on the main looper; the blocking reverse geocode runs on a worker thread and
            // the result is handed back on the main looper.
            override fun onLocationChanged(location: Location) {
                val latitude = location.latitude
                val longitude = location.longitude

                // A new thread starts for every fix, and with a 3000 ms interval and 0 m distance,
                // fixes keep arriving until stopLocation or a newer request removes the listener.
                thread {
                    // 执行反地理编码获取地址
                    val address = reverseGeocode(latitude, longitude)

                    // 通过回调返回结果
                    Handler(Looper.getMainLooper()).post {
                        // The weak callback is read at delivery time, so a result that lands after
                        // stopLocation or a newer request goes to the newest callback or to
                        // nowhere.
                        callbackRef?.get()?.onLocationResult(
                            latitude,
                            longitude,
                            address?.getAddressLine(0),
                            address
                        )
                    }
                }

            }

            override fun onProviderEnabled(provider: String) {
            }

            override fun onProviderDisabled(provider: String) {
            }

        }

        // 尝试使用GPS提供者获取位置
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // GPS is preferred; the network provider is used only when GPS is disabled.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                3000, // 最小时间间隔（毫秒）
                0F, // 最小距离（米）
                locationListener!!,
                Looper.getMainLooper()
            )
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                3000,
                0F,
                locationListener!!,
                Looper.getMainLooper()
            )
        } else {
            // 没有可用的定位提供者
            callbackRef?.get()?.onLocationError(0.0, 0.0, "请检查您的定位权限及网络")

        }
    }

    /**
     * 地理编码：将地址转换为经纬度
     *
     * @param address 地址描述
     * @return LatLng 或 null（转换失败）
     */
    fun geocode(address: String): LatLng? {
        // 检查是否有地理编码功能
        if (!Geocoder.isPresent()) {
            return null
        }

        val geocoder = Geocoder(App.getContext(), Locale.getDefault())
        return try {
            // A null list, an empty list or an IOException all yield null; otherwise the first
            // match's coordinates are returned.
            val addresses = geocoder.getFromLocationName(address, 1) ?: return null
            if (addresses.isEmpty()) {
                return null
            }
            val location = addresses[0]
            LatLng(location.latitude, location.longitude)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 停止定位（在不需要时调用以节省资源）
     */
    @SuppressLint("MissingPermission")
    fun stopLocation() {
        if (!hasLocationPermission()) {
            return
        }
        locationListener?.let {
            locationManager.removeUpdates(it)
        }
        locationListener = null
        callbackRef = null
    }
    /**
     * Holds the latest request's listener so the next request or stopLocation can remove it.
     */
    private var locationListener: LocationListener? = null

    /**
     * 定位结果回调接口
     */
    interface LocationCallback {
        /**
         * Every error from this helper carries 0.0 for both coordinates.
         */
        fun onLocationError(latitude: Double, longitude: Double, errorMessage: String?)

        /**
         * address is the first address line of addressObject, and both are null when reverse
         * geocoding found nothing or failed.
         */
        fun onLocationResult(
            latitude: Double,
            longitude: Double,
            address: String?,
            addressObject: Address?
        )
    }

    /**
     * 经纬度数据类
     */
    data class LatLng(val latitude: Double, val longitude: Double)

    /**
    * 格式化经纬度的方便肉眼识别
     * 调整为有东经西经的显示，并且保留2位小数
     * */

    fun formatLatLng(latitude: Double, longitude: Double): String {
        /**
         * Uses the default locale's number format with exactly two decimals. For example,
         * (31.2304, -121.4737) gives "北纬31.23, 西经121.47", with latitude first.
         */
        val df = NumberFormat.getInstance()
        df.minimumFractionDigits = 2
        df.maximumFractionDigits = 2
        val longitudeText =
            (if (longitude >= 0) "东经" else "西经") + df.format(Math.abs(longitude))
        val latitudeText =
            (if (latitude >= 0) "北纬" else "南纬") + df.format(Math.abs(latitude))
        return "$latitudeText, $longitudeText"

    }
}
