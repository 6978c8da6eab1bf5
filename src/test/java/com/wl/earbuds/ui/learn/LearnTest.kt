/*
 * Builds the tutorial activity with a current AIRYOU_2 device, shows each of its seven pages in
 * turn so their fragments exist, then taps the button on the last page. Finishing must set the
 * stored learned flag and the app-wide learn state, and must close the activity.
 */
package com.wl.earbuds.ui.learn

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.wl.earbuds.R
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.ui.await
import com.wl.earbuds.ui.dkDevice
import com.wl.earbuds.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LearnTest {
    /**
     * Searches depth first and returns the first Button found, or null when the view holds none.
     */
    private fun button(view: View): Button? =
        view as? Button ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { button(g.getChildAt(it)) } }

    @Test
    fun sevenPagesEndInFinishingWhichMarksTheTutorialLearned() {
        // opened from the device tab's learn card, with a current device
        CurrentDeviceManager.dkDevice = dkDevice("12:34:56:78:9A:BC", "Buds", Constants.Earbuds_TWS_NAME_AIRYOU_2, Constants.PRODUCT_TYPE_AIRYOU_2)
        val activity = Robolectric.buildActivity(LearnActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        val frame = Duration.ofMillis(20)
        val pages = (0 until 7).map { page ->
            pager.setCurrentItem(page, false)
            // ViewPager2's fragment adapter tags each page's fragment "f" followed by its item id,
            // which by default is its position, so page 3 is "f3".
            await(frame) { activity.supportFragmentManager.findFragmentByTag("f$page")?.view != null }
            activity.supportFragmentManager.findFragmentByTag("f$page")!!
        }
        assertEquals(7, pager.adapter!!.itemCount)
        assertTrue(pages.last() is LeadSevenFragment)
        // Before the last tap the tutorial is not yet marked as learned.
        assertFalse(SettingsUtils.isLearnFinish)
        // The last page's first button is the finish button.
        button(pages.last().requireView())!!.performClick()
        assertTrue(SettingsUtils.isLearnFinish && appViewModel.learnState.value == true)
        assertTrue(activity.isFinishing)
    }
}
