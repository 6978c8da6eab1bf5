/*
 * Maps codec codes to entries, using SBC when nothing matches.
 */
package com.wl.earbuds.data.model.eumn

enum class Codec(
  val value: Int
) {
  SBC(0x00),
  AAC(0x02),
  LDAC(0xff);

  companion object {

    @JvmStatic
    fun valueOf(value: Int): Codec {
      for (codec in entries) {
        if (codec.value == value) return codec
      }
      // An unmatched code such as 0x01 gives SBC; LDAC matches only 255, so a signed byte -1 also
      // lands here.
      return SBC
    }
  }
}
