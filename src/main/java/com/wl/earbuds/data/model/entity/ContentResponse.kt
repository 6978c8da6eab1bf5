package com.wl.earbuds.data.model.entity

/**
 * The text of a protocol page.
 */
data class ContentResponse(val content: String?)
