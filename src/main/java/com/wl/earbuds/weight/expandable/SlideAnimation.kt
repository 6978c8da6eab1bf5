/*
 * Animates a view's layout height between two fixed heights by rewriting layoutParams.height each
 * frame and requesting layout. It skips frames once the view's height already equals the target.
 */
package com.wl.earbuds.weight.expandable

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class SlideAnimation : Animation {
    val view: View
    private val fromHeight: Int
    private val toHeight: Int

    constructor(view: View, fromHeight: Int, toHeight: Int) : super() {
        this.view = view
        this.fromHeight = fromHeight
        this.toHeight = toHeight
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        if (view.height != toHeight) {
            val params = view.layoutParams
            // Example: from 300 to 0 at interpolated time 0.25 gives 225.
            params.height = (fromHeight + (toHeight - fromHeight) * interpolatedTime).toInt()
            view.requestLayout()
        }
    }
}
