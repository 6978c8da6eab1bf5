/*
 * Wraps a single Equalizer choice, which is Equalizer.ZERO when no argument is given.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Equalizer

data class EqualizerState(
    val equalizer: Equalizer = Equalizer.ZERO
)
