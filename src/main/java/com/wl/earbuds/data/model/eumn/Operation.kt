/*
 * Maps earbud tap codes to entries, with the right side shown by bit 0x0100.
 */
package com.wl.earbuds.data.model.eumn

enum class Operation(
  val value: Int
) {
  LEFT_SINGLE(0x02),
  LEFT_DOUBLE(0x00),
  LEFT_TRIPLE(0x03),
  LEFT_LONG(0x01),
  /**
   * Each right-side code is the matching left code with 0x0100 set, so RIGHT_SINGLE is 0x0102.
   */
  RIGHT_SINGLE(0x0100 or LEFT_SINGLE.value),
  RIGHT_DOUBLE(0x0100 or LEFT_DOUBLE.value),
  RIGHT_TRIPLE(0x0100 or LEFT_TRIPLE.value),
  RIGHT_LONG(0x0100 or LEFT_LONG.value);

  companion object {

    @JvmStatic
    fun valueOf(value: Int): Operation {
      for (operation in entries) {
        if (operation.value == value) return operation
      }
      // An unmatched value such as 0x0104 gives LEFT_SINGLE (0x02).
      return LEFT_SINGLE
    }
  }
}
