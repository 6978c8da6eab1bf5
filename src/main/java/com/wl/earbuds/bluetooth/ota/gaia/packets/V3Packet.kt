/*
 * Builds a V3 packet in one array: the vendor id and command description are written big-endian,
 * and the payload is copied after them. The description ORs the shifted feature and type with
 * commandId, so commandId must already fit below the type bits.
 */
package com.wl.earbuds.bluetooth.ota.gaia.packets

import com.wl.earbuds.bluetooth.ota.gaia.GaiaOtaManager
import com.wl.earbuds.bluetooth.utils.BytesUtils

/**
 * V3 packet: vendor id (2), command description (2), payload.
 */
class V3Packet(vendorId: Int, featureId: Int, type: V3PacketType, commandId: Int, payload: ByteArray) {
    val bytes = ByteArray(GaiaOtaManager.PAYLOAD_OFFSET + payload.size).also {
        BytesUtils.setUINT16(vendorId, it, GaiaOtaManager.VENDOR_OFFSET)
        BytesUtils.setUINT16(
            (featureId shl GaiaOtaManager.FEATURE_BIT_OFFSET) or (type.value shl GaiaOtaManager.TYPE_BIT_OFFSET) or commandId,
            it, GaiaOtaManager.COMMAND_DESCRIPTION_OFFSET
        )
        BytesUtils.copyArray(payload, it, GaiaOtaManager.PAYLOAD_OFFSET)
    }
}
