/*
 * isNeedRescan is true only within 1000 ms after recordTime; after reset or at creation, it is
 * false.
 */
package com.wl.earbuds.bluetooth.connect

/**
 * 判断是否需要重新扫描配置
 */
class RescanChecker {

    private var _time = 0L

    fun isNeedRescan(): Boolean {
        return System.currentTimeMillis() - _time < 1000
    }

    fun recordTime() {
        _time = System.currentTimeMillis()
    }

    fun reset() {
        _time = 0L
    }
}
