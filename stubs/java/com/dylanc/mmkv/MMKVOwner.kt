// Stands in for com.dylanc.mmkv (MMKV-KTX, served by no registry): MMKVOwner and property delegates keyed by property name.
package com.dylanc.mmkv

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

interface MMKVOwner {
    val kv: MMKV
}

fun mmkvBool(default: Boolean = false) = mmkvProperty({ decodeBool(it, default) }, { key, value -> encode(key, value) })

fun mmkvString(default: String) = mmkvProperty({ decodeString(it, default) ?: default }, { key, value -> encode(key, value) })

private fun <V> mmkvProperty(read: MMKV.(String) -> V, write: MMKV.(String, V) -> Unit): ReadWriteProperty<MMKVOwner, V> =
    object : ReadWriteProperty<MMKVOwner, V> {
        override fun getValue(thisRef: MMKVOwner, property: KProperty<*>) = thisRef.kv.read(property.name)

        override fun setValue(thisRef: MMKVOwner, property: KProperty<*>, value: V) {
            thisRef.kv.write(property.name, value)
        }
    }
