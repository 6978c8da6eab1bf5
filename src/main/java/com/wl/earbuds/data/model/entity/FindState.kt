/*
 * Wraps one Find value so it can be passed and compared as one unit.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Find

data class FindState(
    val find: Find
)
