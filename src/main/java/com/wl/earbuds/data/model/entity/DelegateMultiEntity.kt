/*
 * Carries a VersionBean together with an integer type, and the companion defines the type
 * constants 1 and 0.
 */
package com.wl.earbuds.data.model.entity

data class DelegateMultiEntity(
    val type: Int,
    val version: VersionBean,
) {
    companion object {
        const val NEW_VERSION = 1
        const val CURRENT_VERSION = 0
    }


}
