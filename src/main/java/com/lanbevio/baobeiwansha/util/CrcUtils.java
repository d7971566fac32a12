/*
 * CRC32 of a phone number (UTF-8) in decimal; sent with the SMS code request.
 */
package com.lanbevio.baobeiwansha.util;

import java.nio.charset.Charset;
import java.util.zip.CRC32;

public class CrcUtils {

    public static String getCrc(String phone) {
        CRC32 crc = new CRC32();
        crc.update(phone.getBytes(Charset.forName("UTF-8")));
        return String.valueOf(crc.getValue());
    }
}
