/*
 * Wraps a single integer command id, and data-class equality compares only that id.
 */
package com.wl.earbuds.data.model.entity

data class FailState(
    val commandId: Int
)
