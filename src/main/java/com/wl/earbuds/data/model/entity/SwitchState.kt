/*
 * Wraps one Boolean flag, which defaults to false when omitted.
 */
package com.wl.earbuds.data.model.entity

data class SwitchState(
    val boolean: Boolean = false
)
