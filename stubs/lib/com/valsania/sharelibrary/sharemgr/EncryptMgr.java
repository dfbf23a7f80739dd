// Stand-in for the vendor library com.valsania.sharelibrary (EncryptMgr), which can't be had.
// It keeps the members the app calls: AES text encryption under a key, a check that bytes are
// Base64 text, decryption of a downloaded body, and key derivations (MD5 based).
package com.valsania.sharelibrary.sharemgr;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptMgr {
    public static volatile EncryptMgr instance;
    private String savedKey = "";

    public static EncryptMgr getInstance() {
        if (instance == null) {
            synchronized (EncryptMgr.class) {
                if (instance == null) instance = new EncryptMgr();
            }
        }
        return instance;
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static byte[] aes(int mode, String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(md5(key), "AES"));
        return cipher.doFinal(data);
    }

    /** Base64 of the AES encryption of value under key; null when it fails. */
    public static String encrypt(String key, String value) {
        try {
            return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key, value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text that encrypt gave; null when value is not such a text. */
    public static String decrypt(String key, String value) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE, key, Base64.decode(value, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the bytes are Base64 text. */
    public static boolean verify(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return false;
        for (byte b : bytes) {
            boolean ok = (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9')
                    || b == '+' || b == '/' || b == '=' || b == '\n' || b == '\r';
            if (!ok) return false;
        }
        return true;
    }

    /** Decrypts bytes under the key (the saved key followed by key); null when it fails. */
    public byte[] encode(String key, byte[] bytes) {
        try {
            return aes(Cipher.DECRYPT_MODE, savedKey + key, bytes);
        } catch (Exception e) {
            return null;
        }
    }

    public void saveKey(String key) {
        savedKey = key == null ? "" : key;
    }

    public String genKey1(String text) {
        return hex(md5(text)).substring(0, 16);
    }

    public String genKey2(String text) {
        return hex(md5(text)).substring(16);
    }

    public String genKey3(String text) {
        return hex(md5(text));
    }

    public String genKey4(String text, long timestamp) {
        return hex(md5(text + timestamp));
    }
}
