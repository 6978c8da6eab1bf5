/*
 * Empty view model that gives the scan screen its BaseViewModel type.
 */
package com.wl.earbuds.ui.device

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class DeviceScanViewModel : BaseViewModel() {
}
