package com.cyvavik.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the wand name that is hidden in a wand's lore, so that a renamed
 * item can't pass for a wand.
 */
public class CryptoUtil {

    private static final SecretKeySpec KEY = new SecretKeySpec("MagicWandsLoreK1".getBytes(StandardCharsets.UTF_8), "AES");

    public static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, KEY);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * @return The decrypted text, or {@code null} when the text was not encrypted with {@link #encrypt(String)}.
     */
    public static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
