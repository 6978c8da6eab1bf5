/*
 * Holds one version string as immutable state, empty when none is given.
 */
package com.wl.earbuds.data.model.entity

data class VersionState(val version: String = "")
