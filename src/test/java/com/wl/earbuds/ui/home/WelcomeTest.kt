/*
 * Runs WelcomeActivity, the app's splash, in three cases: first start with the consent dialog, an
 * agreed start that saves and connects paired earbuds, and leaving the splash while they connect.
 * The tests share process-wide state: SettingsUtils flags, CurrentDeviceManager's device and
 * BTManager's connections, which are released after each test. Time is moved only by advancing the
 * main looper, so the splash's delays and its 1 s fallback run only when the test idles.
 */
package com.wl.earbuds.ui.home

import android.os.Looper
import android.widget.CheckBox
import cn.wandersnail.bluetooth.BTManager
import com.wl.earbuds.R
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.ui.await
import com.wl.earbuds.ui.dialog.ProtocolBottomDialog
import com.wl.earbuds.ui.followThisDatabase
import com.wl.earbuds.utils.Constants
import com.wl.standin.StandInEarbuds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    @Test
    fun firstStartAsksConsentStoresItAndOpensHome() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // One second of looper time lets the splash show the consent dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The cast fails the test if the latest dialog is not the consent dialog.
        val dialog = ShadowDialog.getLatestDialog() as ProtocolBottomDialog
        assertTrue(dialog.isShowing)
        // agreeing without the check box leaves the choice unstored
        dialog.findViewById<android.view.View>(R.id.btn_agree)!!.performClick()
        // The unchecked box leaves consent unstored and starts no activity.
        assertFalse(SettingsUtils.isAgree)
        assertNull(shadowOf(activity).nextStartedActivity)
        dialog.findViewById<CheckBox>(R.id.checkbox)!!.isChecked = true
        dialog.findViewById<android.view.View>(R.id.btn_agree)!!.performClick()
        // The looper runs the work that the agree button posted before the checks below.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SettingsUtils.isAgree)
        assertFalse(dialog.isShowing)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The splash finishes once home is started.
        assertTrue(activity.isFinishing)
    }

    @After
    fun release() = BTManager.getInstance().releaseAllConnections()

    @Test
    fun agreedStartSavesAndConnectsTheHeadsetEarbudsThenOpensHomeWithThem() {
        // Stored consent skips the dialog.
        SettingsUtils.isAgree = true
        followThisDatabase()
        // Earbuds with the AIRYOU_2 model name are paired at a fixed address, which the splash
        // finds and saves.
        val buds = StandInEarbuds.pair(Constants.Earbuds_TWS_NAME_AIRYOU_2, "12:34:56:78:9A:B2")
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // saved: the device list read from Room holds it
        await { deviceManagerViewModel.getDkDeviceByAddress(buds.device.address) != null }
        // the splash ends; the connection must answer before the 1 s fallback to a plain home
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // peekNextStartedActivity leaves the queued start in place, so the next line can still
        // take it.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(buds.device, CurrentDeviceManager.device)
        // The saved device's type comes from the earbuds' model name.
        assertEquals(Constants.PRODUCT_TYPE_AIRYOU_2, CurrentDeviceManager.dkDevice!!.type)
        // The earbuds are connected, not just stored, when home opens.
        assertTrue(CurrentDeviceManager.isOnline())
    }

    @Test
    fun leavingTheSplashWhileTheEarbudsConnectLeavesNothingToFireLater() {
        SettingsUtils.isAgree = true
        followThisDatabase()
        val buds = StandInEarbuds.pair(Constants.Earbuds_TWS_NAME_AIRYOU_2, "12:34:56:78:9A:B2")
        val splash = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        await { deviceManagerViewModel.getDkDeviceByAddress(buds.device.address) != null }
        // the splash ends: the connection starts, with its 1 s fallback to a plain home
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the user leaves first; the fallback must not run on the gone screen
        splash.pause().stop().destroy()
        // Two more seconds pass the 1 s fallback after the splash is destroyed, so the test passes
        // only if nothing queued for that screen throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(splash.get().isDestroyed)
    }
}
