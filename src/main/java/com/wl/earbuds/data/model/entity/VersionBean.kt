/*
 * Holds one version entry: its name, text, and latest and current flags.
 */
package com.wl.earbuds.data.model.entity

data class VersionBean(
  val name: String,
  val content: String = "",
  val isLatest: Boolean = false,
  val isCurrent: Boolean = false,
)
