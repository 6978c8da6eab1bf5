/*
 * Draws a small fixed-size battery icon: a rounded outline, a pill-shaped terminal on the right, a
 * fill bar whose width tracks the charge percentage, and a lightning bitmap while charging.
 * onMeasure fixes the size, computes every drawing coordinate and builds the scaled lightning
 * bitmap, so it has to run before onDraw reads them. The fill colour is picked on each draw by
 * testing currentBattery against the warming and urgent thresholds. Setters that change what is
 * shown call invalidate to schedule a redraw.
 */
package com.wl.earbuds.weight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.wl.earbuds.R
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.mlog

/**
 * 耳机电池
 */
class BatteryView : View {
    /**
     * Built in onMeasure from the decoded resource and rebuilt on every measure pass; onDraw reads
     * it only while charging.
     */
    private lateinit var lightningBitmap: Bitmap
    private val mHeaderRect = RectF()
    private val mLightingRect = RectF()
    private var outerRadiu = 0f
    private var innerRadiu = 2.0f
    private val green = Color.parseColor("#FF36CF69")
    private val red = Color.parseColor("#FFFF4040")
    private val yellow = Color.parseColor("#FFFFEB3B")
    /**
     * Charge percentage, kept within 0..100 by updateBattery; it stays 5 until the first accepted
     * update.
     */
    private var currentBattery = 5

    var isCharge: Boolean = false
        set(value) {
            // Redraws only when the charging flag actually flips.
            if (value != field) {
                field = value
                invalidate()
            }
        }

    /**
     * 警告范围变量
     */
    var warming: Int = 50
        set(value) {
            // Unlike isCharge, this always redraws, even when the threshold is unchanged.
            field = value
            invalidate()
        }
    /**
     * Lower threshold: at or below it the fill is red, and between it and warming the fill is
     * yellow.
     */
    var urgent: Int = 30
        set(value) {
            field = value
            invalidate()
        }
    private var lightningId = 0

