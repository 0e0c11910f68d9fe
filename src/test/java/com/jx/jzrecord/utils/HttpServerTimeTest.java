/*
 * Checks the order in which HttpServerTime picks a time: first the local server's plain-text
 * reply, then the sysTime2 field of the outside server's JSON, then the device clock. Two running
 * servers act as local and outside, and a third is started and stopped only to get the address of
 * a port where nothing listens.
 */
package com.jx.jzrecord.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpServerTimeTest {

    private final MockWebServer local = new MockWebServer();
    private final MockWebServer outside = new MockWebServer();
    /**
     * URL of a server that is already shut down, so a request there fails to connect.
     */
    private String down;

    @Before
    public void setUp() throws Exception {
        local.start();
        outside.start();
        MockWebServer stopped = new MockWebServer();
        stopped.start();
        down = stopped.url("/time").toString();
        stopped.shutdown();
    }

    @After
    public void tearDown() throws Exception {
        local.shutdown();
        outside.shutdown();
    }

    private static long millis(String time) throws Exception {
        // The expected millis use this pattern and the default time zone, so they match only if
        // HttpServerTime reads the text the same way.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
    }

    private long timestamp(String localUrl) {
        return new HttpServerTime(localUrl, outside.url("/time").toString()).getServerTimestamp();
    }

    @Test
    public void localServerTimeComesFirst() throws Exception {
        local.enqueue(new MockResponse().setBody("2026-12-12 08:30:15"));
        // Queued but not needed: the outside reply holds a different time, so a match proves the
        // local reply won.
        outside.enqueue(new MockResponse().setBody("{\"sysTime2\":\"2020-01-01 00:00:00\"}"));
        assertEquals(millis("2026-12-12 08:30:15"), timestamp(local.url("/time").toString()));
    }

    @Test
    public void fallsBackToTheOutsideServerThenTheDeviceClock() throws Exception {
        outside.enqueue(new MockResponse().setBody("{\"sysTime2\":\"2026-12-12 08:30:16\"}"));
        assertEquals(millis("2026-12-12 08:30:16"), timestamp(down));

        // Only sysTime1 here, in another format; the result falls between two clock readings,
        // which shows that the device clock is used when sysTime2 is missing.
        outside.enqueue(new MockResponse().setBody("{\"sysTime1\":\"20261212083017\"}"));
        long before = System.currentTimeMillis();
        long clock = timestamp(down);
        assertTrue(clock >= before && clock <= System.currentTimeMillis());

        // With the outside server stopped too, both requests fail and the device clock is the last
        // resort.
        outside.shutdown();
        before = System.currentTimeMillis();
        clock = timestamp(down);
        assertTrue(clock >= before && clock <= System.currentTimeMillis());
    }
}
