/*
 * Gson maps the JSON keys version, code, url, fileSize and describe onto these property names when
 * parsing an update check.
 */
package com.wl.earbuds.data.model.entity

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
    @SerializedName("version")
    val versionName: String,
    @SerializedName("code")
    val versionCode: Int,
    @SerializedName("url")
    val fileUrl: String,
    @SerializedName("fileSize")
    val fileSize: String,
    @SerializedName("describe")
    val content: String,
)
