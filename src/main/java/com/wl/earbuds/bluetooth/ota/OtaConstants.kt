/*
 * Holds shared OTA constants: IntDef-checked upgrade state codes, model identifiers, an SPP UUID
 * string, and paired command and response opcodes for the upgrade exchange.
 */
package com.wl.earbuds.bluetooth.ota

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

interface OtaConstants {

    companion object {
        @IntDef(
            OTA_IDLE,
            OTA_UPGRADING,
            OTA_EXCEPTION,
            OTA_TIMEOUT
        )
        /**
         * SOURCE retention keeps the annotation for compile-time and lint checks only; it leaves
         * nothing at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class OtaState

        /**
         * OTA状态
         */
        const val OTA_IDLE = 0       //空闲
        const val OTA_UPGRADING = 1 //升级中
        const val OTA_EXCEPTION = 2 //异常
        const val OTA_TIMEOUT = 3 //超时

        val SPP_OTA_UUID_2159 = "00007034-0000-1000-8000-00805F9B34FB"

        val MODEL_2159 = "2159"
        val MODEL_2160 = "2160"

        //指令-断点续传
        val COMMAND_RESUME_VERIFY = 0x8C
        //指令-配置OTA参数
        val COMMAND_CONFIG = 0x86
        //指令-OTA数据包
        val COMMAND_DATA_PACKET = 0x85
        //指令-分段校验
        val COMMAND_SEGMENT_VERIFY = 0x82
        //指令-获取OTA验证结果
        val COMMAND_GET_OTA_RESULT = 0x88
        //指令-应用升级镜像
        val COMMAND_IMAGE_APPLY = 0x92


        /**
         * Each response opcode is named to match the COMMAND_ value above. Unlike the state codes,
         * these are plain vals rather than const.
         */
        val RESPONSE_RESUME_VERIFY = 0x8D
        val RESPONSE_CONFIG = 0x87
        val RESPONSE_DATA_PACKET = 0x8B
        val RESPONSE_SEGMENT_VERIFY = 0x83
        val RESPONSE_GET_OTA_RESULT = 0x84
        val RESPONSE_IMAGE_APPLY = 0x93

        //帧头
        val GAIA_SOF: Int = 0xFF

    }
}
