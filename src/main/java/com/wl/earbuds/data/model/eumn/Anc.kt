/*
 * Maps Anc mode codes to entries by a linear search over all entries.
 */
package com.wl.earbuds.data.model.eumn

enum class Anc(
  val value: Int
) {
  ANC_ON(0x00),
  ANC_TRANS(0x01),
  ANC_OFF(0x02);

  companion object {

    @JvmStatic
    fun valueOf(value: Int): Anc? {
      for (anc in entries) {
        if (anc.value == value) return anc
      }
      // An unmatched code gives null rather than a default, so callers must handle it.
      return null
    }
  }
}
