/*
 * Shows its own thin progress bar over the top of the page and applies a fixed set of WebView
 * settings when constructed. The constructor adds the bar as a child view, then installs
 * DefaultWebChromeClient, which updates and hides that bar as pages load, and then configures
 * settings. The client forwards title, progress and permission callbacks to the view's current
 * chrome client only when that is a different object, and otherwise denies permission requests.
 */
package com.wl.earbuds.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.AbsoluteLayout
import android.widget.ProgressBar
import com.wl.earbuds.R

class CommonWebView: WebView {
    private var progressBar: ProgressBar? = null
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        // 总进度条 ProgressBar
        progressBar =
            ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal).apply {
                // Absolute layout params place the bar at (0,0), full width and 3 px high, on top
                // of the page content.
                layoutParams =
                    AbsoluteLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,3, 0, 0)
                progressDrawable = context.getDrawable(R.drawable.layer_list_web_progress_bar)
            }
        addView(progressBar)
        webChromeClient = DefaultWebChromeClient()
        initDefaultSetting()
    }

    private fun initDefaultSetting() {
        settings.apply {
            // A wide viewport with overview mode lets pages use their own viewport width and open
            // zoomed out to fit the screen.
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            setSupportZoom(true)
            javaScriptEnabled = true
            // Cached pages are used while fresh; anything else is fetched from the network.
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            databaseEnabled = true
            allowContentAccess  = true
            allowFileAccess  = true
            // Content and file URLs can be loaded, but pages loaded from file URLs cannot reach
            // other files or origins.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    inner class DefaultWebChromeClient: WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Inside this inner class, webChromeClient is the enclosing view's property and this
            // is the client itself, so the identity check keeps it from calling back into itself.
            webChromeClient?.takeIf { it !== this }?.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // The bar is hidden at 100, and any lower value makes it visible again, so each new
            // load shows it.
            if (newProgress == 100) {
                progressBar?.visibility = View.GONE
            } else {
                if (progressBar?.visibility == View.GONE) {
                    progressBar?.setVisibility(View.VISIBLE)
                }
                progressBar?.progress = newProgress
            }
            webChromeClient?.takeIf { it !== this }?.onProgressChanged(view, newProgress)
        }


        override fun onPermissionRequest(request: PermissionRequest) {
            // apply returns its non-null receiver, so deny runs only when there is no other client
            // to forward to.
            webChromeClient?.takeIf { it !== this }?.apply {
                onPermissionRequest(request)
            } ?: apply {
                request.deny()
            }
        }

    }
}
