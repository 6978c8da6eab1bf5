/*
 * Starts the app from WelcomeActivity once StandInServer and StandInEarbuds are up, then runs two
 * seconds of main-looper work. It renders the window on top into target/start.png: a dialog that
 * is still showing, or otherwise the activity. It then prints every visible, non-blank text found
 * under that same root view.
 */
package com.wl.earbuds

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.wl.earbuds.ui.home.WelcomeActivity
import com.wl.standin.StandInEarbuds
import com.wl.standin.server.StandInServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The start (README): launches the launcher activity with the stand-in earbuds paired and the
 * server stand-in running, saves target/start.png and prints what the screen shows.
 * Run with `mvn test -Dtest=StartApp`; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Both are started before setup(), so the activity's first create and resume run with them
        // already in place.
        StandInServer.start()
        StandInEarbuds.pair()
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // idleFor moves the looper clock on and runs posted work that falls due within 2 s.
        // Anything scheduled later is not part of the captured screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Only a dialog that is still showing counts; a dismissed latest dialog falls back to the
        // activity window.
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val root = (dialog?.window ?: activity.window).decorView
        // Width is fixed at 1080 px while height may grow up to 1920 px, so a short dialog yields
        // a bitmap only as tall as its content.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.javaClass.simpleName}${dialog?.let { " with " + it.javaClass.simpleName } ?: ""}, saved target/start.png")
        texts(root).forEach { println("  $it") }
    }

    /**
     * A view that is not VISIBLE prunes its whole subtree. TextView subclasses such as Button
     * match the TextView branch before the ViewGroup branch, so their text is kept.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
