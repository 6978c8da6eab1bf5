/*
 * Shows product images for a charging box and left and right earbuds, each held in its own
 * ImageView. The constructor inflates layout_product, binds the three views, then calls updateUI,
 * which currently does nothing. The views can be swapped one at a time through the drawable
 * setters.
 */
package com.wl.earbuds.weight.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.wl.earbuds.R

class ProductCard : FrameLayout,Card {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context,attrs,defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.layout_product,this)

        ivEarbudsBox = findViewById(R.id.iv_earbuds_box)
        ivEarbudsLeft = findViewById(R.id.iv_earbuds_left)
        ivEarbudsRight = findViewById(R.id.iv_earbuds_right)

        updateUI()
    }

    /**
     * lateinit fields are assigned in the constructor, so the setters are usable as soon as the
     * view is created.
     */
    lateinit var ivEarbudsLeft: ImageView
    lateinit var ivEarbudsRight: ImageView
    lateinit var ivEarbudsBox: ImageView

    fun updateEarbudsLeftRes(@DrawableRes imgRes: Int) {
        ivEarbudsLeft.setImageResource(imgRes)
    }

    fun updateEarbudsRightRes(@DrawableRes imgRes: Int) {
        ivEarbudsRight.setImageResource(imgRes)
    }

    fun updateEarbudsBoxRes(@DrawableRes imgRes: Int) {
        ivEarbudsBox.setImageResource(imgRes)
    }

    override fun updateUI() {

    }
}
