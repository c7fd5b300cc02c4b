/*
 * Holds a shared, compiled pattern for telling IP literals apart; the private constructor prevents
 * instances.
 */
package util;

import java.util.regex.Pattern;

public final class HostnamePatterns {
    /** An IPv4 literal (digits and dots) or an IPv6 literal (hex digits and colons, maybe with dots). */
    public static final Pattern IP_ADDRESS_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    private HostnamePatterns() {
    }
}
