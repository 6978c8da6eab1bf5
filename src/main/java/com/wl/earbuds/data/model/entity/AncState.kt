/*
 * Holds the current Anc mode, which defaults to ANC_OFF when none is given.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Anc

data class AncState(
    val mode: Anc = Anc.ANC_OFF
)
