/*
 * Shared helpers for debug logging under one tag, toasts, dp conversion, delayed fragment work,
 * click listeners and Glide image loading. The JvmName variants give Java callers plain static
 * forms of the extensions.
 */
package com.wl.earbuds.utils.ext

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils

private const val TAG = "Earbuds"

fun mlog(msg: String) {
    Log.d(TAG, msg)
}

fun mlog(any: Any, msg: String) {
    Log.d(TAG, "${any.javaClass.simpleName}: $msg")
}

fun showMsg(msg: String) {
    ToastUtils.show(msg)
}

fun showMsg(fragment: Fragment, msg: String) {
    // Drops the message once the fragment is no longer added.
    if (fragment.isAdded) showMsg(msg)
}

fun View.dp2px(dp: Float): Int = context.dp2px(dp)

/**
 * Adds 0.5 before truncating, to round: 18 dp at density 2.75 is 49.5 + 0.5 = 50 px.
 */
fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dp2pxOf")
fun dp2px(context: Context, dp: Float): Int = context.dp2px(dp)

@JvmName("dp2pxOf")
fun dp2px(view: View, dp: Float): Int = view.dp2px(dp)

/**
 * Runs [block] on the main thread after [delay] ms, unless the fragment is gone by then.
 */
fun Fragment.postDelay(delay: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) block() }, delay)
}

@JvmName("postDelayOf")
fun postDelay(owner: Fragment, delay: Long, block: () -> Unit) = owner.postDelay(delay, block)

fun View.click(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

fun ImageView.image(url: String) {
    // Loads with the application context, so the request is not tied to an activity's lifecycle.
    Glide.with(context.applicationContext).load(url).into(this)
}
