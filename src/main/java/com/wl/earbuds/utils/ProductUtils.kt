/*
 * Turns a Bluetooth device name into a product type string, then turns that type into mipmap
 * resource ids for product, earbud, case, operate and upgrade images. Callers get the type from
 * getProductTypeFromBluetoothName and pass it to the getters, and every lookup falls back to the
 * img_2159 images on unknown input.
 */
package com.wl.earbuds.utils

import com.wl.earbuds.utils.Constants.Companion.Earbuds_TWS_NAME_AIRYOU_1
import com.wl.earbuds.utils.Constants.Companion.Earbuds_TWS_NAME_AIRYOU_2
import com.wl.earbuds.utils.Constants.Companion.Earbuds_TWS_NAME_SEASONS_1
import com.wl.earbuds.utils.Constants.Companion.PRODUCT_TYPE_AIRYOU_1
import com.wl.earbuds.utils.Constants.Companion.PRODUCT_TYPE_AIRYOU_2
import com.wl.earbuds.utils.Constants.Companion.PRODUCT_TYPE_SEASONS_1
import com.wl.resource.R

/**
 * The name must match exactly; an unknown name such as "Foo" yields PRODUCT_TYPE_AIRYOU_1.
 */
fun getProductTypeFromBluetoothName(name:String):String{
    return when(name){
        Earbuds_TWS_NAME_AIRYOU_1 -> PRODUCT_TYPE_AIRYOU_1
        Earbuds_TWS_NAME_AIRYOU_2 -> PRODUCT_TYPE_AIRYOU_2
        // This yields "1", the Airyou Fly 1 code, so the getters below return img_2159 images for
        // this device.
        Earbuds_TWS_NAME_SEASONS_1 -> PRODUCT_TYPE_SEASONS_1
        else -> PRODUCT_TYPE_AIRYOU_1
    }
}

fun getProductImgSmallRes(productType:String):Int{
    // Type "2" gives img_a8_product; "1" and any other string give img_2159_product.
    return when(productType){
        PRODUCT_TYPE_AIRYOU_1 -> R.mipmap.img_2159_product
        PRODUCT_TYPE_AIRYOU_2 -> R.mipmap.img_a8_product
        else -> R.mipmap.img_2159_product
    }
}

fun getEarbudsLeftRes(productType:String):Int{
    return when(productType){
        PRODUCT_TYPE_AIRYOU_1 -> R.mipmap.img_2159_earbuds_left
        PRODUCT_TYPE_AIRYOU_2 -> R.mipmap.img_a8_earbuds_left
        else -> R.mipmap.img_2159_earbuds_left
    }
}

fun getEarbudsRightRes(productType:String):Int{
    return when(productType){
        PRODUCT_TYPE_AIRYOU_1 -> R.mipmap.img_2159_earbuds_right
        PRODUCT_TYPE_AIRYOU_2 -> R.mipmap.img_a8_earbuds_right
        else -> R.mipmap.img_2159_earbuds_right
    }
}

fun getEarbudsBoxRes(productType:String):Int{
    return when(productType){
        PRODUCT_TYPE_AIRYOU_1 -> R.mipmap.img_2159_earbuds_box
        PRODUCT_TYPE_AIRYOU_2 -> R.mipmap.img_a8_earbuds_box
        else -> R.mipmap.img_2159_earbuds_box
    }
}

/**
 * This makes the same choice, "2" to a8 and anything else to 2159, for the operate_earbuds images.
 */
fun getOperateEarbudsLeftRes(productType:String):Int{
    return when(productType){
        PRODUCT_TYPE_AIRYOU_1 -> R.mipmap.img_2159_operate_earbuds_left
        PRODUCT_TYPE_AIRYOU_2 -> R.mipmap.img_a8_operate_earbuds_left
        else -> R.mipmap.img_2159_operate_earbuds_left
    }
}

fun getOperateEarbudsRightRes(productType:String):Int{
    return when(productType){
        PRODUCT_TYPE_AIRYOU_1 -> R.mipmap.img_2159_operate_earbuds_right
        PRODUCT_TYPE_AIRYOU_2 -> R.mipmap.img_a8_operate_earbuds_right
        else -> R.mipmap.img_2159_operate_earbuds_right
    }
}

/**
 * Type "2" picks img_a8_upgrade; every other type, including Seasons Fly 1, gets img_2159_upgrade.
 */
fun getUpgradeRes(productType:String):Int{
    return when(productType){
        PRODUCT_TYPE_AIRYOU_1 -> R.mipmap.img_2159_upgrade
        PRODUCT_TYPE_AIRYOU_2 -> R.mipmap.img_a8_upgrade
        else -> R.mipmap.img_2159_upgrade
    }
}
