/*
 * Checks the app's network calls against StandInServer, which is started before each test. Covered
 * are feature switches from the config call, guide pictures, the firmware and app version checks,
 * the app download with its install intent, the protocol page in ContentActivity, and an error
 * reply. View models are created directly, and their LiveData is polled with a local await.
 * Downloaded bytes are compared with the copies under the standin resource folder.
 */
package com.wl.earbuds.network

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.app.settings.ConfigUtils
import com.wl.earbuds.ui.device.DeviceViewModel
import com.wl.earbuds.ui.home.WelcomeViewModel
import com.wl.earbuds.ui.upgrade.AppVersionViewModel
import com.wl.earbuds.ui.upgrade.EarbudsVersionViewModel
import com.wl.earbuds.ui.web.ContentActivity
import com.wl.earbuds.utils.Constants
import com.wl.standin.server.StandInServer
import java.security.MessageDigest
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zlc.season.downloadx.State

@RunWith(RobolectricTestRunner::class)
class NetworkJobsTest {

    @Before
    fun setUp() {
        StandInServer.start()
    }

    /**
     * Fails with "timed out" after 10 s. Each turn sleeps 10 ms and then runs every due
     * main-looper task, so results posted from network threads get delivered.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A blocking request on its own OkHttpClient, outside the app's code path. body!! requires the
     * response to have a body, and the status code is not checked.
     */
    private fun fetch(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()

    /**
     * Reads a file from the test classpath under standin/ as the expected bytes.
     */
    private fun data(name: String) = javaClass.classLoader!!.getResourceAsStream("standin/$name")!!.readBytes()

    @Test
    fun featureSwitchesAreStoredInConfigUtils() {
        // hqEnable is set true first, so seeing it turn false proves the config reply was applied.
        ConfigUtils.hqEnable = true
        DeviceViewModel().getConfig()
        await { !ConfigUtils.hqEnable }
        assertFalse(ConfigUtils.gameModeEnable)
        assertTrue(ConfigUtils.eqEnable)
    }

    @Test
    fun guidePicturesAreFetched() {
        val vm = WelcomeViewModel().apply { getWelcomePic() }
        await { vm.welcomeState.value != null }
        val pictures = vm.welcomeState.value!!.data!!
        // Three picture URLs are expected; only the first is fetched and compared byte for byte.
        assertEquals(3, pictures.size)
        assertArrayEquals(data("files/guide_1.png"), fetch(pictures[0]))
    }

    @Test
    fun firmwareCheckFindsTheNewerFile() {
        val vm = EarbudsVersionViewModel().apply { getEarbudsVersion("2159") }
        await { vm.versionState.value != null }
        val bean = vm.versionState.value!!.data!!
        assertTrue(vm.hasNewVersion.value!!)
        assertEquals("1.0.8", bean.versionName)
        // MD5 of the fetched file as lowercase hex, two digits per byte, compared with fileMd5
        // from the version reply.
        val md5 = MessageDigest.getInstance("MD5").digest(fetch(bean.fileUrl)).joinToString("") { "%02x".format(it) }
        assertEquals(bean.fileMd5, md5)
    }

    @Test
    fun appUpdateDownloadsTheNewVersionToItsEnd() {
        val vm = AppVersionViewModel().apply { getAppVersion() }
        await { vm.appVersionState.value != null }
        assertTrue(vm.hasNewVersion.value!!)
        val percents = mutableListOf<Double>()
        // observeForever collects every Downloading percent. At least one value strictly between 0
        // and 100 shows that progress was reported during the download, not only at its ends.
        appViewModel.downloadState.observeForever { if (it is State.Downloading) percents += it.progress.percent() }
        appViewModel.startDownload(vm.appVersionState.value!!.data!!)
        await { appViewModel.downloadState.value is State.Succeed }
        assertTrue(percents.any { it > 0 && it < 100 })
        assertArrayEquals(data("files/earbuds-1.1.0.apk"), appViewModel.downloadTask!!.file()!!.readBytes())
        // After Succeed an activity must have been started whose intent type is the APK MIME type.
        val install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun protocolPageLoadsTheAgreementText() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ContentActivity::class.java).putExtra(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_PRIVACY)
        val activity = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
        // lastLoadedUrl is read right after setup, so the page must already be loaded during
        // creation.
        val url = shadowOf(activity.findViewById<WebView>(com.wl.earbuds.R.id.webview)).lastLoadedUrl
        assertTrue(url.startsWith(ApiService.HOST))
        assertTrue(String(fetch(url)).contains("sends no personal data"))
    }

    @Test
    fun errorCodeReachesTheErrorCallback() {
        // An unknown model must still produce a versionState value, flagged as not successful.
        val vm = EarbudsVersionViewModel().apply { getEarbudsVersion("unknown-model") }
        await { vm.versionState.value != null }
        assertFalse(vm.versionState.value!!.isSuccess)
    }
}
