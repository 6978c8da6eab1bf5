/*
 * Shows a learning prompt with two actions and passes taps to an OnLearnClickListener. The
 * constructor inflates the layout, caches both text views and calls updateUI, which attaches
 * handlers that route by view id.
 */
package com.wl.earbuds.weight.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.wl.earbuds.R
import com.wl.earbuds.utils.ext.click

class LearnCard : FrameLayout, Card {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_learn, this)
        tvIgnore = findViewById(R.id.tv_ignore)
        tvLearn = findViewById(R.id.tv_learn)
        updateUI()
    }

    lateinit var tvIgnore: TextView
    lateinit var tvLearn: TextView

    private var mClickListener: OnLearnClickListener? = null

    /**
     * Unlike the battery card, this does not look at connection state and only binds the two click
     * handlers, so it must run after the views are found.
     */
    override fun updateUI() {
        tvIgnore.click {
            onClick(it)
        }
        tvLearn.click {
            onClick(it)
        }
    }

    fun setOnLearnClickListener(listener: OnLearnClickListener?) {
        mClickListener = listener
    }

    /**
     * The listener is read when the tap happens, so a listener set after construction still gets
     * the call; with none set, taps do nothing.
     */
    private fun onClick(v: View) {
        when (v.id) {
            R.id.tv_ignore -> {
                mClickListener?.onIgnoreClick()
            }
            R.id.tv_learn -> {
                mClickListener?.onLearnClick()
            }
        }
    }

    interface OnLearnClickListener {
        fun onIgnoreClick()
        fun onLearnClick()
    }
}
