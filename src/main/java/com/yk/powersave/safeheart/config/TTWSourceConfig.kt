/*
 * Eagerly created singleton. Its temperature property reads and writes AppUserStore instead of a
 * field of its own, while chargingTime is stored only here.
 */
package com.yk.powersave.safeheart.config

import app.risk.AppUserStore

/**
 * 电池数据：温度与 AppUserStore 的电池温度是同一个值，充电页记下预计充满时长
 */
class TTWSourceConfig {

    /** 预计充满所需小时数 */
    var chargingTime = 0f

    /** 最近一次读到的电池温度（°C） */
    val temperature: Double
        get() = AppUserStore.getInstance().batteryTemperature

    fun updateTemperature(temperature: Double) {
        AppUserStore.getInstance().setTemperature(temperature)
    }

    companion object {
        /**
         * Created once when the companion loads, so getInstance always returns this one object.
         */
        private val instance = TTWSourceConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