    private val headerPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#A6A6A6")
            style = Paint.Style.FILL
        }
    }
    /**
     * Its colour is reassigned at the start of each onDraw, so the value set here never reaches
     * the screen.
     */
    private val corePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#32D74B")
            style = Paint.Style.FILL
        }
    }
    private val outerPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = dp2px(context, 1f).toFloat()
            color = Color.parseColor("#A6A6A6")
            style = Paint.Style.STROKE
        }
    }

    private val lightingPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }

    /**
     * Inner fill bounds in pixels from the view's top-left, set in onMeasure.
     */
    private var startX = 0f

    private var startY = 0f
    private var endX = 0f
    private var endY = 0f

    /**
     * Outline bounds in pixels from the view's top-left, set in onMeasure.
     */
    private var outerStartX = 0f

    private var outerStartY = 0f

    private var outerEndX = 0f

    private var outerEndY = 0f
    private var lightningWidth = 0
    private var lightningHeight = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        // Corner radii are converted from dp once, at construction.
        outerRadiu = dp2px(context, 3f).toFloat()
        innerRadiu = dp2px(context, 2f).toFloat()
        lightningId = R.mipmap.lightning
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The parent's measure specs are ignored, so the view is always 26.5 x 15.6 dp.
        val width = this.dp2px( 26.5f)
        val height = this.dp2px(15.6f)
        setMeasuredDimension(
            width,
            height
        )
        lightningWidth = this.dp2px( 8f)
        // The sampling target uses the whole view height, while the width target is 8 dp.
        lightningHeight = height

        val headerHeight = this.dp2px(5f)
        // The terminal is a 1.5 dp wide, 5 dp tall strip flush with the right edge and centred
        // vertically.
        mHeaderRect.left = (width - this.dp2px(1.5f)).toFloat()
        mHeaderRect.top = (height - headerHeight) / 2f
        mHeaderRect.right = width.toFloat()
        mHeaderRect.bottom = (headerHeight + height) / 2f

        outerStartX = this.dp2px(0.5f).toFloat()
        outerStartY = this.dp2px(2.5f).toFloat()
        // The outline stops 1.5 dp left of the terminal, leaving a gap, and is inset 2.5 dp at top
        // and bottom.
        outerEndX = mHeaderRect.left - this.dp2px(1.5f)
        outerEndY = height - outerStartY

        startX = this.dp2px(2f).toFloat()
        startY = this.dp2px(4f).toFloat()
        // The fill is inset from the outline by the same amount on both sides (startX -
        // outerStartX, 1.5 dp) and sits 4 dp from the top and bottom of the view.
        endX = outerEndX - (startX - outerStartX)
        endY = height - startY

        // The lightning rect is centred horizontally inside the outline and spans the full view
        // height.
        mLightingRect.left = outerStartX + (outerEndX - outerStartX - lightningWidth) / 2
        mLightingRect.top = 0f
        mLightingRect.right = mLightingRect.left + lightningWidth
        mLightingRect.bottom = height.toFloat()
        // Decoding uses a coarse power-of-two sample, then the result is scaled to the exact rect
        // width; its height follows the image's aspect ratio.
        lightningBitmap = resizeBitmap(getScaleBitmap(), mLightingRect.width().toInt())
        mlog("outerStartX: $outerStartX,  outerEndX: $outerEndX")
        mlog("startX: $startX,  endX: $endX")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both tests are strict. With the defaults 50 and 30, a charge of 51 gives green, 50 down
        // to 31 give yellow, and 30 or below gives red.
        corePaint.color = if (currentBattery > warming) {
            green
        } else if (currentBattery > urgent) {
            yellow
        } else {
            red
        }
        // 外框
        canvas.drawRoundRect(outerStartX, outerStartY, outerEndX, outerEndY, outerRadiu, outerRadiu, outerPaint)
        // 电池头
        val r = mHeaderRect.width()
        // A radius of half the width on both axes gives the terminal fully rounded ends.
        canvas.drawRoundRect(mHeaderRect, r / 2f, mHeaderRect.width() / 2f, headerPaint)
        // 电池芯
        val coreEndX = startX + (endX - startX) * currentBattery / 100
        canvas.drawRoundRect(startX, startY, coreEndX, endY, innerRadiu, innerRadiu, corePaint)
        // 灯电符号
        if (isCharge) {
            // The bitmap is drawn over the fill at the rect's top-left, and its height may differ
            // from the rect's.
            canvas.drawBitmap(lightningBitmap, mLightingRect.left, mLightingRect.top, lightingPaint)
        }
    }

    fun updateBattery(battery: Int) {
        // Out-of-range values are ignored and the previous charge is kept; a repeated value skips
        // the redraw.
        if (battery in 0..100 && currentBattery != battery) {
            currentBattery = battery
            invalidate()
        }
    }

    /**
     * Uses the same strict test as the green colour, so a charge equal to warming does not count
     * as safe.
     */
    fun isSafeState(): Boolean {
        return currentBattery > warming
    }

    private fun getScaleBitmap(): Bitmap {
        val option = BitmapFactory.Options()
        // The first pass only reads the image size into option, without allocating pixels. The
        // second pass then decodes using the computed sample size.
        option.inJustDecodeBounds = true
        option.inPreferredConfig = Bitmap.Config.RGB_565
        BitmapFactory.decodeResource(resources, lightningId, option)
        option.inSampleSize = calcSampleSize(option, lightningWidth, lightningHeight)
        option.inJustDecodeBounds = false
        return BitmapFactory.decodeResource(resources, lightningId, option)
    }

    private fun resizeBitmap(bitmap: Bitmap, targetWidth: Int): Bitmap {
        val matrix = Matrix()
        // The bitmap is scaled by the exact ratio, so it comes out at the target width.
        val scale = targetWidth.toFloat() / bitmap.width
        // An exact match returns the input bitmap itself.
        return if (scale == 1f) {
            bitmap
        } else {
            matrix.postScale(scale, scale)
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }

    /**
     * 计算采样率,图片大小取决于原图的宽高和最大显示图片的宽高
     */
    private fun calcSampleSize(option: BitmapFactory.Options, width: Int, height: Int): Int {
        // Halves both sides and doubles the sample size while both sides still exceed 1.1 times
        // the target. For example, a 96 x 180 image with target 8 x 40 (limits 8.8 x 44) goes to
        // 48 x 90, then 24 x 45, then 12 x 22, and returns 8.
        var inSampleSize = 1
        var oriWidth = option.outWidth
        var oriHeight = option.outHeight
        val maxW = width * 1.1
        val maxH = height * 1.1
        while (oriWidth > maxW && oriHeight > maxH) {
            oriWidth = oriWidth shr 1
            oriHeight = oriHeight shr 1
            inSampleSize = inSampleSize shl 1
        }
        return inSampleSize
    }
}
