/*
 * Upgrade phases, each carrying a progress value settable only inside this module.
 */
package com.wl.earbuds.bluetooth.ota

sealed class UpgradeState {
    class None : UpgradeState()
    class Start : UpgradeState()
    class Upgrading : UpgradeState()
    class Cancel : UpgradeState()
    class Fail : UpgradeState()
    class Success : UpgradeState()

    var progress = 0
        internal set
}
