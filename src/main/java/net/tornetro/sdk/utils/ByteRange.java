package net.tornetro.sdk.utils;

/**
 * A range of bytes; an end of -1 runs to the end of the file.
 */
public class ByteRange {
    public final long start;
    public final long end;

    public ByteRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
