/*
 * Builds the lists and labels that the earbuds screens show: product models, languages, equalizer
 * presets, gesture slots and the commands each slot may take, menu entries, voice prompts,
 * noise-cancelling levels and codec names. All user-facing text comes from string resources
 * through the passed Context, so every call builds fresh objects in the current locale. Gesture
 * rows pair an Operation slot with the label of the command that GestureState holds for it, using
 * getGestureCommandText, and the same Operation later maps to a type label and an ear icon. The
 * menu builders add an entry only when its flag in ProductModelConfig or ConfigUtils is set, so
 * their lists can be shorter or empty.
 */
package com.wl.earbuds.utils

import android.content.Context
import com.wl.earbuds.app.settings.ConfigUtils
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.entity.AncBean
import com.wl.earbuds.data.model.entity.EarbudsMenuBean
import com.wl.earbuds.data.model.entity.EqualizerBean
import com.wl.earbuds.data.model.entity.GestureBean
import com.wl.earbuds.data.model.entity.GestureCommandBean
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.LanguageBean
import com.wl.earbuds.data.model.entity.MenuBean
import com.wl.earbuds.data.model.entity.ProductModel
import com.wl.earbuds.data.model.entity.ProductModelConfig
import com.wl.earbuds.data.model.entity.VoiceBean
import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.data.model.eumn.Codec
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Operation
import com.wl.earbuds.data.model.eumn.Voice
import com.wl.resource.R

/**
 * Returns a new list of three models each call. The first and third entries share the second value
 * "1" and the same config class, so code that looks models up by that value alone cannot tell them
 * apart.
 */
fun generateProductData(): MutableList<ProductModel> {
    return ArrayList<ProductModel>().apply {
        add(ProductModel("Airyou Fly 1", "1", ProductModelConfig.ProductModelConfig2159()))
        add(ProductModel("Airyou Fly 2", "2", ProductModelConfig.ProductModelConfigA8()))
        add(ProductModel("Seasons Fly 1", "1", ProductModelConfig.ProductModelConfig2159()))
    }
}

/**
 * Only two languages are offered, keyed by the codes "cn" and "en". Each entry carries the
 * language's own name and its name in the current locale.
 */
fun generateLanguageData(context: Context): List<LanguageBean> {

    return mutableListOf(
        LanguageBean("cn", context.getString(R.string.language_sc_local), context.getString(R.string.language_sc_translate)),
        LanguageBean("en", context.getString(R.string.language_en_local), context.getString(R.string.language_en_translate)),
    )
}

/**
 * Presets are listed in enum order ZERO to SIX, so a preset's list position matches its enum name.
 * For example, position 0 is ZERO (classic) and position 6 is SIX (classical).
 */
fun generateEqulizerData(context: Context): List<EqualizerBean> {

    return mutableListOf(
        EqualizerBean(Equalizer.ZERO, context.getString(R.string.equalizer_classic)),
        EqualizerBean(Equalizer.ONE, context.getString(R.string.equalizer_bass_booster)),
        EqualizerBean(Equalizer.TWO, context.getString(R.string.equalizer_bass_reducer)),
        EqualizerBean(Equalizer.THREE, context.getString(R.string.equalizer_treble_booster)),
        EqualizerBean(Equalizer.FOUR, context.getString(R.string.equalizer_treble_reducer)),
        EqualizerBean(Equalizer.FIVE, context.getString(R.string.equalizer_vocal)),
        EqualizerBean(Equalizer.SIX, context.getString(R.string.equalizer_classical))
    )
}

/**
 * Rows are always in single, double, triple, long order. Each row holds the slot label, the text
 * of the command currently set in gestureState for that slot, the slot's Operation and a
 * click-type icon.
 */
fun generateLeftGestureData(context: Context, gestureState: GestureState): List<GestureBean> {

    return mutableListOf(
        GestureBean(context.getString(R.string.left_single_click), getGestureCommandText(context, gestureState.leftSingle), Operation.LEFT_SINGLE, R.mipmap.ic_single_click),
        GestureBean(context.getString(R.string.left_double_click), getGestureCommandText(context, gestureState.leftDouble), Operation.LEFT_DOUBLE, R.mipmap.ic_double_click),
        GestureBean(context.getString(R.string.left_triple_click), getGestureCommandText(context, gestureState.leftTriple), Operation.LEFT_TRIPLE, R.mipmap.ic_triple_click),
        GestureBean(context.getString(R.string.left_long_press), getGestureCommandText(context, gestureState.leftLong), Operation.LEFT_LONG, R.mipmap.ic_long_press)
    )
}

/**
 * Mirrors generateLeftGestureData field for field. It uses the right-hand slots of gestureState
 * and the RIGHT_* operations but reuses the same click-type icons.
 */
