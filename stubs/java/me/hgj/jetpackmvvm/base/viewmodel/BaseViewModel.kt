// Stands in for JetpackMvvm's BaseViewModel (me.hgj.jetpackmvvm, served by no registry).
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
