// Stands in for JetpackMvvm's Intent.get (me.hgj.jetpackmvvm, served by no registry).
package me.hgj.jetpackmvvm.util

import android.content.Intent

@Suppress("DEPRECATION")
inline fun <reified T> Intent.get(key: String, defaultValue: T? = null): T? =
    extras?.get(key) as? T ?: defaultValue
