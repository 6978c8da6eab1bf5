/*
 * Gathers shared constants in a companion object, so callers use them as Constants.NAME: exact
 * Bluetooth device names, product type codes, menu indices, protocol ids and string keys.
 */
package com.wl.earbuds.utils

interface Constants {

    companion object {
        /**
         * These names are compared for exact, case-sensitive equality against device names in
         * DeviceUtils and ProductUtils.
         */
        const val Earbuds_TWS_NAME_AIRYOU_1 = "Airyou Fly 1"
        const val Earbuds_TWS_NAME_AIRYOU_2 = "Airyou Fly 2"
        const val Earbuds_TWS_NAME_SEASONS_1 = "Seasons Fly 1"


        const val PRODUCT_TYPE_AIRYOU_1 = "1" //Airyou Fly 1
        const val PRODUCT_TYPE_AIRYOU_2 = "2" //Airyou Fly 2
        /**
         * This has the same value as PRODUCT_TYPE_AIRYOU_1, so any when on a product type string
         * handles both alike.
         */
        const val PRODUCT_TYPE_SEASONS_1 = "1" //Seasons 1


        /****************************************通用相关 start****************************************/

        const val MENU_DEVICE_NAME = 0

        const val MENU_ADD_DEVICE = 1

        const val MENU_DISCONNECT = 2

        const val MENU_DELETE_DEVICE = 3

        const val MENU_SWITCH_LANGUAGE = 4

        const val MENU_MANUAL = 5

        const val ACTION_ENABLE_CODE = 1000

        // 隐私协议
        const val PROTOCOL_PRIVACY = 1

        //用户协议
        const val PROTOCOL_USER = 2

        const val PROTOCOL_TYPE = "protocol_type"

        //用户手册
        const val USER_MANUAL = 3

        /****************************************通用相关 start****************************************/
        const val EXIT = "exit"

        const val START_IMAGES = "start_images"

        const val EARBUDS_VERSION = "earbuds_version"

        const val DEVICE_ID = "DEVICE_ID"

        const val NOTIFICATION_CHANNEL_ID = "green"
    }
}
