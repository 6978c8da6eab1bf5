// Stands in for JetpackMvvm's view extensions (me.hgj.jetpackmvvm, served by no registry).
package me.hgj.jetpackmvvm.ext.view

import android.view.View
import android.widget.EditText

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

val EditText.textString: String get() = text.toString()
