/*
 * Pairs a Codec value with an integer index in one immutable data class.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Codec

data class CodecBean(
    val index: Int,
    val codec: Codec
)
