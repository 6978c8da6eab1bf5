/*
 * Holds one Gesture for each of eight slots, left and right by single, double, triple and long
 * press; all default to Gesture.NONE.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Gesture

data class GestureState(
    val leftSingle: Gesture = Gesture.NONE,
    val leftDouble: Gesture = Gesture.NONE,
    val leftTriple: Gesture = Gesture.NONE,
    val leftLong: Gesture = Gesture.NONE,
    val rightSingle: Gesture = Gesture.NONE,
    val rightDouble: Gesture = Gesture.NONE,
    val rightTriple: Gesture = Gesture.NONE,
    val rightLong: Gesture = Gesture.NONE
)
