/*
 * Maps gesture action codes to entries, and NONE (0x0f) also serves as the fallback.
 */
package com.wl.earbuds.data.model.eumn

enum class Gesture(
  val value: Int
) {
  VOLUME_UP(0x00),
  VOLUME_DOWN(0x01),
  PREVIOUS(0x02),
  NEXT(0x03),
  ANC(0x04),
  VA(0x05),
  PLAY_PAUSE(0x06),
  NONE(0x0f);

  companion object {

    @JvmStatic
    fun valueOf(value: Int): Gesture {
      for (gesture in entries) {
        if (gesture.value == value) return gesture
      }
      // Codes 0x07 to 0x0e, and any other unmatched code, give NONE, the same as 0x0f.
      return NONE
    }
  }
}
