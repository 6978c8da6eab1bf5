package com.wl.earbuds.bluetooth.ota.gaia.packets

/**
 * The two type bits of a V3 command description.
 */
enum class V3PacketType(val value: Int) {
    /**
     * The values are the wire bits, and V3Command looks types up by value, so they must stay
     * unique and within 0 to 3.
     */
    COMMAND(0),
    NOTIFICATION(1),
    RESPONSE(2),
    ERROR(3)
}
