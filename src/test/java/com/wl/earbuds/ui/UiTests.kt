package com.wl.earbuds.ui

import android.os.Looper
import com.wl.db.model.DkDevice
import com.wl.earbuds.app.deviceManagerViewModel
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper until [condition] holds, moving its clock on by [tick] each turn (frames,
 * delays); the earbuds' links and Room answer from threads of their own.
 */
fun await(tick: Duration = Duration.ZERO, condition: () -> Boolean) {
    // Fails after 5 s of wall-clock time.
    val end = System.currentTimeMillis() + 5000
    while (true) {
        // Runs the looper before each check; a zero tick runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(tick)
        if (condition()) return
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(5)
    }
}

/**
 * deviceManagerViewModel is held by a lazy top-level val, so it outlives each test's application:
 * let its next getDeviceList follow this test's database.
 */
fun followThisDatabase() {
    deviceManagerViewModel.isSyncDeviceList = false
}

/**
 * macAddress and classicAddress get the same address.
 */
fun dkDevice(address: String, name: String, deviceName: String, type: String) =
    DkDevice(name = name, deviceName = deviceName, macAddress = address, classicAddress = address, type = type)
