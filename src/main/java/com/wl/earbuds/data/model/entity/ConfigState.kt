/*
 * Bundles nine separate state values into one immutable snapshot, where modelState and macState
 * share the TextState type and hqDecodeState is a SwitchState.
 */
package com.wl.earbuds.data.model.entity

data class ConfigState(
    val batteryState: BatteryState,
    val ancState: AncState,
    val eqState: EqualizerState,
    val voiceState: VoiceState,
    val hqDecodeState: SwitchState,
    val gestureState: GestureState,
    val versionState: VersionState,
    val modelState: TextState,
    val macState: TextState
)
