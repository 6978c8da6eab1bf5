/*
 * Builder for a two-button notice dialog whose title, content and button labels can be set. The
 * init block inflates the layout and hooks both buttons to the action listener, and each setter
 * writes straight into the inflated views and returns the builder for chaining.
 */
package com.wl.earbuds.ui.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.wanlang.base.BaseDialog
import com.wl.earbuds.R

class CommonNoticeDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val mTitleView: TextView? by lazy { findViewById(R.id.tv_title) }
        private val mContentView: TextView? by lazy { findViewById(R.id.tv_content) }
        private val mCancelView: TextView? by lazy { findViewById(R.id.btn_cancel) }
        private val mConfirmView: TextView? by lazy { findViewById(R.id.btn_confirm) }
        /**
         * Read at click time, so a click that comes before setActionListener is ignored.
         */
        private var _actionListener: ActionListener? = null


        init {
            setContentView(R.layout.dialog_common_notice)
            mCancelView?.setOnClickListener {
                _actionListener?.onCancel(dialog)
            }
            mConfirmView?.setOnClickListener {
                _actionListener?.onConfirm(dialog)
            }
        }

        fun setActionListener(listener: ActionListener?): Builder {
            this._actionListener = listener
            return this
        }

        fun setTitle(title: String): Builder {
            mTitleView?.text = title
            return this
        }

        fun setContent(content: String): Builder {
            mContentView?.text = content
            return this
        }

        /**
         * Replaces the content text's whole gravity with START.
         */
        fun contentAlignStart(): Builder {
            mContentView?.gravity = Gravity.START
            return this
        }

        fun setConfirmText(confirm: String): Builder {
            mConfirmView?.text = confirm
            return this
        }

        fun setCancelText(cancelStr: String): Builder {
            mCancelView?.text = cancelStr
            return this
        }

    }

    /**
     * Both methods do nothing by default, so a caller overrides only the buttons it needs, and
     * each one receives the builder's dialog.
     */
    interface ActionListener {
        fun onCancel(dialog: BaseDialog) {}
        fun onConfirm(dialog: BaseDialog) {}
    }

}
