/*
 * Holds the state for picking the left or right earbud on the gestures screen: an alpha and a
 * checked flag for each side, plus four visibility values derived from those flags. Each
 * visibility is an ObservableInt built with its checked flag as a dependency. A change to the flag
 * notifies data binding, which calls get() again, and get() works out the result from the flag
 * instead of a stored int.
 */
package com.wl.earbuds.ui.gestures

import android.view.View
import androidx.databinding.ObservableInt
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.FloatObservableField

class GesturesViewModel : BaseViewModel() {
    /**
     * Left starts fully opaque and right fully transparent, which matches leftChecked starting
     * true and rightChecked starting false.
     */
    val leftAlpha = FloatObservableField(1.0f)
    val rightAlpha = FloatObservableField(0.0f)

    val leftChecked = BooleanObservableField(true)
    val rightChecked = BooleanObservableField(false)

    /**
     * This is the inverse of leftEarbudsCheckedVisible, so for any flag value one of the two is
     * VISIBLE and the other GONE. For example, leftChecked true gives GONE here and VISIBLE there.
     */
    var leftEarbudsVisible = object : ObservableInt(leftChecked) {
        override fun get(): Int {
            return if (leftChecked.get()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    var leftEarbudsCheckedVisible = object : ObservableInt(leftChecked) {
        override fun get(): Int {
            return if (leftChecked.get()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }


    var rightEarbudsVisible = object : ObservableInt(rightChecked) {
        override fun get(): Int {
            return if (rightChecked.get()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    var rightEarbudsCheckedVisible = object : ObservableInt(rightChecked) {
        override fun get(): Int {
            return if (rightChecked.get()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
