/*
 * Describes one menu entry, where only content can be reassigned and highLight defaults to false.
 */
package com.wl.earbuds.data.model.entity

import androidx.annotation.DrawableRes

data class EarbudsMenuBean(
    val id: String,
    val title: String,
    var content: String,
    @DrawableRes val iconRes: Int,
    val highLight:Boolean = false
)
