/*
 * Empty BaseViewModel subclass that FindEarbudsFragment binds to its layout as viewModel.
 */
package com.wl.earbuds.ui.find

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class FindViewModel : BaseViewModel() {
}
