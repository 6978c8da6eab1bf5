/*
 * Links a command string to a Gesture, and the hint may be left out, defaulting to "".
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Gesture

data class GestureCommandBean(
    val command: String,
    val gesture: Gesture,
    val hint: String = ""
)
