/*
 * Builds the device-information request frame and parses its reply into up to two version strings.
 * Frames are wrapped as AA 55 AA, payload, 55. Parsing strips that wrapper, reads a two-byte
 * length at offset 2, and then walks length-prefixed groups. The walk uses the shared index cursor
 * and fills the shared versionInfos array, so a later parse overwrites an array returned earlier.
 */
package com.wl.earbuds.bluetooth.ota.wuqi.mapper

import com.wl.earbuds.bluetooth.ota.wuqi.utils.ByteUtil

object UpgradeDeviceMutualMapper {
    private val versionInfos = arrayOf<String?>(null,null);

    private var index = 0;

    fun attachDeviceInformation() : ByteArray{
        return packagingHeaderAndFooterByWuQi(byteArrayOf(0xC0.toByte(), 0x01, 0x00, 0x01, 0x00));
    }

    private fun packagingHeaderAndFooterByWuQi(data: ByteArray): ByteArray {
        var headBytes = byteArrayOf(0xAA.toByte(), 0x55, 0xAA.toByte())
        var footerBytes = byteArrayOf(0x55)
        return ByteUtil.concatAll(headBytes, data, footerBytes);
    }

    private fun deblockingHeaderAndFooterByWuQi(response: ByteArray): ByteArray {
        var dataList = byteArrayOf();
        if(response.copyOfRange(0, 3).contentEquals(byteArrayOf(0xAA.toByte(), 0x55, 0xAA.toByte()))){
            if(response.copyOfRange(response.size-1, response.size).contentEquals(byteArrayOf(0x55))){
                dataList = response.copyOfRange(3, response.size-1)
            }else{
                // A missing header or footer yields four zero bytes. These decode to length 0 and
                // an empty data slice, so the parse returns null.
                return byteArrayOf(0x0,0x0,0x0,0x0);
            }
        }else{
            return byteArrayOf(0x0,0x0,0x0,0x0);
        }
        return dataList;
    }

    fun analysisDeviceInformationReturnResult(response : ByteArray): Array<String?>?{
        return analysisDeviceInformation(deblockingHeaderAndFooterByWuQi(response));
    }

    private fun analysisDeviceInformation(response: ByteArray): Array<String?>? {
        // 余下的数据的长度
        var length = ByteUtil.unIntFrom2Bytes(response.copyOfRange(2, 4),0, false);
        // 截取余下的数据
        index = 0;
        versionInfos.fill(null);
        // A length larger than the bytes present makes copyOfRange throw.
        var data = response.copyOfRange(4, length + 4);
        if (data.isEmpty()) return null;
        // 类别
        var type = data.copyOfRange(index, index + 1)[0];
        if(type != 0x00.toByte()){
            return null;
        }
        // 命令字
        var command = data.copyOfRange(++index, index + 1)[0];

        index++;
        // Example: with data 00 C1 03 00 0A 0B and length 6, the group at index 2 has length 3.
        // The result is 00 0A 0B, index becomes 6, and the loop stops.
        while (index < length){
            //一组同属性的数据, 用于解析同属性数据
            var analysisData = splitLengthAndData(data);
            // A group of zero or one byte aborts the whole parse with null.
            if(analysisData.size <= 1){
                return null;
            }
            analysisDeviceInformationType(analysisData);
        }
        return versionInfos;
    }

    /**
     * 从原数据中分离出后面一组同属性的数据
     */
    private fun splitLengthAndData(response: ByteArray): ByteArray {
        var result = byteArrayOf();
        // 长度
        var length = response.copyOfRange(index, ++index)[0];
        // 数据
        result = response.copyOfRange(index, index + length);
        // 索引移动到数据末尾
        index+= length
        return result;
    }

    private fun analysisDeviceInformationType(response: ByteArray): Array<String?> {
        var tlvType = response.copyOfRange(0,1)[0];

        when(tlvType){
            0x00.toByte() -> {
                // Only TLV type 0 is handled. Three bytes fill slot 0 and five bytes fill both
                // slots; any other size or type leaves versionInfos unchanged.
                if(response.size == 3){
                    versionInfos[0] = ByteUtil.unIntFrom2Bytes(response.copyOfRange(1, 3),0, false).toString();
                }else if(response.size == 5){
                    versionInfos[0] = ByteUtil.unIntFrom2Bytes(response.copyOfRange(1, 3),0, false).toString();
                    versionInfos[1] = ByteUtil.unIntFrom2Bytes(response.copyOfRange(3, 5),0, false).toString();
                }
            }
        }
        return versionInfos;
    }
}
