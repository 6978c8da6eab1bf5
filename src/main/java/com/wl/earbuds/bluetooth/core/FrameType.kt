/*
 * Frame kinds; both frame classes shown here set frameType to COMMAND.
 */
package com.wl.earbuds.bluetooth.core

enum class FrameType {
    COMMAND,
    RESPONSE,
    NOTIFY,
    OTA
}
