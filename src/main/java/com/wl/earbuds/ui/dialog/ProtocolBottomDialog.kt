/*
 * Shows a bottom sheet that cannot be dismissed by the user, asking them to accept the user
 * agreement and privacy policy. The prompt is one TextView built from string resources with three
 * clickable ranges. Tapping the prefix toggles the checkbox, and each link range opens
 * ContentActivity with a protocol-type extra. The checkbox listener restyles the agree button, and
 * both buttons report to whatever ProtocolClickListener is set when they are clicked.
 */
package com.wl.earbuds.ui.dialog

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.wanlang.base.BottomSheetDialog
import com.wl.earbuds.R
import com.wl.earbuds.ui.web.ContentActivity
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.ext.click
import com.wl.earbuds.utils.ext.mlog

class ProtocolBottomDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * onAgree receives the checkbox state at click time, so the caller decides what agreeing
     * without checking the box means.
     */
    interface ProtocolClickListener {
        fun onReject()
        fun onAgree(isChecked: Boolean)
    }

    /**
     * The lazy lookups must first run after setContentView in init; each may yield null, hence the
     * safe calls below.
     */
    private val mRejectView by lazy { findViewById<View>(R.id.btn_reject) }
    private val mAgreeView by lazy { findViewById<Button>(R.id.btn_agree) }
    private val mCheckBox by lazy {  findViewById<CheckBox>(R.id.checkbox) }
    private val mTvProtocol by lazy { findViewById<TextView>(R.id.tv_protocol) }
    /**
     * Nullable; with no listener set, both buttons do nothing when clicked.
     */
    private var _mProtocolClickListener: ProtocolClickListener? = null
    fun setProtocolClickListener(listener: ProtocolClickListener?) {
        _mProtocolClickListener = listener
    }

    init {
        setContentView(R.layout.dialog_protocol)
        // With both flags off, back presses and outside taps cannot close the sheet; only the
        // caller can dismiss it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Without LinkMovementMethod, the ClickableSpans below would not receive taps.
        mTvProtocol?.movementMethod = LinkMovementMethod.getInstance()
        mTvProtocol?.let {
            val ss = SpannableStringBuilder()
            val checkboxSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 使CheckBox状态取反
                    mCheckBox?.toggle()
                }

                // Replaces the default link look, so the prefix reads as plain primary-colored
                // text.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getColor(com.wl.resource.R.color.text_primary)
                    ds.isUnderlineText = false
                }
            }
            // Each span runs from the builder length before the append to the length after it; for
            // example, a 5-character prefix gives the range 0 to 5.
            var start = ss.length
            ss.append(getString(com.wl.resource.R.string.privacy_policy_prefix))
            // The exclusive end keeps text appended afterwards outside this span.
            ss.setSpan(
                checkboxSpan, start, ss.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            val userProtocolSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    mlog("click user protocol")
                    val intent = Intent(context, ContentActivity::class.java)
                    intent.putExtra(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_USER)
                    context.startActivity(intent)

                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getColor(com.wl.resource.R.color.standard_primary)
                    ds.isUnderlineText = false
                }
            }
            start = ss.length
            ss.append(getString(com.wl.resource.R.string.user_protocol))
            ss.setSpan(
                userProtocolSpan, start, ss.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The joining text carries no span, so taps on it do nothing.
            ss.append(getString(com.wl.resource.R.string.and))
            val privacyPolicySpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    mlog("click privacy policy")
                    val intent = Intent(context, ContentActivity::class.java)
                    intent.putExtra(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_PRIVACY)
                    context.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getColor(com.wl.resource.R.color.standard_primary)
                    ds.isUnderlineText = false
                }
            }
            start = ss.length
            ss.append(getString(com.wl.resource.R.string.privacy_policy))
            ss.setSpan(
                privacyPolicySpan, start, ss.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ss.append(getString(com.wl.resource.R.string.privacy_policy_sufix))
            // The builder is copied into an immutable SpannedString before display.
            it.text = SpannedString(ss)
        }

        // Only the button's look changes; the agree button stays clickable whatever the state.
        mCheckBox?.setOnCheckedChangeListener{_,checked->
            if(checked){
                mAgreeView?.setBackgroundResource(com.wl.resource.R.drawable.shape_play_enable)
                mAgreeView?.setTextColor(context.getColor(R.color.white))
            }else{
                mAgreeView?.setBackgroundResource(com.wl.resource.R.drawable.shape_btn_disable)
                mAgreeView?.setTextColor(context.getColor(com.wl.resource.R.color.standard_primary))
            }
        }

        mRejectView?.click {
            _mProtocolClickListener?.onReject()
        }
        mAgreeView?.click {
            // The non-null assertion throws if the layout has no checkbox with this id.
            _mProtocolClickListener?.onAgree(mCheckBox!!.isChecked)
        }
    }

}
