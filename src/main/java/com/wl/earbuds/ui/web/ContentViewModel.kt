/*
 * Requests a protocol document of the given type from the API and posts the response to
 * contentState. No error callback is passed, so only a successful response reaches contentState.
 */
package com.wl.earbuds.ui.web

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.model.entity.ContentResponse
import com.wl.earbuds.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class ContentViewModel : BaseViewModel() {

    var contentState = UnPeekLiveData<ContentResponse>()

    fun getContent(type : Int) {
        request({apiService.getProtocol(type)},{
            contentState.setValue(it)
        })
    }

}
