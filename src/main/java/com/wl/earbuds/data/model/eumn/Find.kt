/*
 * Describes find commands as an action (0x00 close, 0x01 on) and a key (0x01 left, 0x02 right),
 * and lookup needs both values to match.
 */
package com.wl.earbuds.data.model.eumn

enum class Find(
  val action: Int,
  val key: Int
) {
  FIND_LEFT_CLOSE(0x00, 0x01),
  FIND_LEFT_ON(0x01, 0x01),
  FIND_RIGHT_CLOSE(0x00, 0x02),
  FIND_RIGHT_ON(0x01, 0x02);

  companion object {

    @JvmStatic
    fun valueOf(action: Int, key: Int): Find {
      for (find in entries) {
        find.let {
          if (it.action == action && it.key == key) {
            return it
          }
        }
      }
      // An unmatched pair such as (0x01, 0x03) gives FIND_LEFT_CLOSE.
      return FIND_LEFT_CLOSE
    }
  }
}
