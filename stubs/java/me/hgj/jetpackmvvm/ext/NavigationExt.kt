// Stands in for JetpackMvvm's navigation extensions (me.hgj.jetpackmvvm, served by no registry).
package me.hgj.jetpackmvvm.ext

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)

/** Runs [block] only while the fragment is added; a destination the graph no longer offers from here is dropped. */
fun Fragment.safeNav(block: () -> Unit) {
    if (!isAdded) return
    try {
        block()
    } catch (e: IllegalArgumentException) {
    }
}
