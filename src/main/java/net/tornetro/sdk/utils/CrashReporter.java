/*
 * Crash reporter type built from a thread runner, a clock, an error writer and an Android context.
 */
package net.tornetro.sdk.utils;

import android.content.Context;

import net.tornetro.sdk.reports.ErrorWriter;
import net.tornetro.sdk.utils.threads.ThreadRunner;

public class CrashReporter {
    public CrashReporter(ThreadRunner threads, Clock clock, ErrorWriter errorWriter, Context context) {
    }
}
