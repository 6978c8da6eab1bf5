/*
 * A builder for a dialog with a title, a body text and a single confirm button. Each setter writes
 * straight into its view, and those views resolve lazily after init has set the layout. Tapping
 * confirm hands the builder's dialog to the action listener, if one is set, and nothing is
 * dismissed here.
 */
package com.wl.earbuds.ui.dialog

import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.wanlang.base.BaseDialog
import com.wl.earbuds.R

class OnlyConfirmDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val mTitle: TextView? by lazy {
            findViewById(R.id.tv_title)
        }
        private val mContent: TextView? by lazy {
            findViewById(R.id.tv_content)
        }
        private val mConfirmView: Button? by lazy {
            findViewById(R.id.btn_confirm)
        }

        /**
         * Because this is read at click time, the listener may be set before or after the dialog
         * is shown.
         */
        private var _actionListener: ActioinListener? = null

        fun setActionListener(listener: ActioinListener?):Builder = apply {
            this._actionListener = listener
        }

        fun setTitle(title: String): Builder = apply {
            mTitle?.text = title
        }

        fun setContent(content: String): Builder = apply {
            mContent?.text = content
        }

        fun setConfirm(confirm: String): Builder = apply {
            mConfirmView?.text = confirm
        }

        /**
         * The layout is set first, so the lazy lookups of mConfirmView and later setter calls find
         * real views instead of caching null.
         */
        init {
            setContentView(R.layout.dialog_only_confirm)
            mConfirmView?.setOnClickListener {
                _actionListener?.onConfirm(dialog)
            }
        }

    }

    interface ActioinListener {
        /**
         * The empty default body lets implementers leave onConfirm out, which turns confirm into a
         * no-op.
         */
        fun onConfirm(dialog: BaseDialog) {}
    }
}
