/*
 * Converts between raw bytes and the text and numeric forms the OTA code uses: MAC strings, hex
 * strings, bit strings, fixed-width integers and rounded decimals. Every method is static and
 * keeps no state, so calls can come in any order. The integer readers and writers take a reverse
 * flag. With false the first byte is the most significant, and with true it is the least
 * significant. macToBytes builds its result by passing each hex pair to hexStringToBytes and
 * joining the pieces with concatAll.
 */
package com.wl.earbuds.bluetooth.ota.wuqi.utils;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

public class ByteUtil {
    public static byte[] macToBytes(String mac) {
        // A null address yields six zero bytes rather than null, while a malformed address yields
        // null below.
        if (mac == null) {
            return new byte[]{0x0, 0x0, 0x0, 0x0, 0x0, 0x0};
        }
        // Only upper-case hex passes, so "0a:1b:2c:3d:4e:5f" returns null. A match guarantees
        // exactly six two-character pairs.
        boolean matches = Pattern.compile("^[A-F0-9]{2}(:[A-F0-9]{2}){5}$").matcher(mac).find();
        if (!matches) {
            return null;
        }

        String[] bytesStr = mac.split(":");
        byte[] bytesMac = null;
        // Each pair becomes one byte, e.g. "0A:1B:2C:3D:4E:5F" gives
        // {0x0A,0x1B,0x2C,0x3D,0x4E,0x5F}.
        for (String byteStrTemp : bytesStr) {
            if (bytesMac == null) {
                bytesMac = hexStringToBytes(byteStrTemp);
            } else {
                bytesMac = concatAll(bytesMac, hexStringToBytes(byteStrTemp));
            }
        }
        return bytesMac;
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || "".equals(hexString)) {
            return null;
        }
        hexString = hexString.trim().toUpperCase();
        // Odd lengths drop the last character, so "ABC" gives one byte, 0xAB.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first character of each pair supplies the high nibble and the second the low
            // one, so "7F" gives 0x7F.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static byte[] concatAll(byte[] first, byte[]... rest) {
        int totalLength = first.length;
        // When rest is null the first array itself is returned, not a copy.
        if (rest == null) {
            Log.e("byteUtil", "rest 为空");
            return first;
        }
        // 先计算各数组的总长度
        for (byte[] array : rest) {
            // Null entries in rest are skipped and add no length.
            if (array != null) {
                totalLength += array.length;
            }
        }
        // 生成结果数组，首先将第一个元素赋进去
        byte[] result = Arrays.copyOf(first, totalLength);
        // 记录结果数组的写位置，从第二个元素开始
        int offset = first.length;
        // 记录结果数组在写入每个数组后的末位置
        int ofLast = offset;
        for (byte[] array : rest) {
            if (array != null) {
                // 复制每个数组
                System.arraycopy(array, 0, result, offset, array.length);
                ofLast += array.length;
                // 更新源数组在结果数组中的位置
                offset = ofLast;
            }
        }
        return result;
    }

    public static byte charToByte(char c) {
        // A character's index in the digit string is its nibble value, so 'A' maps to 10. indexOf
        // gives -1 for any other character, lower case included.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String bytesToHexString(byte[] src, boolean reverse) {
        if (src.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder( src.length * 2 );
        for (int i = 0; i < src.length; i++) {
            if (!reverse) {
                // Masking to 0..255 makes negative bytes print as two digits, e.g. -1 as "ff". The
                // whole string is upper-cased on return.
                stringBuilder.append( String.format( "%02x", src[i] & 0xFF ) );
            } else {
                // With reverse true the bytes are written last to first, e.g. {0x01,0x02} gives
                // "0201".
                stringBuilder.append( String.format( "%02x", src[src.length - i - 1] & 0xFF ) );
            }
        }
        return stringBuilder.toString().toUpperCase();
    }

    public static byte[] copyByte(byte[] src, int pos, int len) {
        byte[] dest = new byte[len];
        try {
            System.arraycopy( src, pos, dest, 0, len );
        } catch (ArrayIndexOutOfBoundsException e) {
            // If len runs past the end, the copy is retried with only the bytes that remain, so
            // length 10, pos 8 and len 5 return 2 bytes. A start at or past the end rethrows.
            if (pos >= src.length) {
                throw e;
            }
            return copyByte( src, pos, src.length - pos );
        }
        return dest;
    }

    public static long longFrom4Bytes(byte[] src, int pos, boolean reverse) {
        long mask = 0xFF;
        long number = 0;
        for (int i = 0; i < 4; i++) {
            int p = reverse ? i : 3 - i;
            // Each byte is shifted to its slot and masked, which removes sign extension, so the
            // result is unsigned. {0x01,0x02,0x03,0x04} gives 0x01020304 with reverse false and
            // 0x04030201 with true. {0xFF,0,0,0} with false gives 4278190080.
            number |= (src[pos + i] << (p << 3)) & (mask << (p << 3));
        }
        return number;
    }

    public static byte[] longTo4Bytes(long number, boolean reverse) {
        byte[] res = new byte[4];
        long mask = 0xFF;
        for (int i = 0; i < 4; i++) {
            int p = reverse ? i : 3 - i;
            // This is the inverse of longFrom4Bytes, and only the low 32 bits of number are
            // written.
            res[i] = (byte) ((number >> (p << 3)) & mask);
        }
        return res;
    }

    public static long unLongFrom8Bytes(byte[] src, int pos, boolean reverse) {
        long mask = 0xFF;
        long number = 0;
        for (int i = 0; i < 8; i++) {
            int p = reverse ? i : 7 - i;
            // The cast to long comes before the shift, so offsets up to 56 bits are not reduced to
            // int shifts.
            number |= ((long) src[pos + i] << (p << 3)) & (mask << (p << 3));
        }
        return number;
    }

    public static byte[] unLongTo8Bytes(long number, boolean reverse) {
        byte[] res = new byte[8];
        long mask = 0xFF;
        for (int i = 0; i < 8; i++) {
            int p = reverse ? i : 7 - i;
            res[i] = (byte) ((number >> (p << 3)) & mask);
        }
        return res;
    }

    public static int unIntFrom2Bytes(byte[] src, int pos, boolean reverse) {
        long mask = 0xFF;
        int number = 0;
        for (int i = 0; i < 2; i++) {
            int p = reverse ? i : 1 - i;
            // The result lies in 0..65535, e.g. {0x12,0x34} gives 0x1234 with reverse false and
            // 0x3412 with true.
            number |= (src[pos + i] << (p << 3)) & (mask << (p << 3));
        }
        return number;
    }

    public static byte[] unIntTo2Bytes(int number, boolean reverse) {
        byte[] res = new byte[2];
        int mask = 0xFF;
        for (int i = 0; i < 2; i++) {
            int p = reverse ? i : 1 - i;
            // Bits above the low 16 are dropped.
            res[i] = (byte) ((number >> (p << 3)) & mask);
        }
        return res;
    }

    public static String byte2Bit(byte b) {
        // Bits are written most significant first, so 0x05 gives "00000101".
        return "" + (byte) ((b >> 7) & 0x1) + (byte) ((b >> 6) & 0x1) + (byte) ((b >> 5) & 0x1) + (byte) ((b >> 4) & 0x1)
                + (byte) ((b >> 3) & 0x1) + (byte) ((b >> 2) & 0x1) + (byte) ((b >> 1) & 0x1) + (byte) ((b >> 0) & 0x1);
    }

    public static int toComplement(int num) {
        // This is two's-complement negation, so 5 gives -5. The value is also printed to standard
        // output.
        int originNum = ~num + 1;
        System.out.println( originNum );
        return originNum;
    }

    /**
     * 字节转换成十六进制字符串
     */
    public static String byteToHexString(byte b) {

        return String.format( "%02x", b & 0xFF );
    }

    /**
     * 字节数组转换为int
     */
    public static int bytes2Int(byte[] b) {
        // The pair is read little-endian, with b[0] as the low byte, so {0x34,0x12} gives 0x1234.
        // The array needs at least two bytes.
        return (b[1] & 0xff) << 8 | b[0] & 0xff;
    }

    public static Double to2Float(int value, int divisor) {
        DecimalFormat df = new DecimalFormat( "0.00", DecimalFormatSymbols.getInstance( Locale.ROOT ) );//格式化小数
        // The division is done in float and rounded by DecimalFormat's default half-even mode, so
        // 1234 over 100 gives 12.34.
        float price = (float) value / divisor;
        // The root locale's symbols keep the point as decimal separator, which Double.valueOf
        // reads.
        String str = df.format( price );
        return Double.valueOf( str );
    }

    /**
     * Same as to2Float but with one decimal place, so 1234 over 100 gives 12.3.
     */
    public static Double to1Float(int value, int divisor) {
        DecimalFormat df = new DecimalFormat( "0.0", DecimalFormatSymbols.getInstance( Locale.ROOT ) );//格式化小数
        float price = (float) value / divisor;
        String str = df.format( price );
        return Double.valueOf( str );
    }

    public static Double to3Float(int value, int divisor) {
        DecimalFormat df = new DecimalFormat( "0.000", DecimalFormatSymbols.getInstance( Locale.ROOT ) );//格式化小数
        float price = (float) value / divisor;
        String str = df.format( price );
        return Double.valueOf( str );
    }


    /**
     * 字符串转字节
     */
    public static byte BitToByte(String s) {
        // Null, or any length other than 4 or 8, gives 0.
        if (s == null) return 0;
        int length = s.length();

        if (length != 4 && length != 8)  //判断字节长度
            return 0;
        if (length == 8 && s.charAt( 0 ) == '0') //正数，二进制首位是0
        {
            return (byte) Integer.parseInt( s, 2 );
        } else {
            // An 8-bit string with a leading 1 is read as negative by subtracting 256, so
            // "11111111" gives 255 - 256 = -1. A 4-bit string is never adjusted, so "1111" gives
            // 15.
            return (byte) (Integer.parseInt( s, 2 ) - (length == 8 ? 256 : 0)); //负数a就是a-256
        }
    }

    /**
     * 将整型转换为2进制字符，位数不够前面添零
     */
    public static String toBinaryString(int num, int digit) {
        // Negative numbers give 32 characters, and strings longer than digit are not shortened.
        String a = Integer.toBinaryString( num );
        while (a.length() < digit) {
            a = "0" + a;
        }
        return a;
    }

    /**
     * 将byte 转为无符号的 int，int最大能表示一个大于无符号byte的数
     *
     * @param b 需要转换的byte
     * @return 无符号的int
     */
    public static int byte2Int(byte b) {
        // Masking gives 0..255, so byte -1 becomes 255.
        return b & 0xFF;
    }

    /**
     * 将byte 转为无符号的 int，或者int
     *
     * @param b 需要转换的byte
     * @return 无符号的int，或者int
     */
    public static int byte2UInt(byte b) {
        return b & 0xFF;
    }

    /**
     * 获取byte的高四位
     */
    public static int getHeight4(byte b) {
        // Masking before the shift keeps the result in 0..15, so 0xA3 gives 10.
        return (b & 0xf0) >> 4;
    }

    /**
     * 获取byte的低四位
     */
    public static int getLow4(byte b) {
        // For 0xA3 this gives 3.
        return b & 0x0f;
    }

    /**
     * 获取高五位
     */
    public static int getHigh5Bit(byte b) {
        // Masked to the unsigned value first, so a byte of 0xF8 gives 31.
        return (b & 0xff) >> 3;
    }

    /**
     * 获取低3位
     */
    public static int getLow3Bit(byte b) {
        return b & 0x07;
    }

    /**
     * 获取低6位
     */
    public static int getLow6Bit(byte b) {
        return b & 0x3f;
    }

    /**
     * 将u8转成byte
     *
     * @param num 以u8元素的int数据
     * @return 返回byte
     */
    public static byte uintToByte(int num) {
        // Only the low 8 bits are kept, so 255 becomes byte -1 and 256 becomes 0.
        return (byte) (num & 0xFF);
    }
}
