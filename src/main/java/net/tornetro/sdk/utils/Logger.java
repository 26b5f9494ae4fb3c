package net.tornetro.sdk.utils;

import android.util.Log;

/**
 * Writes the SDK's log lines to android.util.Log. The arguments of a line are joined with spaces;
 * a Throwable among them is logged with its stack trace. The long first argument of i and w is a
 * category mask.
 */
public class Logger {
    private static final String TAG = "TornetroSdk";

    static CrashReporter crashReporter;

    Clock clock;

    public static void d(Object... args) {
        log(Log.DEBUG, args);
    }

    public static void i(long category, Object... args) {
        log(Log.INFO, args);
    }

    public static void w(long category, Object... args) {
        log(Log.WARN, args);
    }

    public static void e(Throwable throwable, Object... args) {
        Object[] all = new Object[args.length + 1];
        all[0] = throwable;
        System.arraycopy(args, 0, all, 1, args.length);
        log(Log.ERROR, all);
    }

    public static void e(Object... args) {
        log(Log.ERROR, args);
    }

    private static void log(int priority, Object[] args) {
        StringBuilder message = new StringBuilder();
        Throwable throwable = null;
        for (Object arg : args) {
            if (arg instanceof Throwable && throwable == null) {
                throwable = (Throwable) arg;
                continue;
            }
            if (message.length() > 0) message.append(' ');
            message.append(arg);
        }
        if (throwable != null) message.append('\n').append(Log.getStackTraceString(throwable));
        Log.println(priority, TAG, message.toString());
    }
}
