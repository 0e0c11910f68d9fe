/*
 * Calls each of the five UtilLog levels once under one tag and checks, through Robolectric's
 * ShadowLog, that all five reached the Android log in call order with the matching priority.
 */
package com.jx.jzrecord.utils;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilLogTest {

    @Test
    public void eachLevelReachesLogcat() {
        UtilLog.warn("Record", "w");
        UtilLog.debug("Record", "d");
        UtilLog.info("Record", "i");
        UtilLog.error("Record", "e");
        UtilLog.verbose("Record", "v");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Record")) {
            // Prefixes each message with its priority number, so level and text are checked
            // together in one string.
            logged.add(item.type + item.msg);
        }
        assertEquals(Arrays.asList(Log.WARN + "w", Log.DEBUG + "d", Log.INFO + "i", Log.ERROR + "e",
                Log.VERBOSE + "v"), logged);
    }
}
