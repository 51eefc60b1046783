package com.util;

/**
 * The prefs file holding the paid flags chessStyle and iBgIndexStyle. The app only reads them;
 * nothing in it sets them.
 */
public class SharedPrefsConfig {
    public static final String PREFS_NAME = "doudizhu_pay";
}
