/*
 * Draws random letters and digits from one shared SecureRandom.
 */
package com.jx.jzrecord.utils;

import java.security.SecureRandom;

/**
 * Values for request parameters.
 */
public class UtilsUrlParam {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * Random letters and digits, length characters long.
     */
    public static String getRandomString(int length) {
        // A negative length throws here, because StringBuilder rejects a negative capacity; a
        // length of zero gives an empty string.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // CHARS holds 62 characters, so nextInt(62) picks an index from 0 to 61, giving each
            // letter or digit the same chance.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
