/*
 * Derives an AES key and IV from an id, the current date and a fixed string, then decrypts Base64
 * server text with them. getMD5Data hashes the joined string to 32 lowercase hex characters and
 * takes two overlapping 16-character slices. desEncrypt hashes the first slice again to make the
 * key and uses the second slice as the IV. The date is read anew on each call, so the derived
 * values change at local midnight.
 */
package com.example.eallnetwork.encry;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 根据约定的规则生成密钥，并对服务器返回的密文进行解密
 */
public class MD5 {

    /**
     * 将字符串md5加密
     *
     * @param code
     *            需要加密的字符串
     * @return 加密后的字符串
     * @throws Exception
     */
    private static String getMD5(String code) throws Exception {
        // 生成一个MD5加密计算摘要
        MessageDigest md = MessageDigest.getInstance("MD5");
        // 计算md5函数
        md.update(code.getBytes());
        byte[] bt = md.digest();

        String s = "";
        // Each byte becomes exactly two hex digits, high nibble first, so 0x0A gives "0a" and the
        // 16-byte digest gives 32 characters.
        for (int i = 0; i < bt.length; i++) {
            int bit = (bt[i] & 0x0F0) >> 4;//取高四位
            s += Integer.toHexString(bit);
            bit = bt[i] & 0x0F;
            s += Integer.toHexString(bit);
        }
        return s.toLowerCase();
    }

    /**
     *
     * @param epId 用于生成密钥的依据
     * @return 解密用的key和iv
     */
    public static String[] getMD5Data(String epId) {
        String str = epId+new SimpleDateFormat("yyyy-MM-dd").format(new Date())+getString();
        String[] result=new String[2];
        // If hashing fails, both entries stay null.
        try {
            String code = getMD5(str);
            result[0]=getPass(code,2);
            result[1]=getPass(code,5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String getPass(String key,int start){
        // Needs start+16 to be no more than the key length; on the 32-character digest, start 2
        // takes characters 2 to 17 and start 5 takes characters 5 to 20.
        String str = key.substring(start, start + 16);
        return str;
    }


    /**
     * 对服务器返回的密文进行解密操作
     * @param encrypt-------密文
     * @param epId----------用于解密的依据
     * @return 原字符串
     * @throws Exception
     */
    public static String desEncrypt(String encrypt,String epId) throws Exception{

        try {
            //第一步，将获取到的字符串MD5
            String[] getMD5Data = getMD5Data(epId);
            //第二步，将加密的密文字符串进行base64解码，得到密文字节流
            byte[] encrypted1 = Base64Utils.decode(encrypt);

            //第三步，MD5加密
            String md5 = getMD5(getMD5Data[0]);

            // NoPadding needs a ciphertext length that is a multiple of 16, and it leaves any fill
            // bytes in the output.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // The 32 hex characters give 32 key bytes, so AES runs with a 256-bit key.
            SecretKeySpec keyspec = new SecretKeySpec(md5.getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec(getMD5Data[1].getBytes());
            //第四步，解密
            cipher.init(Cipher.DECRYPT_MODE, keyspec, iv);

            byte[] original = cipher.doFinal(encrypted1);

            String originalString = new String(original);

            return originalString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 返回固定的字符串加密密钥
     * @return 加密的key
     */
    private static String getString(){
        String str="YOUR_SECRET_SALT";
        return str;
    }


}
