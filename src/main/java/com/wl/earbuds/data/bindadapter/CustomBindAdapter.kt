/*
 * Binding adapters that let layout XML attach click, check, touch and text handlers, switch
 * password visibility and load images with Glide. Generated binding code calls each @JvmStatic
 * adapter when its attribute is bound, so it runs again on every rebind. singleClick relies on the
 * click extension, while noRepeatClick keeps its own per-view record of click times.
 */
package com.wl.earbuds.data.bindadapter

import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.wl.earbuds.utils.ext.click
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.weight.checkable.CheckableConstraintLayout
import me.hgj.jetpackmvvm.ext.view.textString

object CustomBindAdapter {

    var lastClickTime: Long = 0
    var interval: Long = 400

    /**
     * 防整个控件点击
     */
    @JvmStatic
    @BindingAdapter(value=["singleClick"], requireAll = false)
    fun setSingleClick(view: View, listener:View.OnClickListener?) {
        mlog("listener: $listener")
        // The listener is nullable, so a binding without one still installs a click handler that
        // does nothing.
        view.click {

            listener?.onClick(it)

        }
    }

    /**
     * 设置CheckableConstraintLayout是否选中
     */
    @JvmStatic
    @BindingAdapter("isConstraintCheck")
    fun setConstraintCheck(layout: CheckableConstraintLayout, isChecked: Boolean) {
        layout.isChecked = isChecked
    }


    /**
     * CheckBox状态改变事件监听
     */
    @JvmStatic
    @BindingAdapter("checkChange")
    fun checkChange(checkbox: CompoundButton, listener: CompoundButton.OnCheckedChangeListener) {
        checkbox.setOnCheckedChangeListener(listener)
    }

    @JvmStatic
    @BindingAdapter("checkClick")
    fun checkClick(compoundButton:CompoundButton,action: View.OnTouchListener){

        // Returning true consumes every touch event, so the button's own click and check toggle
        // never run. The action is called only on ACTION_UP.
        compoundButton.setOnTouchListener { v, event ->
            if (event.action ==MotionEvent.ACTION_UP){
                action.onTouch(v,event)
            }
            true
        }
    }



    /**
     * 设置密码是否可见
     */
    @JvmStatic
    @BindingAdapter(value = ["showPwd"])
    fun showPwd(view: EditText, isVisible: Boolean) {
        if (isVisible) {
            // Both branches keep TYPE_CLASS_TEXT and change only the password variation, which
            // shows or masks the typed characters.
            view.inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            view.inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
        }
        //将光标移至文字末尾
        view.setSelection(view.textString.length)
    }

    /**
     * 加载图片
     */
    @JvmStatic
    @BindingAdapter(value = ["imageUrl"])
    fun imageUrl(view: ImageView, url: String) {
        // Loading with the application context ties the request to the app rather than to the
        // view's activity. New images cross-fade in over 500 ms.
        Glide.with(view.context.applicationContext)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(view)
    }

    /**
     * 加载圆形图片
     */
    @JvmStatic
    @BindingAdapter(value = ["circleImageUrl"])
    fun circleImageUrl(view: ImageView, url: String) {
        // CircleCrop is applied as a bitmap transform, so the image is cropped to a circle before
        // the same 500 ms fade.
        Glide.with(view.context.applicationContext)
            .load(url)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(view)
    }


    @JvmStatic
    @BindingAdapter("afterTextChanged")
    fun afterTextChanged(
        view: EditText, action: (String) -> Unit
    ) {
        view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The action fires from onTextChanged, once per edit, with the whole current text.
            // afterTextChanged is left empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                action(s.toString())
            }
        })
    }


    @JvmStatic
    @BindingAdapter("noRepeatClick")
    fun setOnClick(view: View,clickListener:() ->Unit) {
        // mHits holds the previous and current click times. It is created per binding, so each
        // view has its own window.
        val mHits = LongArray(2)
        view.setOnClickListener {
            // Shifting left and then storing the current time leaves the previous click's time in
            // mHits[0].
            System.arraycopy(mHits,1,mHits,0,mHits.size-1)
            mHits[mHits.size-1] = SystemClock.uptimeMillis()
            // For clicks at 1000 and 1300 ms, mHits is [1000, 1300] and 1000 < 800 is false, so
            // the second click is dropped. A dropped click still records its time. The first click
            // compares against 0, so it runs once uptime is past 500 ms.
            if (mHits[0] < SystemClock.uptimeMillis()-500) {
                clickListener()
            }
        }
    }
}
