/*
 * Base fragment that inflates DB from its second type argument in onCreateView, tied to the view's
 * lifecycle. In onViewCreated it creates VM from its first type argument, then calls initView,
 * createObserver and initData in that order.
 */
package com.wl.earbuds.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Inflates DB and creates VM from the type arguments, then runs initView, createObserver and
 * initData once the view exists.
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {

    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mDatabind = inflateBinding(javaClass, inflater)
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // VM is scoped to this fragment, not its activity. It is set only once the view exists,
        // and a recreated view gets the same instance back from the provider.
        mViewModel = ViewModelProvider(this)[typeArgument(javaClass, 0)]
        initView(savedInstanceState)
        createObserver()
        initData()
    }
}
