/*
 * Wraps a single commandId integer, which has no default value.
 */
package com.wl.earbuds.data.model.entity

data class OtaState(
    val commandId: Int
)
