/*
 * Empty view model that only fills MyDeviceListFragment's type argument; the list state comes from
 * deviceManagerViewModel.
 */
package com.wl.earbuds.ui.device

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MyDeviceListViewModel : BaseViewModel() {
}
