package com.umeng.commonsdk;

/**
 * Stand-in for the analytics SDK's set-up (the SDK is not served here).
 */
public class UMConfigure {

    /** Turns the SDK's own debug output on or off; the stand-in has none. */
    public static void setLogEnabled(boolean enabled) {
    }
}
