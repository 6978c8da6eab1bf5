/*
 * Pairs an integer type with a name; equality compares both fields.
 */
package com.wl.earbuds.data.model.entity

data class MenuBean(val type:Int,val name:String) {
}
