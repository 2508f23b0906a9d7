/*
 * Static helper that turns a byte array and a key into a String.
 */
package app.util;

import java.nio.charset.StandardCharsets;

/**
 * The app hides its strings behind this call. This class decodes none of them:
 * it returns the given bytes as a UTF-8 String and nothing more.
 */
public class StringDecoder {

    /**
     * The key is never read; malformed UTF-8 becomes U+FFFD, as the String constructor does.
     */
    public static String decode(byte[] data, String key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
