/*
 * A bottom sheet that lets the user choose which command an earbud press operation should trigger.
 * The option list is picked by press kind, and the adapter starts with the gesture currently
 * stored in CurrentDeviceManager.gestureState for that exact operation. Tapping a row only moves
 * the adapter's currentGesture. Confirm hands the operation and that gesture to the listener,
 * while cancel only reports the dialog. Neither button dismisses the dialog itself. Both buttons
 * do nothing until setListener has been called.
 */
package com.wl.earbuds.ui.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wanlang.base.BaseDialog
import com.wanlang.base.BottomSheetDialog
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.entity.GestureCommandBean
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Operation
import com.wl.earbuds.data.model.eumn.Operation.*
import com.wl.earbuds.ui.adapter.GestureCommandAdapter
import com.wl.earbuds.utils.generateDoubleClickCommandData
import com.wl.earbuds.utils.generateEarbudsIconFromOperation
import com.wl.earbuds.utils.generateLongPressCommandData
import com.wl.earbuds.utils.generateSingleClickCommandData
import com.wl.earbuds.utils.generateTripleClickCommandData
import com.wl.earbuds.utils.generateTypeStringFromOperation
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration

class GestureCommandBottomDialog constructor(context: Context, val type: Operation) :
    BottomSheetDialog(context) {

    /**
     * Left and right variants of the same press kind share one option list. Because the when is
     * used as an expression over Operation, it must stay exhaustive, so any new Operation constant
     * needs a branch here.
     */
    private val data: MutableList<GestureCommandBean> by lazy {
        when (type) {
            LEFT_SINGLE, RIGHT_SINGLE -> generateSingleClickCommandData(context)
            LEFT_DOUBLE , RIGHT_DOUBLE -> generateDoubleClickCommandData(context)
            LEFT_TRIPLE, RIGHT_TRIPLE -> generateTripleClickCommandData(context)
            LEFT_LONG, RIGHT_LONG -> generateLongPressCommandData(context)
        }.toMutableList()
    }

    /**
     * The selection is held only in the adapter's currentGesture. It is seeded once, when this
     * lazy is first read in init. Later changes to gestureState do not refresh an open dialog.
     */
    private val mCommandAdapter by lazy {
        GestureCommandAdapter(data).apply {
            // Indexing into data is valid because the adapter was built from this same list, so
            // positions line up one to one.
            setOnItemClickListener { adapter, view, position ->
                currentGesture = data[position].gesture
            }
            currentGesture = when (type) {
                LEFT_SINGLE -> CurrentDeviceManager.gestureState.leftSingle
                LEFT_DOUBLE -> CurrentDeviceManager.gestureState.leftDouble
                LEFT_TRIPLE -> CurrentDeviceManager.gestureState.leftTriple
                LEFT_LONG -> CurrentDeviceManager.gestureState.leftLong
                RIGHT_SINGLE -> CurrentDeviceManager.gestureState.rightSingle
                RIGHT_DOUBLE -> CurrentDeviceManager.gestureState.rightDouble
                RIGHT_TRIPLE -> CurrentDeviceManager.gestureState.rightTriple
                RIGHT_LONG -> CurrentDeviceManager.gestureState.rightLong
            }
        }
    }

    /**
     * These views are lazy so that they are resolved on first use, which happens after
     * setContentView in init. Reading one earlier would cache null for good.
     */
    private val mTypeView: TextView? by lazy {
        findViewById(R.id.tv_type)
    }
    private val mIcon: ImageView? by lazy {
        findViewById(R.id.iv_icon)
    }
    private val mRecyclerView: RecyclerView? by lazy {
        findViewById(R.id.rv_item)
    }
    private val mCancelView: View? by lazy {
        findViewById(R.id.tv_cancel)
    }

    private val mConfirmView: View? by lazy {
        findViewById(R.id.tv_confirm)
    }

    private var _mListener: OnListener? = null

    init {
        // This must run before any lazy view above is touched.
        setContentView(R.layout.dialog_gesture)

        mRecyclerView?.apply recyclerView@{
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpinnerDividerItemDecoration(
                context, LinearLayout.VERTICAL, false, dp2px(35f), dp2px(35f)
            ).apply {
                // The shape's 1dp height sets the divider's thickness.
                setDrawable(GradientDrawable().apply {
                    setShape(GradientDrawable.RECTANGLE)
                    setSize(this@recyclerView.width, dp2px(1f))
                    setColor(ContextCompat.getColor(context, com.wl.resource.R.color.divider))
                })
            })
            adapter = mCommandAdapter
            // With no item animator, rows redraw in place when the selected gesture changes.
            itemAnimator = null
        }

        mTypeView?.text = generateTypeStringFromOperation(context, type)

        mIcon?.setImageResource(generateEarbudsIconFromOperation(type))

        // If no listener is set, the click is ignored, and closing the dialog is left to the
        // callback.
        mCancelView?.setOnClickListener {
            _mListener?.onCancel(this)
        }

        mConfirmView?.setOnClickListener {
            // If no row was tapped, this reports the gesture the dialog opened with.
            _mListener?.onConfirm(this, type, mCommandAdapter.currentGesture)
        }
    }

    /**
     * Returns the dialog so calls can be chained. Passing null detaches the current listener.
     */
    fun setListener(listener: OnListener?): GestureCommandBottomDialog = apply {
        this._mListener = listener
    }

    interface OnListener {
        fun onCancel(dialog: BaseDialog)
        fun onConfirm(
            dialog: BaseDialog,
            type: Operation,
            gesture: Gesture
        )
    }
}
