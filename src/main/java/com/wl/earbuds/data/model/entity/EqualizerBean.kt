/*
 * Pairs an Equalizer value with its name string as one value.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Equalizer

data class EqualizerBean(
    val equalizer: Equalizer,
    val name: String
)
