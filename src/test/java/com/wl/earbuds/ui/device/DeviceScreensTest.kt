/*
 * Drives the device list and scan screens against the app's shared DkDatabase and StandInEarbuds.
 * The tests cover a phone without Bluetooth, listing and deleting saved devices, and scanning,
 * bonding and connecting a device, first a new one and then one already saved as current.
 * scanAndChoose sends the Bluetooth broadcasts in order (found, bonding, bonded, A2DP connected)
 * and expects HomeActivity to open. await gets a 20 ms frame so delayed UI work runs between
 * checks.
 */
package com.wl.earbuds.ui.device

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.bluetooth.BTManager
import com.wl.db.DkDatabaseUtil
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.ui.await
import com.wl.earbuds.ui.dkDevice
import com.wl.earbuds.ui.followThisDatabase
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.utils.Constants
import com.wl.standin.StandInEarbuds
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeviceScreensTest {
    /**
     * The same database the screens read, so rows inserted here appear in the list.
     */
    private val dao = DkDatabaseUtil.getDkDeviceDao()!!
    private val frame = Duration.ofMillis(20)

    @After
    fun release() = BTManager.getInstance().releaseAllConnections()

    /**
     * Reads the tv_name text of each child the RecyclerView currently holds.
     */
    private fun names(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }

    /**
     * Blocks on the suspending lookup; null means no row exists for the address.
     */
    private fun saved(address: String) = runBlocking { dao.getDkDeviceByAddress(address) }

    @Test
    fun aPhoneWithoutBluetoothOpensTheListWithoutAskingToTurnItOn() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        val activity = Robolectric.buildActivity(DeviceListActivity::class.java).setup().get()
        // past the first resume's 100 ms check
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun listShowsSavedDevicesAndDeletesTwoSelected() {
        StandInEarbuds.pair() // Bluetooth on
        val addresses = listOf("00:11:22:33:44:01", "00:11:22:33:44:02", "00:11:22:33:44:03")
        runBlocking {
            addresses.forEachIndexed { i, address ->
                dao.insertDkDevice(dkDevice(address, "Buds $i", Constants.Earbuds_TWS_NAME_AIRYOU_1, Constants.PRODUCT_TYPE_AIRYOU_1))
            }
        }
        // Called after the inserts and before the activity is built, so the first load reads these
        // three rows.
        followThisDatabase()
        val activity = Robolectric.buildActivity(DeviceListActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_item)
        await(frame) { rv.childCount == 3 }
        assertEquals(listOf("Buds 0", "Buds 1", "Buds 2"), names(rv))
        val delete = activity.findViewById<TextView>(R.id.btn_delete)
        // A long click turns on selection, shown by the radio button. Delete stays disabled until
        // a row is picked.
        rv.getChildAt(0).performLongClick()
        await(frame) { rv.getChildAt(0).findViewById<View>(R.id.radio_btn).isShown }
        assertFalse(delete.isEnabled)
        // Clicks now select rows 0 and 2, leaving "Buds 1" unselected.
        rv.getChildAt(0).performClick()
        rv.getChildAt(2).performClick()
        assertTrue(delete.isEnabled)
        delete.performClick()
        await(frame) { rv.childCount == 1 }
        assertEquals(listOf("Buds 1"), names(rv))
        // The deletion reaches the database as well as the list: both selected rows are gone and
        // the unselected one keeps its name.
        assertNull(saved(addresses[0]))
        assertNull(saved(addresses[2]))
        assertEquals("Buds 1", saved(addresses[1])!!.name)
    }

    /**
     * Scans, the phone's Bluetooth stack reporting [device] found; chooses it, and the stack bonds
     * it and connects it as a headset. Returns once home opens.
     */
    private fun scanAndChoose(device: BluetoothDevice) {
        // The device starts unbonded, and setCreatedBond(true) sets what createBond returns.
        shadowOf(device).setBondState(BluetoothDevice.BOND_NONE)
        shadowOf(device).setCreatedBond(true)
        // as at the app's start (WelcomeFragment)
        ConnectManager.getInstance(RuntimeEnvironment.getApplication()).initialize()
        val activity = Robolectric.buildActivity(DeviceScanActivity::class.java).setup().get()
        // Building the scan screen must already have started discovery.
        assertTrue(BTManager.getInstance().isDiscovering)
        // Every broadcast carries the device. When extra is given, it also carries that value and
        // previous as EXTRA_PREVIOUS_BOND_STATE, including on the A2DP broadcast.
        fun broadcast(action: String, extra: String? = null, value: Int = 0, previous: Int = 0) =
            RuntimeEnvironment.getApplication().sendBroadcast(Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .apply { if (extra != null) putExtra(extra, value).putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous) })
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        broadcast(BluetoothDevice.ACTION_FOUND)
        // Waits until the found broadcast has produced exactly one row.
        await(frame) { activity.findViewById<RecyclerView>(R.id.rv_item)?.childCount == 1 }
        val rv = activity.findViewById<RecyclerView>(R.id.rv_item)
        assertEquals(listOf(device.name), names(rv))
        // Clicking connect on the row must leave the device BONDED straight away.
        rv.getChildAt(0).findViewById<TextView>(R.id.tv_connect).performClick()
        assertEquals(BluetoothDevice.BOND_BONDED, device.bondState)
        // BONDING, then BONDED with BONDING as the previous state, then A2DP STATE_CONNECTED.
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDING)
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_BONDING)
        broadcast(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED, BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED)
        // Home must open and the scan screen must finish.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun scanFindsTheEarbudsBondsTheChosenOneSavesItAndOpensHome() {
        // A fixed address, so the saved row can be looked up after the scan.
        val device = StandInEarbuds.pair(Constants.Earbuds_TWS_NAME_AIRYOU_1, "12:34:56:78:9A:B3").device
        scanAndChoose(device)
        assertEquals(device, CurrentDeviceManager.device)
        assertEquals(Constants.PRODUCT_TYPE_AIRYOU_1, CurrentDeviceManager.dkDevice!!.type)
        // The saved row takes the device's Bluetooth name as deviceName.
        assertEquals(device.name, saved(device.address)!!.deviceName)
        assertTrue(CurrentDeviceManager.isOnline())
    }

    @Test
    fun addingTheCurrentDeviceAgainKeepsItsNewLink() {
        val device = StandInEarbuds.pair(Constants.Earbuds_TWS_NAME_AIRYOU_1).device
        // A row already saved for this address. After the scan the current DkDevice must keep this
        // id while its link is online.
        val id = runBlocking { dao.insertDkDevice(dkDevice(device.address, "Mine", device.name, Constants.PRODUCT_TYPE_AIRYOU_1)) }
        // the device tab's current device, offline (the phone has forgotten it)
        CurrentDeviceManager.dkDevice = saved(device.address)
        scanAndChoose(device)
        assertEquals(id, CurrentDeviceManager.dkDevice!!.id)
        assertTrue(CurrentDeviceManager.isOnline())
    }
}
