/*
 * Phases an upgrade can be in, from initialisation to completion or abort.
 */
package com.wl.earbuds.bluetooth.ota.gaia.upgrade

enum class GaiaUpgradeState {
    INITIALISATION,
    UPLOAD,
    VALIDATION,
    REBOOT,
    RECONNECTING,
    VERIFICATION,
    ABORTING,
    ABORTED,
    END,
    COMPLETE
}
