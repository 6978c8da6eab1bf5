/*
 * Wraps one integer position, which defaults to zero when omitted.
 */
package com.wl.earbuds.data.model.entity

data class PositionState(
    val position: Int = 0
)
