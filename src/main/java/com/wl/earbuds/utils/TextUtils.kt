/*
 * Turns earbud settings into display text. Each function maps an enum constant or a flag to one
 * string resource and resolves it through the given Context, so the text follows the app's current
 * locale and resources.
 */
package com.wl.earbuds.utils

import android.content.Context

import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Voice
import com.wl.resource.R

fun getAncText(context: Context, anc: AncLevel): String {
    // The when has no else branch, so adding a constant to AncLevel stops this from compiling
    // until it gets a string; the same holds for Equalizer and Voice below.
    return when (anc) {
        AncLevel.ANC_DEEP -> context.getString(R.string.anc_deep)
        AncLevel.ANC_MEDIUM -> context.getString(R.string.anc_medium)
        AncLevel.ANC_LIGHT -> context.getString(R.string.anc_light)
    }
}

fun getEqualizerText(context: Context, equalizer: Equalizer): String {
    return when (equalizer) {
        Equalizer.ZERO -> context.getString(R.string.equalizer_classic)
        Equalizer.ONE -> context.getString(R.string.equalizer_bass_booster)
        Equalizer.TWO -> context.getString(R.string.equalizer_bass_reducer)
        Equalizer.THREE -> context.getString(R.string.equalizer_treble_booster)
        Equalizer.FOUR -> context.getString(R.string.equalizer_treble_reducer)
        Equalizer.FIVE -> context.getString(R.string.equalizer_vocal)
        Equalizer.SIX -> context.getString(R.string.equalizer_classical)
    }
}

fun getGameModeText(context: Context, mode: Boolean): String {
    // true gives the on text and false gives the off text.
    return if (mode) context.getString(R.string.mode_on) else context.getString(R.string.mode_off)
}

fun getVoiceHintText(context: Context, voice: Voice): String {
    return when (voice) {
        Voice.ENGLISH -> context.getString(R.string.voice_english)
        Voice.CHINESE -> context.getString(R.string.voice_chinese)
    }
}
