/*
 * Opens HomeActivity with connected StandInEarbuds, moves to one settings screen by navigation
 * action id, taps its real views, and checks both the earbuds' fields and CurrentDeviceManager's
 * state. open() must run before go(), back() or host, because it sets the lateinit buds and home.
 * Time moves only when idle() or settle() advance the paused main looper. Every launched activity
 * is kept in launched, and release() destroys it, clears any disk IO delegate and drops all
 * Bluetooth connections. The language test launches activities itself and never calls open().
 */
package com.wl.earbuds.ui.earbuds

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.bluetooth.BTManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wl.db.DkDatabaseUtil
import com.wl.db.model.DkDevice
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.data.model.eumn.Codec
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Voice
import com.wl.earbuds.ui.about.AboutFragment
import com.wl.earbuds.ui.dkDevice
import com.wl.earbuds.ui.followThisDatabase
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.ui.language.LanguageActivity
import com.wl.earbuds.utils.generateCodecText
import com.wl.earbuds.utils.getProductTypeFromBluetoothName
import com.wl.earbuds.weight.RingPlayView
import com.wl.standin.StandInEarbuds
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Each screen's job through HomeActivity's navigation, the real views and the stand-in earbuds. */
@RunWith(RobolectricTestRunner::class)
class EarbudsScreensTest {
    /**
     * The application is used here for permissions, string lookups, system services and
     * broadcasts.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is set by open(), so a test that skips open() must not read it.
     */
    private lateinit var buds: StandInEarbuds
    private lateinit var home: HomeActivity
    /**
     * The navigation host is looked up again on every read, so it always reflects the current
     * home; the cast fails if the fragment is absent.
     */
    private val host get() = home.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment

    /** Stores the stand-in earbuds, connects them as DeviceJobsTest does, then opens home. */
    private fun open(setup: StandInEarbuds.() -> Unit = {}) {
        // Grants the connect permission so the app's permission checks for it pass during the
        // connection below.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // The setup block runs before connecting, so the connection reads the earbuds' starting
        // state, for example hq = true or an extra phone.
        buds = StandInEarbuds.pair().apply(setup)
        val device = buds.device
        val dao = DkDatabaseUtil.getDkDeviceDao()!!
        // The row is inserted, then read back by address, so stored is the device as Room holds it
        // rather than the object built here.
        val stored = runBlocking {
            dao.insertDkDevice(DkDevice(name = "Buds", deviceName = device.name, macAddress = device.address,
                classicAddress = device.address, type = getProductTypeFromBluetoothName(device.name)))
            dao.getDkDeviceByAddress(device.address)
        }
        // The current device is cleared, then given the Bluetooth device, and only then given the
        // stored row, so that when dkDevice is assigned the device already points at the paired
        // earbuds.
        CurrentDeviceManager.dkDevice = null
        CurrentDeviceManager.device = device
        CurrentDeviceManager.dkDevice = stored
        // The codec state object is kept so that its replacement can be detected by identity.
        val codec = CurrentDeviceManager.codecState
        ClassicManager.connect(device)
        // A different object in codecState shows the connection has read the earbuds' state, so
        // home opens on connected earbuds.
        await { CurrentDeviceManager.codecState !== codec }
        // Launching through launch() records the controller so that release() destroys it.
        home = launch(HomeActivity::class.java).get()
        idle()
    }

    /** Activities are destroyed after each test, or the app-wide language observers would outlive it. */
    private val launched = mutableListOf<ActivityController<*>>()

    /**
     * setup() runs create, start and resume, so the returned controller holds a shown activity.
     */
    private fun <A : Activity> launch(type: Class<A>) = Robolectric.buildActivity(type).setup().also { launched += it }

