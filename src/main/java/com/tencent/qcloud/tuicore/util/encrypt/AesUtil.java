/*
 * Encrypts text with AES in ECB mode with PKCS5 padding and returns the ciphertext as single-line
 * Base64; there is no decrypt method here.
 */
package com.tencent.qcloud.tuicore.util.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with a text key (its UTF-8 bytes cut or zero-padded to 16), Base64 output.
 */
public class AesUtil {
    public static String aesEncrypt(String data, String key) {
        try {
            // The key becomes exactly 16 bytes, so AES-128: a 20-byte key keeps its first 16
            // bytes, and a 3-byte key gets 13 zero bytes appended.
            byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null data or key, surfaces as an unchecked
            // IllegalStateException that wraps the cause.
            throw new IllegalStateException(e);
        }
    }
}
