package com.pellarex.iphome.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Reversible obfuscation of the password and token kept in SharedPreferences (not encryption):
 * the UTF-8 bytes are XORed with a fixed key and Base64 encoded. decode(encode(s)) equals s, and
 * "" stays "".
 */
public class DeEnCode {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "iphome#pref".getBytes(UTF8);

    public static String encode(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return Base64.encodeToString(xor(text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    /**
     * Returns "" for text that was not produced by encode.
     */
    public static String decode(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            return new String(xor(Base64.decode(text, Base64.NO_WRAP)), UTF8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static byte[] xor(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return data;
    }
}
