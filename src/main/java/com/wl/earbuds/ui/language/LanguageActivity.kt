/*
 * Lists the selectable languages and applies the tapped one through SettingsUtils and
 * appViewModel. When the language changes, afterLanguageSwitch reloads the title and rebuilds the
 * list so labels use the new strings.
 */
package com.wl.earbuds.ui.language

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.data.LanguageUpdate
import com.wl.earbuds.data.model.entity.LanguageBean
import com.wl.earbuds.databinding.ActivityLanguageBinding
import com.wl.earbuds.ui.adapter.LanguageAdapter
import com.wl.earbuds.utils.generateLanguageData
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.weight.decoration.SpaceItemDecoration
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class LanguageActivity : BaseActivity<BaseViewModel, ActivityLanguageBinding>() {

    /**
     * Built once from the context at first use. Click positions index into this list, not into the
     * adapter's current data.
     */
    private val data: List<LanguageBean> by lazy { generateLanguageData(this) }

    private val mLanguageAdapter: LanguageAdapter by lazy {
        LanguageAdapter(data.toMutableList()).apply {
            setOnItemClickListener { _, _, position ->
                val newLanguage = data[position].type
                // Tapping the current language skips both saving and broadcasting. The list is
                // still redrawn below.
                if (newLanguage != SettingsUtils.language) {
                    SettingsUtils.language = newLanguage
                    appViewModel.updateLanguage(LanguageUpdate(newLanguage))
                }
                // Runs on every tap, so all rows redraw whatever their previous state.
                notifyDataSetChanged()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initRv()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.select_language)) {
            onBackPressed()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRv() = mDatabind.rvItem.run {
        layoutManager = LinearLayoutManager(this@LanguageActivity)
        addItemDecoration(SpaceItemDecoration(0, 0, 0, dp2px(18f)))
        adapter = mLanguageAdapter
        // With no item animator, rows redraw without change animations.
        itemAnimator = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun afterLanguageSwitch() {
        // The title set in initTitle is not refreshed on its own, so it is set again here.
        mDatabind.toolbar.tvTitle.text = getString(R.string.select_language)
        // Regenerated with the activity as context so labels come from the switched language, and
        // setNewInstance replaces the adapter's list.
        mLanguageAdapter.setNewInstance(generateLanguageData(this).toMutableList())
    }
}
