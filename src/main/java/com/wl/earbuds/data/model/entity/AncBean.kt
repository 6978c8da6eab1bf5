/*
 * Pairs a display name and hint with the AncLevel it selects.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.AncLevel

data class AncBean(
    val name: String,
    val hint: String,
    val ancLevel: AncLevel
)
