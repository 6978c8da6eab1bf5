/*
 * Shows a two-column grid of device menu entries and forwards taps on them to a listener, but only
 * while CurrentDeviceManager reports the device online. The entries come in through
 * updateMenuData, and the text setters and updateUI then rewrite the content of items looked up by
 * id through updateItem. Until menu data has been supplied, every text update finds no matching
 * item and changes nothing. updateUI also fades the whole card between two alpha values depending
 * on the online state.
 */
package com.wl.earbuds.weight.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.data.model.entity.EarbudsMenuBean
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.VoiceState
import com.wl.earbuds.ui.adapter.EarbudsMenuAdapter
import com.wl.earbuds.utils.getEqualizerText
import com.wl.earbuds.utils.getVoiceHintText
import com.wl.earbuds.utils.setAnimateAlpha
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.weight.decoration.ColumnSpaceItemDecoration

class MenuCard : FrameLayout, Card {

    private lateinit var recyclerView: RecyclerView
    /**
     * Entries shown by the grid; items are matched by their id against the MENU_ constants.
     */
    private val menuData = mutableListOf<EarbudsMenuBean>()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context,attrs,defStyleAttr){
        // Inflates into this view, so rv_item must exist in layout_menu before findViewById runs.
        LayoutInflater.from(context).inflate(R.layout.layout_menu,this)
        recyclerView = findViewById(R.id.rv_item)

        // initAdapter must run before updateUI so the adapter exists when updateItem notifies it.
        initAdapter()
        updateUI()
    }

    private fun initAdapter() {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        recyclerView.addItemDecoration(ColumnSpaceItemDecoration(dp2px(recyclerView, 18f)))
        recyclerView.adapter = menuAdapter
        // With no item animator, notifyItemChanged redraws a row in place instead of running the
        // default change animation.
        recyclerView.itemAnimator = null
    }

    /**
     * Replaces all entries and refreshes the whole grid; passing an empty list clears the menu.
     */
    fun updateMenuData(data: List<EarbudsMenuBean>) {
        menuData.clear()
        menuData.addAll(data)
        menuAdapter.notifyDataSetChanged()
    }

    override fun updateUI() {
        updateEqText(CurrentDeviceManager.eqState)
        updateVoiceHintText(CurrentDeviceManager.voiceState)

        // Offline cards use ALPHA_OFF_VALUE; only the online branch passes the extra true flag to
        // setAnimateAlpha.
        if (CurrentDeviceManager.isOnline()){
            setAnimateAlpha(this,EarbudsConstants.ALPHA_ON_VALUE,true)
        }else{
            setAnimateAlpha(this,EarbudsConstants.ALPHA_OFF_VALUE)
        }
    }

    /**
     * Nullable, so clicks do nothing until setMenuClickListener supplies a listener, and passing
     * null clears it.
     */
    private var mClickListener: OnMenuClickListener?=null

    fun updateVersionText(versionStr: String, canUpgrade: Boolean = false) {
        mlog(this, "updateVersionText: $versionStr")
        updateItem(MENU_UPGRADE,versionStr)
    }

    fun setMenuClickListener(listener: OnMenuClickListener?) {
        this.mClickListener = listener
    }

    companion object {
        const val MENU_VOICE = "VOICE"
        const val MENU_EQ = "EQ"
        const val MENU_LDAC = "LDAC"
        const val MENU_UPGRADE = "UPGRADE"
        const val MENU_GESTURE = "GESTURE"
    }


    private fun onItemClick(s: String) {
        // Taps are dropped while offline; ids that match no constant fall through the when and are
        // ignored.
        if (!CurrentDeviceManager.isOnline()) return
        when (s) {
            MENU_EQ -> mClickListener?.onEqualizerClick()
            MENU_LDAC -> mClickListener?.onLdacClick()
            MENU_VOICE -> mClickListener?.onVoiceHintClick()
            MENU_UPGRADE -> mClickListener?.onUpgradeClick()
            MENU_GESTURE -> mClickListener?.onGestureClick()
        }

    }

    fun updateEqText(equalizerState: EqualizerState) {
        updateItem(MENU_EQ,getEqualizerText(context,equalizerState.equalizer))
    }

    fun updateVoiceHintText(voiceState: VoiceState) {
        updateItem(MENU_VOICE,getVoiceHintText(context,voiceState.voice))
    }

    /**
     * Does nothing if no entry has this id; otherwise it updates the first match and refreshes
     * only that row's position.
     */
    private fun updateItem(idStr: String, content: String) {
        val itemBean = menuData.firstOrNull { it.id == idStr }?:return
        val index = menuData.indexOf(itemBean)
        itemBean.content = content
        menuAdapter.notifyItemChanged(index)
    }



    /**
     * Created lazily on first access in initAdapter, and wraps menuData; a click resolves the
     * tapped position to its entry id and passes it to onItemClick.
     */
    private val menuAdapter: EarbudsMenuAdapter by lazy {
        EarbudsMenuAdapter(menuData).apply {
            setOnItemClickListener { _, _, position ->
                onItemClick(this.data[position].id)
            }
        }
    }


    interface OnMenuClickListener{
        fun onEqualizerClick()
        fun onVoiceHintClick()
        fun onGestureClick()
        fun onLdacClick()
        fun onUpgradeClick()
    }


}
