/*
 * Inflates a play/stop icon with a command label and reports taps through IRingOperateCallback. A
 * tap calls stopPlay or startPlay, depending on the playing flag, and then flips that flag. The
 * icon changes only through the isPlay setter.
 */
package com.wl.earbuds.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wl.earbuds.R

class RingPlayView: ConstraintLayout {
    private var playView: ImageView? = null
    private var textView: TextView? = null

    /**
     * Setting this shows the stop icon while playing and the start icon otherwise, and stores the
     * flag that the click handler reads.
     */
    var isPlay: Boolean
        set(value) {
            if (value) {
                playView?.setImageResource(R.mipmap.ic_stop_play)
            } else {
                playView?.setImageResource(R.mipmap.ic_start_play)
            }
            playing = value
        }
        get() {
            return playing
        }

    private var playing = false
    private var ringOperateCallback: IRingOperateCallback? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_play, this, true)
        textView = findViewById(R.id.tv_command)
        playView = findViewById(R.id.iv_play)
        // The whole layout is the click target. The flag flips even when no callback is set, and
        // the icon is left as it was.
        setOnClickListener {
            if (playing) {
                ringOperateCallback?.stopPlay()
            } else {
                ringOperateCallback?.startPlay()
            }
            playing = !playing
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Disabling hides the icon completely, so it takes no space, instead of only dimming it.
        playView?.visibility = if (enabled) View.VISIBLE else View.GONE
        super.setEnabled(enabled)
    }

    /**
     * Takes a string resource id, not literal text.
     */
    fun setCommandText(strRes: Int) {
        textView?.setText(strRes)
    }

    fun setRingOperateCallback(callback: IRingOperateCallback?) {
        ringOperateCallback = callback
    }

    interface IRingOperateCallback {
        fun startPlay()
        fun stopPlay()
    }
}
