package com.wl.earbuds.data

/**
 * The app language switched to [language] (a LanguageUtils type).
 */
data class LanguageUpdate(val language: String)
