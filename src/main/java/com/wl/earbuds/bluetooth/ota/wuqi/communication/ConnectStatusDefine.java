/*
 * Holds the integer codes for Bluetooth connection states: negative values for a disconnect or a
 * failed connect, and 0 to 2 for idle, connecting and connected.
 */
package com.wl.earbuds.bluetooth.ota.wuqi.communication;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class ConnectStatusDefine {
    public static final int STATUS_DIS_CONNECTED = -1;  //蓝牙断开连接
    public static final int STATUS_CONNECT_FAIL = -2;   // 连接失败
    public static final int STATUS_IDLE = 0;            // 空闲状态
    public static final int STATUS_CONNECTING = 1;      // 正在连接
    public static final int STATUS_CONNECTED = 2;       // 蓝牙连接成功

    /**
     * Source retention means the compiler discards this annotation, so it only marks which
     * parameters, fields and locals carry these codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target( {
            ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE
    } )
    public @interface ConnectStatus {
    }
}
