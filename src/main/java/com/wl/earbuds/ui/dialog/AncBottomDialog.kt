/*
 * Bottom sheet that lists the ANC options from generateAncData and lets the user pick one. The
 * adapter holds the selection in currentAnc, which starts at the constructor's level, changes on
 * row clicks or updateAncLevel, and is read when confirm is pressed. The init block inflates the
 * layout before any lazy view lookup runs, then wires the list and both buttons to the listener
 * set through setListener.
 */
package com.wl.earbuds.ui.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wanlang.base.BaseDialog
import com.wanlang.base.BottomSheetDialog
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.AncBean
import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.ui.adapter.AncAdapter
import com.wl.earbuds.utils.ext.click
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.generateAncData
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration

class AncBottomDialog(context: Context, ancLevel: AncLevel) : BottomSheetDialog(context) {

    /**
     * These lazy lookups are first read in init after setContentView, so they resolve against the
     * inflated layout.
     */
    private val mRecyclerView: RecyclerView? by lazy { findViewById(R.id.rv_item) }
    private val mCancelView: View? by lazy { findViewById(R.id.tv_cancel) }
    private val mConfirmView: View? by lazy { findViewById(R.id.tv_confirm) }

    private val data: MutableList<AncBean> by lazy { generateAncData(context).toMutableList() }

    private val mAncAdapter: AncAdapter by lazy {
        AncAdapter(data).apply {
            // Stores the clicked row's level as the selection, and nothing is reported to the
            // listener until confirm is pressed.
            setOnItemClickListener { _, _, i ->
                currentAnc = this.data[i].ancLevel
            }
            currentAnc = ancLevel
        }
    }


    interface OnListener {
        fun onCancel(dialog: BaseDialog)
        fun onConfirm(dialog: BaseDialog, ancLevel: AncLevel)
    }

    fun updateAncLevel(level: AncLevel) {
        mAncAdapter.currentAnc = level
    }

    private var _mListener: OnListener? = null

    /**
     * Returns the dialog for chaining, and because the listener is read at click time it can be
     * set after construction.
     */
    fun setListener(listener: OnListener?): AncBottomDialog {
        this._mListener = listener
        return this
    }

    init {
        setContentView(R.layout.dialog_anc)
        mRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(context)
            val itemDecoration = SpinnerDividerItemDecoration(
                context, DividerItemDecoration.VERTICAL, false, it.dp2px(35f), it.dp2px(35f)
            )
            val divider = GradientDrawable()
            divider.shape = GradientDrawable.RECTANGLE
            divider.setSize(it.width, it.dp2px(1f))
            divider.setColor(ContextCompat.getColor(context, com.wl.resource.R.color.divider))
            itemDecoration.setDrawable(divider)
            it.addItemDecoration(itemDecoration)
            it.adapter = mAncAdapter
            // With no item animator, selection changes redraw the rows without the default change
            // animation.
            it.itemAnimator = null
        }
        mCancelView?.click {
            _mListener?.onCancel(this)
        }
        mConfirmView?.click {
            _mListener?.onConfirm(this, mAncAdapter.currentAnc)
        }
    }


}
