/*
 * Decodes a V3 command description into its two-bit packet type and its command number, using
 * GaiaOtaManager's offsets and lengths; the feature bits are not kept.
 */
package com.wl.earbuds.bluetooth.ota.gaia.packets

import com.wl.earbuds.bluetooth.ota.gaia.GaiaOtaManager
import com.wl.earbuds.bluetooth.utils.BytesUtils

/**
 * A V3 command description: feature (7 bits), type (2 bits), command (7 bits).
 */
class V3Command(commandId: Int) {
    val type: V3PacketType = BytesUtils.getValueFromBits(commandId, GaiaOtaManager.TYPE_BIT_OFFSET, GaiaOtaManager.TYPE_LENGTH)
        .let { bits -> V3PacketType.values().first { it.value == bits } }
    val command: Int =
        BytesUtils.getValueFromBits(commandId, GaiaOtaManager.COMMAND_BIT_OFFSET, GaiaOtaManager.COMMAND_LENGTH)
}
