/*
 * Wraps one content string with a default, so TextState() needs no argument.
 */
package com.wl.earbuds.data.model.entity

data class TextState(
    val content: String = ""
)
