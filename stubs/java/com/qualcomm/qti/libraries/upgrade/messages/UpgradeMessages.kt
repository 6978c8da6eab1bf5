// Stand-in for com.qualcomm.qti.libraries.upgrade.messages (the Gaia upgrade library, not served).
package com.qualcomm.qti.libraries.upgrade.messages

class UpgradeAlert

/** Told when a data message handed to UpgradeListener.sendUpgradeMessage has been written. */
interface UpgradeMessageListener {
    fun onSent()
}
