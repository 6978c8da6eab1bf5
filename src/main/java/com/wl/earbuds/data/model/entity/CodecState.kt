/*
 * Wraps a list of CodecBean entries as a single immutable state value.
 */
package com.wl.earbuds.data.model.entity

data class CodecState(val codecData: List<CodecBean>)
