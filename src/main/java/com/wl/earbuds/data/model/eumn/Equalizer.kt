/*
 * Maps equalizer preset codes 0 to 6 to entries, using ZERO when nothing matches.
 */
package com.wl.earbuds.data.model.eumn

enum class Equalizer(
  val value: Int
) {
  ZERO(0x00),
  ONE(0x01),
  TWO(0x02),
  THREE(0x03),
  FOUR(0x04),
  FIVE(0x05),
  SIX(0x06);

  companion object {

    @JvmStatic
    fun valueOf(value: Int): Equalizer {
      for (equalizer in entries) {
        if (equalizer.value == value) return equalizer
      }
      // A code outside 0..6, such as 7, gives ZERO, which cannot be told apart from a real 0x00.
      return ZERO
    }
  }
}
