/*
 * Sealed set of feature flags, all true by default; each subclass fixes its own values.
 */
package com.wl.earbuds.data.model.entity

sealed class ProductModelConfig(
    val ancEnable:Boolean = true,
    val eqEnable:Boolean = true,
    val hqEnable:Boolean = true,
    val gestureEnable:Boolean = true,
    val upgradeEnable:Boolean = true,
    val voiceEnable:Boolean = true
){
    class ProductModelConfig2159: ProductModelConfig()

    /**
     * Only hqEnable is false here.
     */
    class ProductModelConfigA8: ProductModelConfig(hqEnable = false)
}
