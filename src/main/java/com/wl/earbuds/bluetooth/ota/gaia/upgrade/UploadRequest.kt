package com.wl.earbuds.bluetooth.ota.gaia.upgrade

import com.qualcomm.qti.libraries.upgrade.messages.UpgradeMessageListener

/**
 * An upgrade message queued for upload; the listener hears when it has been written.
 */
class UploadRequest(
    val data: ByteArray?,
    isAcknowledged: Boolean,
    isFlushed: Boolean,
    val upgradeMessageListener: UpgradeMessageListener
)
