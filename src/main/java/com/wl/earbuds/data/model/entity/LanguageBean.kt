/*
 * Holds three strings; as a data class, equality compares all three.
 */
package com.wl.earbuds.data.model.entity

data class LanguageBean(val type:String,val local:String,val translate:String) {
}