fun generateRightGestureData(context: Context, gestureState: GestureState): List<GestureBean> {

    return mutableListOf(
        GestureBean(context.getString(R.string.right_single_click), getGestureCommandText(context, gestureState.rightSingle), Operation.RIGHT_SINGLE, R.mipmap.ic_single_click),
        GestureBean(context.getString(R.string.right_double_click), getGestureCommandText(context, gestureState.rightDouble), Operation.RIGHT_DOUBLE, R.mipmap.ic_double_click),
        GestureBean(context.getString(R.string.right_triple_click), getGestureCommandText(context, gestureState.rightTriple), Operation.RIGHT_TRIPLE, R.mipmap.ic_triple_click),
        GestureBean(context.getString(R.string.right_long_press), getGestureCommandText(context, gestureState.rightLong), Operation.RIGHT_LONG, R.mipmap.ic_long_press)
    )
}

/**
 * The when is exhaustive with no else branch, so adding a Gesture constant will not compile until
 * it gets a label here. PLAY_PAUSE maps to the command_play string.
 */
fun getGestureCommandText(context: Context, gesture: Gesture): String {
    return when (gesture) {
        Gesture.NONE -> context.getString(R.string.command_none)
        Gesture.PLAY_PAUSE -> context.getString(R.string.command_play)
        Gesture.VOLUME_UP -> context.getString(R.string.command_volume_up)
        Gesture.VOLUME_DOWN -> context.getString(R.string.command_volume_down)
        Gesture.NEXT -> context.getString(R.string.command_next)
        Gesture.PREVIOUS -> context.getString(R.string.command_previous)
        Gesture.VA -> context.getString(R.string.command_voice_assistant)
        Gesture.ANC -> context.getString(R.string.command_anc)
    }
}

/**
 * Each click type offers its own subset of commands, with NONE always first so index 0 clears the
 * slot. A single click allows four choices: none, play/pause, volume up and volume down.
 */
fun generateSingleClickCommandData(context: Context): List<GestureCommandBean> {

    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_play), Gesture.PLAY_PAUSE),
        GestureCommandBean(context.getString(R.string.command_volume_up), Gesture.VOLUME_UP),
        GestureCommandBean(context.getString(R.string.command_volume_down), Gesture.VOLUME_DOWN),
    )
}

/**
 * A double click takes the four single-click choices and then previous and next, in that order,
 * making six entries.
 */
fun generateDoubleClickCommandData(context: Context): List<GestureCommandBean> {

    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_play), Gesture.PLAY_PAUSE),
        GestureCommandBean(context.getString(R.string.command_volume_up), Gesture.VOLUME_UP),
        GestureCommandBean(context.getString(R.string.command_volume_down), Gesture.VOLUME_DOWN),
        GestureCommandBean(context.getString(R.string.command_previous), Gesture.PREVIOUS),
        GestureCommandBean(context.getString(R.string.command_next), Gesture.NEXT),
    )
}

/**
 * A triple click can only be cleared or set to the voice assistant.
 */
fun generateTripleClickCommandData(context: Context): List<GestureCommandBean> {

    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_voice_assistant), Gesture.VA),
    )
}

/**
 * Long press is the only slot that offers ANC. It is also the only command entry built with the
 * third hint argument.
 */
fun generateLongPressCommandData(context: Context): List<GestureCommandBean> {

    return mutableListOf(
        GestureCommandBean(context.getString(R.string.command_none), Gesture.NONE),
        GestureCommandBean(context.getString(R.string.command_voice_assistant), Gesture.VA),
        GestureCommandBean(context.getString(R.string.command_anc), Gesture.ANC, context.getString(R.string.command_anc_hint)),
    )
}

/**
 * Left and right slots of the same click type give the same text. The ear is told apart by
 * generateEarbudsIconFromOperation instead.
 */
fun generateTypeStringFromOperation(context: Context, operation: Operation): String {
    return when (operation) {
        Operation.LEFT_SINGLE,
        Operation.RIGHT_SINGLE -> context.getString(R.string.gesture_single_click)

        Operation.LEFT_DOUBLE,
        Operation.RIGHT_DOUBLE -> context.getString(R.string.gesture_double_click)

        Operation.LEFT_TRIPLE,
        Operation.RIGHT_TRIPLE -> context.getString(R.string.gesture_triple_click)

        Operation.LEFT_LONG,
        Operation.RIGHT_LONG -> context.getString(R.string.gesture_long_press)
    }
}

/**
 * Returns R.mipmap.ic_left for every LEFT_* operation and R.mipmap.ic_right for every RIGHT_*
 * operation. The exhaustive when forces any new Operation to pick a side.
 */
