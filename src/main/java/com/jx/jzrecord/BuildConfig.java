package com.jx.jzrecord;

/**
 * Build settings of the app; isDebug turns UtilLog's output on.
 */
public final class BuildConfig {
    public static final boolean isDebug = true;
}
