/*
 * Holds the welcome-image fetch result for the fragment and the protocol-area visibility used by
 * data binding.
 */
package com.wl.earbuds.ui.home

import android.view.View
import androidx.databinding.ObservableInt
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.ext.request

class WelcomeViewModel : BaseViewModel() {
    var isChecked = false
    val welcomeState = UnPeekLiveData<ResponseUiState<List<String>>>()
    val protocolShow = BooleanObservableField(true)
    /**
     * Registering `protocolShow` as a dependency makes this field notify bindings whenever it
     * changes. It maps true to `VISIBLE` and false to `GONE`.
     */
    var protocolVisibility = object : ObservableInt(protocolShow) {
        override fun get(): Int {
            return if (protocolShow.get()) View.VISIBLE else View.GONE
        }
    }

    fun getWelcomePic() {
        // Success stores the list with the flag true, and failure stores only false. Readers must
        // therefore check `isSuccess` before touching `data`.
        request({ apiService.getWelcomePic() }, {
            welcomeState.setValue(ResponseUiState(true, it))
        }, {
            welcomeState.setValue(ResponseUiState(false))
        })
    }

}
