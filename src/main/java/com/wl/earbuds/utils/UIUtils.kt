/*
 * Helpers for view state. Alpha changes are either faded or applied at once, and the target alpha
 * is kept in a view tag so repeated requests for the same value are skipped. Enabling or disabling
 * is spread down a whole view tree, with an optional gray look for an ImageView.
 */
package com.wl.earbuds.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.children

import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager

// Tag key holding the alpha a view is animating / animated to
val ALPHA_TAG = R.id.tag

fun checkIsOnline(): Boolean {
    return CurrentDeviceManager.isOnline()
}

fun setAnimateAlpha(view: View, toAlpha: Float, directly: Boolean = false) {
    if (directly) {
        setAnimateAlphaDirectly(view, toAlpha)
    } else {
        // This resolves to the two-argument overload below, not back to this function, because
        // Kotlin prefers the candidate that needs no default arguments.
        setAnimateAlpha(view, toAlpha)
    }
}

fun setAnimateAlphaDirectly(view: View, toAlpha: Float) {
    // Any running fade is cancelled first so it cannot overwrite the alpha set here. The tag is
    // updated so a later faded call to the same value is skipped.
    view.animate().cancel()
    view.setTag(ALPHA_TAG, toAlpha)
    view.alpha = toAlpha
}

fun setAnimateAlpha(view: View, toAlpha: Float) {
    // Skip when the view is already at (or heading to) the target alpha
    if (view.getTag(ALPHA_TAG)?.toString()?.toFloat() != toAlpha) {
        view.setTag(ALPHA_TAG, toAlpha)
        // Example: the tag holds 0.5 and toAlpha is 1.0, so the tag becomes 1.0 and a 300 ms fade
        // starts; a second call with 1.0 then does nothing.
        view.animate().setDuration(300).alpha(toAlpha)
            .start()
    }
}

fun setEnableWithChild(view: View, isEnable: Boolean, isImageViewAlone: Boolean = false) {
    view.isEnabled = isEnable
    if (isImageViewAlone && view is ImageView) {
        if (isEnable) {
            view.colorFilter = null;
            view.imageAlpha = 255;
        } else {
            val grayScaleMatrix = ColorMatrix().apply {
                setSaturation(0f)
            }
            view.colorFilter = ColorMatrixColorFilter(grayScaleMatrix)
            // Zero saturation draws the image in gray, and imageAlpha 128 draws it at about half
            // of full opacity (255).
            view.imageAlpha = 128;
        }
    }
    if (view is ViewGroup) {
        view.children.forEach {
            // Children get the default isImageViewAlone of false, so only the root view, when it
            // is an ImageView, gets the gray look.
            setEnableWithChild(it, isEnable)
        }
    }
}
