/*
 * Empty ViewModel with no state or methods.
 */
package com.wl.earbuds.ui.device

import androidx.lifecycle.ViewModel

class NoBluetoothViewModel : ViewModel() {

}
