/*
 * Base activity that builds its binding and view model from the subclass's generic arguments and
 * keeps the UI in the chosen language. onCreate applies the stored locale, inflates DB
 * reflectively, creates VM, sets up the immersive bar, then calls initView and createObserver. It
 * then observes the app-wide language setting. Each change reapplies the locale and calls
 * afterLanguageSwitch, which by default recreates the activity.
 */
package com.wl.earbuds.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.utils.LanguageUtils
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Inflates DB and creates VM from the type arguments, then runs initView, createObserver.
 */
abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    /**
     * True while the activity is being recreated for a language switch.
     */
    var recreateFlag = false

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .navigationBarColor(R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * The language setting changed: by default the activity is rebuilt with the new locale.
     */
    open fun afterLanguageSwitch() {
        recreateFlag = true
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate and inflation, so the layout inflated below resolves its
        // resources in the chosen locale.
        applyLanguage()
        super.onCreate(savedInstanceState)
        mDatabind = inflateBinding(javaClass, layoutInflater)
        mDatabind.lifecycleOwner = this
        setContentView(mDatabind.root)
        // Type argument 0 is VM. mViewModel is unset until here, so initView and createObserver
        // are the first hooks that may use it.
        mViewModel = ViewModelProvider(this)[typeArgument(javaClass, 0)]
        initImmersionBar()
        initView(savedInstanceState)
        createObserver()
        appViewModel.observeLanguage(this) {
            applyLanguage()
            afterLanguageSwitch()
        }
    }

    @Suppress("DEPRECATION")
    private fun applyLanguage() {
        val config = resources.configuration
        config.setLocale(LanguageUtils.getLocalByLanguageType())
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <T> typeArgument(cls: Class<*>, index: Int): Class<T> {
    var type = cls.genericSuperclass
    // Climbs past non-generic subclasses to the first parameterized superclass; if the chain has
    // none, the cast fails at its top.
    while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
    return type.actualTypeArguments[index] as Class<T>
}

/**
 * Type argument 1 must declare a static inflate(LayoutInflater), which is invoked with a null
 * receiver.
 */
@Suppress("UNCHECKED_CAST")
internal fun <DB : ViewDataBinding> inflateBinding(cls: Class<*>, inflater: LayoutInflater): DB =
    typeArgument<DB>(cls, 1).getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as DB
