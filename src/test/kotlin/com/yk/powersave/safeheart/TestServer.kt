package com.yk.powersave.safeheart

import stubs.server.AppServer

/**
 * One server replacement (stubs/server) for the whole test run, on a free port; the JVM's HTTP
 * proxy is pointed at it, so the app's own URLs reach it.
 */
object TestServer {
    private var server: AppServer? = null

    @JvmStatic
    @Synchronized
    fun start(): AppServer {
        server?.let { return it }
        val started = AppServer.start(0)
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", started.port().toString())
        server = started
        return started
    }

    /** Runs [block] against a second replacement that announces app version [version] (the update check). */
    fun withAppVersion(version: String, block: () -> Unit) {
        start()
        val proxyPort = System.getProperty("http.proxyPort")
        System.setProperty("server.appVersion", version)
        val newer = AppServer.start(0)
        System.clearProperty("server.appVersion")
        System.setProperty("http.proxyPort", newer.port().toString())
        try {
            block()
        } finally {
            System.setProperty("http.proxyPort", proxyPort)
            newer.stop()
        }
    }
}
