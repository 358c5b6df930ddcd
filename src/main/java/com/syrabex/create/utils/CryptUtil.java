/*
 * Hashes a string's default-charset bytes with MD5 into lowercase hex, returning null only if MD5
 * is unavailable.
 */
package com.syrabex.create.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptUtil {
    public static final String getMd5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // ORing with 0x100 keeps a leading zero: byte 0x0a becomes "10a", and
                // substring(1,3) yields "0a".
                sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1,3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.e(e);
        }
        return null;
    }
}