fun generateEarbudsIconFromOperation(operation: Operation): Int {
    return when (operation) {
        Operation.LEFT_SINGLE,
        Operation.LEFT_DOUBLE,
        Operation.LEFT_TRIPLE,
        Operation.LEFT_LONG -> R.mipmap.ic_left

        Operation.RIGHT_SINGLE,
        Operation.RIGHT_DOUBLE,
        Operation.RIGHT_TRIPLE,
        Operation.RIGHT_LONG -> R.mipmap.ic_right
    }
}

/**
 * Entries keep the fixed order EQ, LDAC, GESTURE, UPGRADE, VOICE, and each is added only if its
 * flag is set. The first argument is the string key that identifies the entry. The EQ and VOICE
 * subtitles read CurrentDeviceManager state at call time, so the list must be rebuilt to show
 * later changes. For example, a config with only eqEnable and voiceEnable set gives two entries,
 * EQ then VOICE.
 */
fun generateEarbudsMenuData(context: Context, modelConfig: ProductModelConfig): List<EarbudsMenuBean> {

    val list = mutableListOf<EarbudsMenuBean>()

    if (modelConfig.eqEnable) list.add(EarbudsMenuBean("EQ", context.getString(R.string.equalizer), getEqualizerText(context, CurrentDeviceManager.eqState.equalizer), R.mipmap.ic_equalizer))
    if (modelConfig.hqEnable) list.add(EarbudsMenuBean("LDAC", context.getString(R.string.codec_ldac), context.getString(R.string.audio_decoder), R.mipmap.ic_ldac))
    if (modelConfig.gestureEnable) list.add(EarbudsMenuBean("GESTURE", context.getString(R.string.gesture), context.getString(R.string.gesture_hint), R.mipmap.ic_gesture))
    // The upgrade entry is the only one built with an empty subtitle.
    if (modelConfig.upgradeEnable) list.add(EarbudsMenuBean("UPGRADE", context.getString(R.string.hardwire_upgrade), "", R.mipmap.ic_upgrade))
    if (modelConfig.voiceEnable) list.add(EarbudsMenuBean("VOICE", context.getString(R.string.voice_hint), getVoiceHintText(context, CurrentDeviceManager.voiceState.voice), R.mipmap.ic_voice))

    return list
}

/**
 * Gated on the ConfigUtils flags rather than on a product config, so every device gets the same
 * menu. Entries follow the order of the checks, and each is keyed by a Constants.MENU_* value.
 */
fun generateMenuData(context: Context): List<MenuBean> {

    val list = mutableListOf<MenuBean>()
    if (ConfigUtils.deviceSettingsEnable) list.add(MenuBean(Constants.MENU_DEVICE_NAME, context.getString(R.string.earbuds_name)))
    if (ConfigUtils.addDeviceEnable) list.add(MenuBean(Constants.MENU_ADD_DEVICE, context.getString(R.string.add_device)))
    if (ConfigUtils.disconnectEnable) list.add(MenuBean(Constants.MENU_DISCONNECT, context.getString(R.string.disconnect_device)))
    if (ConfigUtils.deleteEnable) list.add(MenuBean(Constants.MENU_DELETE_DEVICE, context.getString(R.string.delete_device)))
    if (ConfigUtils.switchLanguage) list.add(MenuBean(Constants.MENU_SWITCH_LANGUAGE, context.getString(R.string.select_language)))
    if (ConfigUtils.manualEnable) list.add(MenuBean(Constants.MENU_MANUAL, context.getString(R.string.product_manuals)))

    return list
}

/**
 * English comes before Chinese; the voice itself is carried by the Voice value, not by the list
 * position.
 */
fun generateVoiceData(context: Context): List<VoiceBean> {

    return mutableListOf(
        VoiceBean(context.getString(R.string.voice_english), Voice.ENGLISH),
        VoiceBean(context.getString(R.string.voice_chinese), Voice.CHINESE)
    )
}

/**
 * Levels run from light through medium to deep, and each entry carries a name, a hint and its
 * AncLevel.
 */
fun generateAncData(context: Context): List<AncBean> {

    return mutableListOf(
        AncBean(context.getString(R.string.anc_light), context.getString(R.string.anc_light_hint), AncLevel.ANC_LIGHT),
        AncBean(context.getString(R.string.anc_medium), context.getString(R.string.anc_medium_hint), AncLevel.ANC_MEDIUM),
        AncBean(context.getString(R.string.anc_deep), context.getString(R.string.anc_deep_hint), AncLevel.ANC_DEEP),
    )
}

/**
 * The when is exhaustive over the three codecs, so a new Codec constant needs a label here before
 * the code will compile.
 */
fun generateCodecText(context: Context, codec: Codec): String {
    return when (codec) {
        Codec.SBC -> context.getString(R.string.codec_sbc)
        Codec.AAC -> context.getString(R.string.codec_aac)
        Codec.LDAC -> context.getString(R.string.codec_ldac)
    }
}
