/*
 * Pairs a file path with its fileMd5 string; both are required.
 */
package com.wl.earbuds.data.model.entity

data class OtaBean(
    val filePath: String,
    val fileMd5: String
)
