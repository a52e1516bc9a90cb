/*
 * Writes debug and error messages to Android's log. Each message is prefixed with the calling file
 * and line, read from a fresh stack trace, and the static level decides whether anything is
 * written.
 */
package com.sydero.common.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class Logger {

    /**
     * Log.INFO is 4, so by default both the debug gate (above 0) and the error gate (above 2) let
     * messages through.
     */
    public static int level = Log.INFO;

    public static boolean enabled = true;

    /**
     * 打印调试日志
     *
     * @param tag     - 日志的标志
     * @param message - 日志内容
     */
    public static void logDebug(String tag, Object message) {
        // Debug output stops only when level is 0 or negative.
        if (level <= 0) {
            return;
        }
        if (tag == null) {
            tag = "DEBUG";
        }
        // Element 0 is this method itself, so element 1 is the caller whose file and line go into
        // the message.
        StackTraceElement stackTraceElement = (new Throwable()).getStackTrace()[1];
        if (stackTraceElement != null) {
            Log.d(tag, "[" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + "]: " + message);
        }
    }

    /**
     * 打印调试日志
     *
     * @param message - 日志内容
     */
    public static void logDebug(Object message) {
        if (level <= 0) {
            return;
        }
        StackTraceElement stackTraceElement = (new Throwable()).getStackTrace()[1];
        if (stackTraceElement != null) {
            Log.d("DEBUG", "[" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + "]: " + message);
        }
    }

    /**
     * 打印错误日志
     *
     * @param tag     - 日志的标志
     * @param message - 日志内容
     */
    public static void logError(String tag, Object message) {
        // Error output uses a stricter gate than debug: it is dropped whenever level is 2 or
        // lower.
        if (level <= 2) {
            return;
        }
        StackTraceElement stackTraceElement = (new Throwable()).getStackTrace()[1];
        if (stackTraceElement != null) {
            Log.e(tag, "[" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + "]: " + message);
        }
    }
}
