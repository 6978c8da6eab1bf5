/*
 * Maps voice prompt language codes to entries.
 */
package com.wl.earbuds.data.model.eumn

enum class Voice(
  val value: Int
) {
  ENGLISH(0x00),
  CHINESE(0x01);

  companion object {

    @JvmStatic
    fun valueOf(value: Int): Voice {
      for (voice in entries) {
        if (voice.value == value) return voice
      }
      // An unmatched code gives ENGLISH, while VoiceState starts as CHINESE.
      return ENGLISH
    }
  }
}
