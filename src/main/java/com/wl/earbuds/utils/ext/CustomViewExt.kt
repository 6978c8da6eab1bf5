/*
 * Extension helpers that set up screen widgets in one call. RecyclerView, ViewPager2 and
 * BottomNavigationView get their adapter or listener, and Toolbars get their title and their back
 * or more button wired. Other helpers read the status bar height and hide the soft keyboard. Most
 * helpers return their receiver so calls can be chained. The toolbar helpers need a layout holding
 * views with ids tv_title, iv_back and iv_more.
 */
package com.wl.earbuds.utils.ext

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.ConfigUtils
import com.wl.earbuds.ui.about.AboutFragment
import com.wl.earbuds.ui.earbuds.EarbudsFragment

import me.hgj.jetpackmvvm.ext.view.gone

/**
 * RecyclerView初始化
 * @param layoutManger RecyclerView.LayoutManager
 * @param bindAdapter RecyclerView.Adapter<*>
 * @param isScroll Boolean 是否可以滚动，默认为true 可以滚动
 */
fun RecyclerView.init(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
): RecyclerView {
    this.apply {
        layoutManager = layoutManger
        adapter = bindAdapter
        // With isScroll false the list takes no part in nested scrolling, so a parent scroll
        // container handles the scrolling.
        isNestedScrollingEnabled = isScroll
    }
    return this
}

/**
 * 获取状态栏高度
 * @receiver Context
 * @return Int
 */
fun Context.getStatusBarHeight(): Int {
    val resources: Resources = resources
    // The platform's own status_bar_height dimen is looked up by name. getIdentifier returns 0
    // when no such resource exists, which falls through to the app's dimen_25 value.
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    // 获取状态栏的实际高度（像素）
    return if (resourceId > 0) {
        resources.getDimensionPixelOffset(resourceId)
    } else {
        // 如果无法获取实际高度，使用默认高度
        resources.getDimensionPixelOffset(R.dimen.dimen_25)
    }
}

/**
 * Toolbar初始化
 * @receiver Toolbar
 * @param titleStr String
 * @param enableBack Boolean 是否开启返回键
 * @param onBack [@kotlin.ExtensionFunctionType] Function1<Toolbar, Unit>
 * @return Toolbar
 */
fun Toolbar.initClose(
    titleStr: String = "",
    enableBack: Boolean = true,
    onBack: Toolbar.() -> Unit
): Toolbar {
    this.findViewById<TextView>(R.id.tv_title).text = titleStr
    // When back is enabled, onBack runs with this Toolbar as its receiver on each tap of iv_back;
    // otherwise the button is hidden.
    if (enableBack) {
        //监听关闭按钮
        findViewById<View>(R.id.iv_back).click {
            onBack()
        }
    } else {
        findViewById<View>(R.id.iv_back).gone()
    }
    return this
}

/**
 * Toolbar初始化
 */
fun Toolbar.initCloseWithMenu(
    titleStr: String = "",
    onBack: Toolbar.() -> Unit,
    onMore: (view: View) -> Unit,
): Toolbar {
    this.findViewById<TextView>(R.id.tv_title).text = titleStr
    // 隐藏 左侧按钮
    findViewById<View>(R.id.iv_back).visibility = View.INVISIBLE
    //设置未开启时不显示右侧按钮
    if (!ConfigUtils.settingsEnable) {
        // With settings turned off, iv_more keeps its visibility from the layout and gets no click
        // listener.
        return this
    }

    // 显示右侧按钮
    findViewById<View>(R.id.iv_more).apply {
        visibility = View.VISIBLE
    }.click {
        // onMore receives the view handed to the click callback.
        onMore(it)
    }
    return this
}

/**
 * 修改Toolbar标题
 */
fun Toolbar.updateTitle(
    titleStr: String
): Toolbar {
    this.findViewById<TextView>(R.id.tv_title).text = titleStr
    return this
}

/**
 * 设置adapter动画
 * @receiver BaseQuickAdapter<*, *>
 * @param mode Int 动画模式
 */
fun BaseQuickAdapter<*, *>.setAdapterAnimation(mode: Int) {
    if (mode == 0) {
        animationEnable = false
    } else {
        animationEnable = true
        // Mode n selects AnimationType.values()[n - 1], so mode 1 is the first declared type. A
        // negative mode, or a mode above the number of types, throws an index error.
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.values()[mode - 1])
    }
}

/**
 * ViewPager2初始化
 * @receiver ViewPager2
 * @param fragment Fragment
 * @param fragments ArrayList<Fragment>
 * @param isUserInputEnabled Boolean 是否可以左右滑动。默认为true 可以滚动
 * @return ViewPager2
 */
fun ViewPager2.init(
    fragment: Fragment,
    fragments: ArrayList<Fragment>,
    isUserInputEnabled: Boolean = true
): ViewPager2 {
    //显示部分
    this.apply {
        //是否允许左右切换
        setUserInputEnabled(isUserInputEnabled)
        // Each page returns the fragment stored at its position in the list, and the page count is
        // read from the list size each time it is asked for.
        adapter = object : FragmentStateAdapter(fragment) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
    }

    return this
}

/**
 * 初始化主页ViewPager2
 * @receiver ViewPager2
 * @param fragment Fragment
 * @return ViewPager2
 */
fun ViewPager2.initMain(
    fragment: Fragment
): ViewPager2 {
    mlog(this, "initMain")
    //显示部分
    this.apply {
        //不允许左右切换
        setUserInputEnabled(false)
        // There are only two pages, so a limit of 2 keeps both pages created while the other one
        // is shown.
        offscreenPageLimit = 2
        adapter = object : FragmentStateAdapter(fragment) {
            override fun createFragment(position: Int): Fragment {
                // getItemCount is 2, so only positions 0 and 1 are requested; the else branch just
                // completes the when.
                return when (position) {
                    0 -> EarbudsFragment.newInstance()
                    1 -> AboutFragment.newInstance()
                    else -> EarbudsFragment.newInstance()
                }
            }

            override fun getItemCount(): Int {
                return 2
            }
        }
    }

    return this
}

/**
 * Returning true consumes each long press, so the item's own long-press handling does not run.
 */
fun BottomNavigationView.clearToast(
    ids: List<Int>
) {
    // The first child must be a ViewGroup, and ids must be in item order. The list must have no
    // more entries than there are items, or getChildAt yields null.
    val group = this.getChildAt(0) as ViewGroup
    ids.forEachIndexed { index, id ->
        val itemView = group.getChildAt(index).findViewById<View>(id)
        itemView.setOnLongClickListener {
            true
        }
    }
}

/**
 * BottomNavigationView 初始化
 */
fun BottomNavigationView.init(
    navigationItemSelectedAction: (id: Int) -> Unit
): BottomNavigationView {
    this.apply {
        setOnItemSelectedListener {
            navigationItemSelectedAction(it.itemId)
            // Returning true tells the view to show the tapped item as selected.
            true
        }
    }
    return this
}

fun hideSoftKeyboard(activity: Activity?) {
    // Nothing happens when the activity is null or when no view has focus.
    if (activity != null) {
        val view = activity.currentFocus
        if (view != null) {
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS hides the keyboard unless it was opened explicitly by the user.
            inputMethodManager.hideSoftInputFromWindow(
                view.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }
}
