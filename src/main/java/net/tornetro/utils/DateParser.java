package net.tornetro.utils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads an HTTP date (RFC 1123).
 */
public final class DateParser {
    private DateParser() {
    }

    /** The first value as ms since the epoch; IOException when there is none or it can't be read. */
    public static long parse(List<String> values) throws IOException {
        if (values == null || values.isEmpty() || values.get(0) == null) {
            throw new IOException("No date to parse");
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(values.get(0)).getTime();
        } catch (ParseException e) {
            throw new IOException("Bad date: " + values.get(0), e);
        }
    }
}
