/*
 * Bundles two device name strings with the feature flags from ProductModelConfig.
 */
package com.wl.earbuds.data.model.entity

data class ProductModel(
    val deviceTypeName:String,
    val deviceType:String,
    val productModelConfig: ProductModelConfig
)
