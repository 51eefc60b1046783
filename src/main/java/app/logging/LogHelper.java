/*
 * Static wrappers over android.util.Log with a plain and a Throwable variant for each of five
 * levels. Every public method builds its tag through formatTag, passes the message through
 * unchanged and returns Log's int result.
 */
package app.logging;

import android.util.Log;

public class LogHelper {

    /**
     * Returns Log.d's result unchanged. Like every method here, it never sends the raw TAG, only
     * what formatTag builds from it.
     */
    public static int logDebug(String TAG, String message) {
        return Log.d(formatTag(TAG), message);
    }

    public static int logDebugWithThrowable(String TAG, String message, Throwable tr) {
        return Log.d(formatTag(TAG), message, tr);
    }

    public static int logError(String TAG, String message) {
        return Log.e(formatTag(TAG), message);
    }

    public static int logErrorWithThrowable(String TAG, String message, Throwable tr) {
        return Log.e(formatTag(TAG), message, tr);
    }

    public static int logInfo(String TAG, String message) {
        return Log.i(formatTag(TAG), message);
    }

    public static int logInfoWithThrowable(String TAG, String message, Throwable tr) {
        return Log.i(formatTag(TAG), message, tr);
    }

    public static int logVerbose(String TAG, String message) {
        return Log.v(formatTag(TAG), message);
    }

    public static int logVerboseWithThrowable(String TAG, String message, Throwable tr) {
        return Log.v(formatTag(TAG), message, tr);
    }

    /**
     * Builds the tag for every level, so a prefix set here applies to all output. Java string
     * concatenation turns a null TAG into "null" instead of throwing.
     */
    private static String formatTag(String TAG) {
        String prefix = "";
        return prefix + TAG;
    }

    public static int logWarn(String TAG, String message) {
        return Log.w(formatTag(TAG), message);
    }

    public static int logWarnWithThrowable(String TAG, String message, Throwable tr) {
        return Log.w(formatTag(TAG), message, tr);
    }

}
