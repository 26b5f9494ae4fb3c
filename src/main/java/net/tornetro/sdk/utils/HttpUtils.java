package net.tornetro.sdk.utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpUtils {
    private static final Pattern MAX_AGE = Pattern.compile("(?:^|[,\\s])max-age\\s*=\\s*\"?(\\d+)");

    private HttpUtils() {
    }

    /** The one form a header name is kept under in the host's headers: "content-type" gives "Content-Type". */
    public static String normalizeHeaderName(String name) {
        return capitalizeHeaderName(name.toLowerCase(Locale.US));
    }

    /** Upper-cases the first letter of each dash-separated word. */
    public static String capitalizeHeaderName(String name) {
        StringBuilder result = new StringBuilder(name.length());
        boolean wordStart = true;
        for (char c : name.toCharArray()) {
            result.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = c == '-';
        }
        return result.toString();
    }

    /** The max-age of a Cache-Control value in seconds, or -1 when there is none. */
    public static long parseMaxAge(String cacheControl) {
        if (cacheControl == null) return -1;
        Matcher matcher = MAX_AGE.matcher(cacheControl.toLowerCase(Locale.US));
        return matcher.find() ? Long.parseLong(matcher.group(1)) : -1;
    }
}
