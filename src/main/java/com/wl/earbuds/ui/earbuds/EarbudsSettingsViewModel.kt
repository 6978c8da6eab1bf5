/*
 * Declares an empty ViewModel that has no state and no behaviour.
 */
package com.wl.earbuds.ui.earbuds

import androidx.lifecycle.ViewModel

class EarbudsSettingsViewModel : ViewModel() {

}
