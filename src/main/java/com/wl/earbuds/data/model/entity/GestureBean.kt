/*
 * Bundles a title, a command string, an Operation and an integer icon id into one value.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Operation

data class GestureBean(
    val title: String,
    val command: String,
    val operation: Operation,
    val iconId: Int,
)
