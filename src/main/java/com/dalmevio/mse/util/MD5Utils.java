/*
 * Hashes a string with MD5 into a 32-character uppercase hex string.
 */
package com.dalmevio.mse.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static String encrypt(String srcStr) {
        String resultStr = srcStr;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(srcStr.getBytes());
            byte[] bytes = md5.digest();
            StringBuffer stringBuffer = new StringBuffer("");

            for (int i = 0; i < bytes.length; i++) {
                int val = bytes[i];
                // Java bytes are signed, so adding 256 maps values like -1 to 255 before hex
                // conversion.
                if (val < 0)
                    val += 256;
                // Pads single-digit values so each byte yields two characters, e.g. 10 becomes
                // "0a".
                if (val < 16)
                    stringBuffer.append("0");
                stringBuffer.append(Integer.toHexString(val));
            }
            resultStr = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Without MD5 support, this uppercases the unhashed input.
        return resultStr.toUpperCase();

    }
}
