/*
 * Maps AncLevel codes 0x0A to 0x0C to entries by a linear search.
 */
package com.wl.earbuds.data.model.eumn

enum class AncLevel(val value: Int) {
  ANC_DEEP(0x0A),
  ANC_MEDIUM(0x0B),
  ANC_LIGHT(0x0C);

  companion object {

    @JvmStatic
    fun valueOf(value: Int): AncLevel? {
      for (level in entries) {
        if (level.value == value) return level
      }
      // Codes outside 0x0A..0x0C, such as 0x00, give null instead of a fallback level.
      return null
    }
  }
}
