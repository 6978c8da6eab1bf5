/*
 * Drives the home screen's device tab under Robolectric against a StandInEarbuds pair reporting
 * the AIRYOU_2 model name, with the current device set directly rather than through a connection.
 * The activity is built, then the product, battery and ANC cards are checked in that order, since
 * connecting from the battery card comes before the ANC commands can reach the earbuds. Changes
 * are checked both ways: taps must reach the earbuds' fields and CurrentDeviceManager's state, and
 * a change made on the earbuds must reach the card.
 */
package com.wl.earbuds.ui.earbuds

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.bluetooth.BTManager
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.ui.await
import com.wl.earbuds.ui.dkDevice
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.weight.card.AncCard
import com.wl.earbuds.weight.card.BatteryAndTipsCard
import com.wl.earbuds.weight.card.ProductCard
import com.wl.standin.StandInEarbuds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The Robolectric runner gives the activity, its views, dialogs and the main looper a real Android
 * framework on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceTabTest {
    /**
     * BTManager is a process-wide singleton, so connections opened by this test are released here
     * and do not carry over into later tests.
     */
    @After
    fun release() = BTManager.getInstance().releaseAllConnections()

    @Test
    fun showsTheEarbudsModelAndBatteryAndSwitchesAncFromItsCard() {
        val buds = StandInEarbuds.pair(Constants.Earbuds_TWS_NAME_AIRYOU_2).apply { leftBattery = 90; rightBattery = null }
        // the current device, as the welcome and device screens set it
        CurrentDeviceManager.dkDevice = dkDevice(buds.device.address, "My buds", buds.device.name, Constants.PRODUCT_TYPE_AIRYOU_2)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val frame = Duration.ofMillis(20)
        // The device tab's cards appear only after the activity's first frames, so every lookup
        // below waits until the battery card exists.
        await(frame) { activity.findViewById<BatteryAndTipsCard>(R.id.card_battery_and_tip) != null }
        val product = activity.findViewById<ProductCard>(R.id.card_product)
        // The left-bud image is checked by the drawable resource it was created from, which
        // depends on the product type set on the current device.
        assertEquals(R.mipmap.img_a8_earbuds_left, shadowOf(product.ivEarbudsLeft.drawable).createdFromResId)
        // The title is the stored name "My buds", not the Bluetooth name of the earbuds.
        assertEquals("My buds", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // offline: the battery card offers to connect
        val battery = activity.findViewById<BatteryAndTipsCard>(R.id.card_battery_and_tip)
        // Before any connection the connect block is the visible part of the battery card.
        assertTrue(battery.clConnect.isShown)
        battery.tvStatus.performClick()
        // The expected text is built with the same format string the app uses, so the assertion
        // holds in any locale.
        val percent = activity.getString(com.wl.resource.R.string.battery_percent, 90)
        await(frame) { battery.clBattery.isShown && battery.tvBatteryLeft.text.toString() == percent }
        assertFalse(battery.clBatteryRight.isShown)
        val card = activity.findViewById<AncCard>(R.id.card_anc)
        // Before any tap, the adaption choice is the checked one.
        assertTrue(card.cclAncAdaption.isChecked)
        card.cclAncOpen.performClick()
        // Both sides must agree: the earbuds hold the ANC_ON value, which shows the command was
        // sent, and the app's ANC state shows the reply was read.
        await(frame) { buds.anc == Anc.ANC_ON.value && CurrentDeviceManager.ancState.mode == Anc.ANC_ON }
        assertTrue(card.cclAncOpen.isChecked && !card.cclAncAdaption.isChecked)
        // the level chosen in its dialog is named on the card
        card.clAncControl.performClick()
        val levels = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_item)
        // The level dialog's list fills in after it opens, so the test waits for its three rows
        // before tapping the first.
        await(frame) { levels.childCount == 3 }
        levels.getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming the first level names it on the card as the light level.
        assertEquals(activity.getString(com.wl.resource.R.string.anc_light), card.tvAncLevel.text.toString())
        // a change made on the earbuds shows on the card
        buds.change { anc = Anc.ANC_TRANS.value }
        await(frame) { card.cclTransparent.isChecked }
        assertFalse(card.cclAncOpen.isChecked)
    }
}
