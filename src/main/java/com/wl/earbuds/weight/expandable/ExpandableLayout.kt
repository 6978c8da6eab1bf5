/*
 * Shows at most one child at a time. It animates the layout's height to that child's measured
 * height while the child fades in or out. onMeasure records every child's height and sets the
 * measured flag. Before that flag is set, setView only stores the request in mTargetIndex.
 * Becoming visible schedules initView after the next layout pass, which resets child visibilities
 * from mVisibleIndex and replays a stored request. Each request starts a slide on the layout and a
 * fade on the child, and cancels the previous slide and fade first.
 */
package com.wl.earbuds.weight.expandable

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout

import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.children

import com.wl.earbuds.utils.ext.mlog

class ExpandableLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    //当前显示的view
    private var mVisibleIndex = -1

    //要显示的view
    private var mTargetIndex = -1

    //每个子view的高度
    private val mHeightArray = SparseArray<Int>(8)

    //子view不透明度渐变的动画
    private var mAlphaAnimation: Animation? = null

    //高度变化的动画
    private var mSlideAnimation: Animation? = null

    //标识是否测量过
    private var mHasMeasured = false

    /**
     * A new one-shot listener is added on each change to VISIBLE, so several changes before one
     * layout pass lead to several initView calls.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            addOnGlobalLayoutListener()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        children.forEachIndexed { index, view ->
            measureChild(view, widthMeasureSpec, 0)
            mHeightArray.put(index, view.measuredHeight)
        }
        mHasMeasured = true
    }

    private fun addOnGlobalLayoutListener() {
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so initView runs only once for this layout pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                initView()
            }
        })
    }

    fun initView() {
        // Stops a running slide on this layout, then shows only the child at mVisibleIndex,
        // without animation.
        clearAnimation()
        children.forEachIndexed { index, view ->
            if (index == mVisibleIndex) {
                view.visibility = VISIBLE
            } else {
                view.visibility = GONE
            }
        }
        // Replays a request made before the first measure; setIndex clears mTargetIndex when it
        // runs.
        if (mTargetIndex != -1) {
            setIndex(mTargetIndex)
        }
    }

    /**
     * 展示指定的View
     *
     * @param view 要展示的子view
     */
    fun setView(view: View) {
        // indexOf gives -1 for a view that is not a child, and setIndex treats -1 as a request to
        // collapse.
        setIndex(children.indexOf(view));
    }

    /**
     * 展示指定的View
     *
     * @param index 根据mHeightArray的高度获取高度
     */
    private fun setIndex(index: Int) {
        // Without recorded heights there is no target height, so the request is stored; a later
        // request overwrites an earlier one.
        if (!mHasMeasured) {
            mTargetIndex = index
            return
        }
        mTargetIndex = -1
        mlog("index: $index   mVisibleIndex: $mVisibleIndex")
        // A repeated index is ignored, so animations do not restart. Example: with child 0
        // visible, index 2 expands to child 2's height and hides child 0, while -1 collapses to
        // height 0.
        if (mVisibleIndex != index) {
            if (index == -1) {
                collapse(mVisibleIndex)
            } else {
                expand(index)
            }
        }
    }

    /**
     * 折叠view
     * @param index  要折叠的view
     */
    private fun collapse(index: Int) {
        if (index == -1 || index >= childCount) {
            return
        } else {
            // mVisibleIndex is cleared only after startAlphaAnimation has read it as the child to
            // hide.
            startSlideAnimation(0)
            startAlphaAnimation(2, index)
            mVisibleIndex = -1
        }
    }

    /**
     * 展开view
     * @param index  要展开的view
     */
    private fun expand(index: Int) {
        if (index == -1 || index >= childCount) {
            return
        } else {
            // mVisibleIndex is updated only after startAlphaAnimation, so its listener still
            // refers to the previously visible child.
            startSlideAnimation(mHeightArray[index])
            startAlphaAnimation(1, index)
            mVisibleIndex = index
        }
    }

    /**
     * 改变view的高度
     */
    private fun startSlideAnimation(toHeight: Int) {
        mSlideAnimation?.cancel()
        mSlideAnimation = getSlideAnimation(toHeight)
        startAnimation(mSlideAnimation)
    }

    private fun getSlideAnimation(toHeight: Int): Animation {
        // Starts from the current height, so an interrupted slide goes on from where it stopped
        // instead of jumping.
        val slideAnimation = SlideAnimation(this, height, toHeight)
        slideAnimation.interpolator = PathInterpolatorCompat.create(0.4f, 0.6f, 0.0f, 1.0f)
        slideAnimation.duration = 400L
        return slideAnimation
    }

    /**
     * 设置view显示或隐藏，type为1时展开，为2时折叠
     */
    private fun startAlphaAnimation(type: Int, index: Int) {
        val lastIndex = mVisibleIndex
        mAlphaAnimation?.cancel()
        mAlphaAnimation = getAlphaAnimation(type)
        mAlphaAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // On expand, the old child is hidden and the new one shown when the fade starts.
                if (type == 1) {
                    if (lastIndex != -1) {
                        getChildAt(lastIndex).visibility = GONE
                    }
                    getChildAt(index).visibility = VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animation?) {
                // On collapse, the child stays visible while it fades and is hidden at the end;
                // lastIndex equals index here.
                if (type == 2) {
                    getChildAt(lastIndex).visibility = GONE
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        getChildAt(index).startAnimation(mAlphaAnimation)
    }

    private fun getAlphaAnimation(type: Int): AlphaAnimation {
        val fromAlpha: Float
        val toAlpha: Float
        val startTime: Long
        val duration: Long
        // Expand fades in over 200 ms after a 100 ms offset, finishing at 300 ms inside the 400 ms
        // slide; collapse fades out at once over 100 ms, and the (0,0,1,1) curve is linear.
        if (type == 1) {
            fromAlpha = 0f
            toAlpha = 1f
            startTime = 100
            duration = 200
        } else {
            fromAlpha = 1f
            toAlpha = 0f
            startTime = 0
            duration = 100
        }
        val alphaAnimation = AlphaAnimation(fromAlpha, toAlpha)
        alphaAnimation.duration = duration
        alphaAnimation.startOffset = startTime
        alphaAnimation.interpolator = PathInterpolatorCompat.create(0.0f, 0.0f, 1.0f, 1.0f)
        return alphaAnimation
    }
}
