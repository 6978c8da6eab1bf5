/*
 * Pairs an Operation with a Gesture, and equality compares both fields.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Operation

data class GestureOperateState(
    val operate: Operation,
    val gesture: Gesture
)
