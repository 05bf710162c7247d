/*
 * Decrypts Base64 text with AES/ECB after turning any string key into a 32-byte key; decryptAes
 * returns the UTF-8 plaintext, or null on error.
 */
package com.telveza.vrhouse.vrkanfang.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class AesDecryptor {

    // pads the key with spaces (or cuts it) to 32 bytes
    private static byte[] toPaddedKey(String s) throws Exception {
        byte[] k = new byte[32];
        byte[] ss = s.getBytes("UTF-8");
        for (int i = 0; i < k.length; i++) {
            // For key "abc", k holds a, b, c and then 29 spaces; a 40-byte key loses its last 8
            // bytes.
            if (i < ss.length)
                k[i] = ss[i];
            else
                k[i] = 32;
        }
        return k;
    }

    public static String decryptAes(String content, String key) {
        try {
            byte[] sss = Base64.decodeBase64(content.getBytes());
            Cipher cip = Cipher.getInstance("AES/ECB/PKCS7Padding");
            byte[] pk = toPaddedKey(key);
            // A 32-byte key means AES-256.
            cip.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pk, "AES"));
            byte[] output = cip.doFinal(sss);
            return new String(output, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
