/*
 * A state whose reply and progress handlers do nothing.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

class SingleOsOTAState : UpgradeOTAState() {

    override fun receiveDeblockingResponse(response: ByteArray) {

    }

    override fun handlerProgress() {

    }
}
