// Stand-in for Fabric's URL helper, which is not served: percentEncode() percent-encodes as
// RFC 3986 (and RFC 5849 3.6) asks.
package io.fabric.sdk.android.services.network;

import java.nio.charset.StandardCharsets;

public class UrlUtils {

    /**
     * Keeps the unreserved characters (ALPHA, DIGIT, "-", ".", "_", "~") and writes every other
     * UTF-8 byte as %XX in upper-case hex. Null stays null.
     */
    public static String percentEncode(String s) {
        // Null gives null here, unlike Fabric's percentEncode, which gives an empty string.
        if (s == null) {
            return null;
        }
        final StringBuilder out = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            final char ch = (char) (b & 0xff);
            if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || (ch >= '0' && ch <= '9')
                    || "-._~".indexOf(ch) >= 0) {
                out.append(ch);
            } else {
                out.append(String.format("%%%02X", b & 0xff));
            }
        }
        return out.toString();
    }
}
