/*
 * Thin wrappers over android.util.Log, one per level, that log only when BuildConfig.isDebug is
 * true. Otherwise each call does nothing, although callers still build the message string first.
 */
package com.jx.jzrecord.utils;

import android.util.Log;

import com.jx.jzrecord.BuildConfig;

public class UtilLog {
    public static void warn(String tag, String msg){
        if(BuildConfig.isDebug){
            Log.w(tag, msg);
        }
    }
    public static void debug(String tag, String msg){
        if(BuildConfig.isDebug){
            Log.d(tag, msg);
        }
    }
    public static void info(String tag, String msg){
        if(BuildConfig.isDebug){
            Log.i(tag, msg);
        }
    }
    public static void error(String tag, String msg){
        if(BuildConfig.isDebug){
            Log.e(tag, msg);
        }
    }
    public static void verbose(String tag, String msg){
        if(BuildConfig.isDebug){
            Log.v(tag, msg);
        }
    }
}