    /** Navigates by the app's action id and returns the destination's view. */
    private fun go(action: Int): View {
        // The action must be valid from the current destination, which is why each test calls
        // back() before a second go().
        host.navController.navigate(action)
        idle()
        // After the looper has run, the primary navigation fragment is the destination;
        // requireView throws if its view was not created.
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /**
     * navigateUp's Boolean result is returned after the looper has run the pop.
     */
    private fun back() = host.navController.navigateUp().also { idle() }

    /**
     * Advances the main looper's clock by millis, running every task due within that time, 50 ms
     * by default.
     */
    private fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Past the screens' 1.5 s re-sync with the device state. */
    private fun settle() = idle(2000)

    /**
     * Uses a 50 ms step, which is shorter than DeviceTabTest's.
     */
    private fun await(condition: () -> Boolean) = com.wl.earbuds.ui.await(Duration.ofMillis(50), condition)

    private fun row(list: RecyclerView, position: Int): View {
        // Scrolling first makes the list bind the row, otherwise the view holder lookup returns
        // null and the !! fails.
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * A row counts as checked when its tick is shown; isShown also needs every ancestor visible.
     */
    private fun checked(list: RecyclerView, position: Int) = row(list, position).findViewById<View>(R.id.iv_checked).isShown

    /**
     * Collects text depth first from every TextView under the view, including buttons and edit
     * fields. For a group holding a TextView "A" and an image, the result is ["A"].
     */
    private fun texts(view: View): List<String> = if (view is ViewGroup) {
        (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    } else listOfNotNull((view as? TextView)?.text?.toString())

    /** The names Room holds. */
    private fun storedNames(): List<String> {
        var rows: List<DkDevice>? = null
        // queryAll gives LiveData, and with no lifecycle owner the only way to read it is to
        // observe it forever.
        val live = DkDatabaseUtil.getDkDeviceDao()!!.queryAll()
        val observer = Observer<List<DkDevice>> { rows = it }
        live.observeForever(observer)
        // The observer only runs once Room has delivered a list, so the test waits for the first
        // one.
        await { rows != null }
        // The observer is removed before returning, so it does not keep receiving updates after
        // this call.
        live.removeObserver(observer)
        return rows!!.map { it.name }
    }

    /**
     * Most dialogs confirm with btn_confirm; the gesture dialogs pass tv_confirm instead.
     */
    private fun confirmLatestDialog(confirmId: Int = R.id.btn_confirm) {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(confirmId).performClick()
        idle()
        // The dialog must be dismissed once the click has been handled.
        assertFalse(dialog.isShowing)
    }

    @After
    fun release() {
        // Clears any disk IO delegate a test installed, even one that failed before restoring it,
        // so that Room writes in later tests run normally.
        ArchTaskExecutor.getInstance().setDelegate(null)
        // Destroying the activities removes their app-wide language observers along with them.
        launched.forEach { it.destroy() }
        BTManager.getInstance().releaseAllConnections()
    }

    @Test
    fun equalizerAndVoicePromptRowsAreSentAndHighlighted() {
        open()
        val presets = go(R.id.action_home_to_equlizer).findViewById<RecyclerView>(R.id.rv_item)
        // The preset row is chosen by the enum's position, and the earbuds must then hold value 3.
        row(presets, Equalizer.THREE.ordinal).performClick()
        await { buds.eq == 3 && CurrentDeviceManager.eqState.equalizer == Equalizer.THREE }
        // Waiting past the re-sync shows that the highlight survives the screen reloading the
        // device state, not just the tap.
        settle()
        assertTrue(checked(presets, 3))
        assertFalse(checked(presets, 0))

        back()
        val voices = go(R.id.action_home_to_earbudsVoice).findViewById<RecyclerView>(R.id.rv_item)
        // On arrival the first voice row is the highlighted one.
        assertTrue(checked(voices, 0))
        row(voices, 1).performClick()
        // Row 1 sends voice value 1, which the app reads back as Voice.CHINESE.
        await { buds.voice == 1 && CurrentDeviceManager.voiceState.voice == Voice.CHINESE }
        settle()
        assertTrue(checked(voices, 1))
    }

    @Test
    fun gameModeSwitchTurnsItOn() {
        open()
        val game = go(R.id.action_home_to_gameMode).findViewById<CompoundButton>(R.id.switch_btn)
        game.performClick()
        await { buds.gameMode && CurrentDeviceManager.gameModeState.boolean }
        settle()
        assertTrue(game.isChecked)
    }

    @Test
    fun hqDecodeSwitchChangesTheCodecTextAndBlocksGameModeWhileOn() {
        // The earbuds start with HQ decoding on, so the app reads HQ as on when it connects.
        open { hq = true }
        val game = go(R.id.action_home_to_gameMode).findViewById<CompoundButton>(R.id.switch_btn)
        game.performClick()
        settle()
        // With HQ on, the game switch only shows this toast.
        assertEquals(app.getString(R.string.game_mode_cannot_switch), ShadowToast.getTextOfLatestToast())
        // Three checks: the switch is unchanged, the earbuds left game mode off, and no game mode
        // command reached them.
        assertFalse(game.isChecked || buds.gameMode || EarbudsConstants.COMMAND_GAME_MODE in buds.received)

        back()
        val page = go(R.id.action_home_to_hqDecode)
        val hq = page.findViewById<CompoundButton>(R.id.switch_btn)
        assertTrue(hq.isChecked)
        assertTrue(generateCodecText(app, Codec.LDAC) in texts(page))
        hq.performClick()
        await { !buds.hq && generateCodecText(app, Codec.AAC) in texts(page) }
        assertFalse(hq.isChecked)
        // the earbuds' reply to the switch reaches the app: game mode is allowed again
        await { !CurrentDeviceManager.hqState.boolean }
    }

    @Test
    fun gesturesAreChosenForTheLeftThenTheRightBud() {
        open()
        val page = go(R.id.action_home_to_gesture)
        val list = page.findViewById<RecyclerView>(R.id.rv_item)
        // left double click -> next (sixth of the double-click commands)
        row(list, 1).performClick()
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_item), 5).performClick()
        confirmLatestDialog(R.id.tv_confirm)
        await { CurrentDeviceManager.gestureState.leftDouble == Gesture.NEXT }
        assertEquals(Gesture.NEXT.value, buds.gestures[0])
        assertEquals(app.getString(R.string.command_next), row(list, 1).findViewById<TextView>(R.id.tv_command).text)

        // right long press -> ANC (third of the long-press commands)
        page.findViewById<CompoundButton>(R.id.rb_right).performClick()
        // With the right bud selected, row 3 is the long press. Dialog row 2 is ANC, stored in
        // gestures slot 5.
        row(list, 3).performClick()
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_item), 2).performClick()
        confirmLatestDialog(R.id.tv_confirm)
        await { CurrentDeviceManager.gestureState.rightLong == Gesture.ANC }
        assertEquals(Gesture.ANC.value, buds.gestures[5])
        // Setting the right bud leaves the left double click as it was.
        assertEquals(Gesture.NEXT, CurrentDeviceManager.gestureState.leftDouble)
        assertEquals(app.getString(R.string.command_anc), row(list, 3).findViewById<TextView>(R.id.tv_command).text)
    }

    @Test
    fun findRingsOneBudOnlyAfterTheVolumeWarning() {
        open()
        val left = go(R.id.action_home_to_findEarbuds).findViewById<RingPlayView>(R.id.rpv_left)
        left.performClick()
        idle()
        // The first tap only opens the volume warning, so nothing rings yet.
        assertFalse(buds.findLeft)
        confirmLatestDialog()
        // After the warning is confirmed, the left bud rings and its view shows playing, while the
        // right stays silent.
        await { buds.findLeft && left.isPlay }
        assertFalse(buds.findRight)
        // stopping needs no warning
        left.performClick()
        await { !buds.findLeft && !left.isPlay }
    }

    @Test
    fun dualDeviceIsSwitchedOnThenTheSecondPhoneDisconnected() {
        // A second phone is added to the earbuds before connecting, so they report two phones.
        open { phones += StandInEarbuds.Phone("Second phone", "11:22:33:44:55:66") }
        val page = go(R.id.action_home_to_earbudsDual)
        val switch = page.findViewById<CompoundButton>(R.id.switch_btn)
        // a tap: a press, then a release
        val tap = {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // Each event is obtained fresh at the same point and time; DOWN then UP makes one
                // tap on the switch.
                switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
            }
            idle()
        }
        tap()
        await { buds.dual && CurrentDeviceManager.dualState.boolean }
        assertTrue(switch.isChecked)
        // With dual on, the list shows both phones.
        assertEquals(2, page.findViewById<RecyclerView>(R.id.rv_item).adapter!!.itemCount)
        tap()
        // Turning dual off while two phones are connected first asks, naming the second phone.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text.contains("Second phone"))
        confirmLatestDialog()
        // Confirming makes the earbuds drop that phone, leaving one, and the app reads dual as
        // off.
        await { buds.phones.size == 1 && !CurrentDeviceManager.dualState.boolean }
        assertFalse(switch.isChecked)
        assertEquals(1, page.findViewById<RecyclerView>(R.id.rv_item).adapter!!.itemCount)
    }

    @Test
    fun myDeviceListPairsAStoredDeviceAndStopsListeningOnceLeft() {
        open()
        val old = app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice("00:11:22:33:44:55")
        // The old device is marked as having a created bond in Robolectric's Bluetooth device.
        shadowOf(old).setCreatedBond(true)
        runBlocking {
            // The old row uses the paired earbuds' name and type, so it lists as the same model
            // under its own address.
            DkDatabaseUtil.getDkDeviceDao()!!.insertDkDevice(
                dkDevice(old.address, "Old buds", buds.device.name, getProductTypeFromBluetoothName(buds.device.name)))
        }
        followThisDatabase()
        val list = go(R.id.action_home_to_myDeviceList).findViewById<RecyclerView>(R.id.rv_item)
        // Two rows are expected: the connected earbuds and "Old buds".
        await { list.childCount == 2 }
        (0 until list.childCount).map { list.getChildAt(it) }.single { "Old buds" in texts(it) }
            .findViewById<View>(R.id.tv_connect).performClick()
        val connectManager = ConnectManager.getInstance(app).apply { initialize() }
        // Tapping connect on the old row makes the old device the connect manager's target.
        assertEquals(old, connectManager.targetDevice)
        // The screen is left before the bond result arrives.
        back()
        // the phone reports the pairing refused after the screen has gone: no screen is left to tell
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, old)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
            .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING))
        idle()
        // The refused pairing arriving after the screen has gone leaves home as the current
        // destination.
        assertEquals(R.id.home, host.navController.currentDestination!!.id)
    }

    @Test
    fun renameIsStoredAndShownBackHome() {
        open()
        val page = go(R.id.action_home_to_earbudsName)
        // The spaces around the name are trimmed before it is stored and shown, as the assertions
        // below expect.
        page.findViewById<EditText>(R.id.et_name).setText("  Work buds ")
        // the database write is held back until the page has gone, as a slow write would be
        val held = CopyOnWriteArrayList<Runnable>()
        // Room's disk IO goes to this delegate, which holds each task instead of running it.
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) { held += runnable }
        })
        page.findViewById<View>(R.id.tv_right).performClick()
        idle()
        ArchTaskExecutor.getInstance().setDelegate(null)
        // With the delegate cleared, the held writes run on the default executor, only after the
        // page has already closed.
        held.forEach(ArchTaskExecutor.getInstance()::executeOnDiskIO)
        assertEquals(R.id.home, host.navController.currentDestination!!.id)
        // the current device takes the new name on the main thread once the write is done
        await { CurrentDeviceManager.dkDevice!!.name == "Work buds" }
        // Exactly one stored row remains, now with the trimmed name.
        assertEquals(listOf("Work buds"), storedNames())
        assertTrue("Work buds" in texts(host.requireView()))
    }

    @Test
    fun settingsDisconnectThenDeleteTheDevice() {
        open()
        go(R.id.action_home_to_earbudsSettings).findViewById<View>(R.id.cl_disconnect).performClick()
        // Disconnecting returns to home with the earbuds offline.
        await { !CurrentDeviceManager.isOnline() }
        assertEquals(R.id.home, host.navController.currentDestination!!.id)

        go(R.id.action_home_to_earbudsSettings).findViewById<View>(R.id.cl_delete_device).performClick()
        idle()
        assertEquals(R.id.home, host.navController.currentDestination!!.id)
        // Deleting leaves home showing no current device with this address, and then empties Room.
        assertNotEquals(buds.device.address, CurrentDeviceManager.dkDevice?.macAddress)
        await { storedNames().isEmpty() }
    }

    @Test
    fun factoryResetFromAboutRestoresTheBudsAndForgetsThem() {
        // The earbuds start with equalizer 3, so the reset is seen when it returns to 0.
        open { eq = 3 }
        home.findViewById<BottomNavigationView>(R.id.mainBottom).selectedItemId = R.id.menu_about
        idle()
        // The About fragment is nested one level below the destination that the bottom bar
        // selects.
        val about = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<AboutFragment>().single()
        about.requireView().findViewById<View>(R.id.cl_recovery).performClick()
        confirmLatestDialog()
        // The app forgets the current device once the reset is confirmed.
        await { CurrentDeviceManager.dkDevice == null }
        assertEquals(0, buds.eq)
        assertTrue(EarbudsConstants.COMMAND_RECOVERY in buds.received)
        assertFalse(CurrentDeviceManager.isOnline())
        // No classic connection manager is left for the earbuds' address.
        assertNull(ClassicManager.getDeviceManagerByAddress(buds.device.address))
        await { storedNames().isEmpty() }
    }

    @Test
    fun languageSwitchIsStoredAndOpenScreensFollow() {
        // Home is started and then paused and stopped, as a screen under another would be.
        val homeScreen = launch(HomeActivity::class.java).pause().stop()
        val before = homeScreen.get()
        val language = launch(LanguageActivity::class.java).get()
        val list = language.findViewById<RecyclerView>(R.id.rv_item)
        // Before any choice, row 0 is checked.
        assertTrue(checked(list, 0))
        row(list, 1).performClick()
        idle()
        // Row 1 stores "en" as the language.
        assertEquals("en", SettingsUtils.language)
        assertTrue(checked(list, 1) && !checked(list, 0))
        assertEquals("en", language.resources.configuration.locales[0].language)
        // the screen underneath is rebuilt in the new language when it comes back
        homeScreen.restart().start().resume()
        idle()
        // The stopped home is flagged while it is hidden and is rebuilt as a new instance in
        // English once it restarts.
        assertTrue(before.recreateFlag)
        assertNotSame(before, homeScreen.get())
        assertEquals("en", homeScreen.get().resources.configuration.locales[0].language)
    }
}
