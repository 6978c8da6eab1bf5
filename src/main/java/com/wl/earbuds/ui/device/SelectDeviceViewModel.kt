/*
 * Empty ViewModel with no fields or methods of its own.
 */
package com.wl.earbuds.ui.device

import androidx.lifecycle.ViewModel

class SelectDeviceViewModel : ViewModel() {

}
