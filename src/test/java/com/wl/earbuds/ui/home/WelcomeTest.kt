package com.wl.earbuds.ui.home

import android.os.Looper
import android.widget.CheckBox
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.ui.dialog.ProtocolBottomDialog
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dialog = ShadowDialog.getLatestDialog() as ProtocolBottomDialog
        assertTrue(dialog.isShowing)
        // agreeing without the check box leaves the choice unstored
        dialog.findViewById<android.view.View>(R.id.btn_agree)!!.performClick()
        assertFalse(SettingsUtils.isAgree)
        assertNull(shadowOf(activity).nextStartedActivity)
        dialog.findViewById<CheckBox>(R.id.checkbox)!!.isChecked = true
        dialog.findViewById<android.view.View>(R.id.btn_agree)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SettingsUtils.isAgree)
        assertFalse(dialog.isShowing)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
