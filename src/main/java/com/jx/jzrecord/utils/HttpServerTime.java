/*
 * Fetches the current time from servers, falling back one step at a time. First the whole body
 * from the local URL is parsed as a "yyyy-MM-dd HH:mm:ss" time. If that fails, the body from the
 * outside URL is read as JSON and its "sysTime2" field is parsed the same way. If both fail, the
 * device clock is used. Requests are plain blocking GETs on the calling thread.
 */
package com.jx.jzrecord.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpServerTime {

    private static final String TAG = "HttpServerTime";

    private final String LocalUrl;
    private final String OutSideUrl;

    // 可以从构造方法接收数据
    public  HttpServerTime(String LocalUrl, String OutSideUrl){
        this.LocalUrl = LocalUrl;
        this.OutSideUrl = OutSideUrl;
    }

    /**
     * Returns the body, or null on any exception, including the IOException that getInputStream
     * raises for HTTP error statuses, so callers need only a null check.
     */
    private String makeServiceCall(String reqUrl) {
        String response = null;
        try {
            URL url = new URL(reqUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // read the response
            InputStream in = new BufferedInputStream(conn.getInputStream());
            response = convertStreamToString(in);
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e(TAG, "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
        return response;
    }

    /**
     * Each line gets a trailing '\n', so even a one-line body ends in a newline. The stream is
     * closed in every case, and null comes back if reading fails.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public long getServerTimestamp() {
        long timestamp = 0;
        //优先使用本地服务器请求时间
        String response = makeServiceCall(LocalUrl);
        if (response != null) {
            // SimpleDateFormat.parse(String) reads from the start and ignores trailing characters,
            // so the added newline does not stop parsing, though any leading text does.
            timestamp = dateToTimestamp(response);
            // 0 is the failure marker from dateToTimestamp, so a zero result moves on to the next
            // source.
            if (timestamp != 0) {
                return timestamp;
            }
        }
        //使用外部服务器请求时间
        response = makeServiceCall(OutSideUrl);
        if (response != null) {
            // 调用API接口并解析返回的JSON数据
            try {
                JSONObject obj = new JSONObject(response);
                // Only the "sysTime2" field is read; a reply without it, with bad JSON or with a
                // time that does not parse falls through to the device clock.
                if (obj.has("sysTime2")) {
                    String dateTime = obj.getString("sysTime2");
                    timestamp = dateToTimestamp(dateTime);
                    if (timestamp != 0) {
                        return timestamp;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //都请求不到直接调用本地时间
        return System.currentTimeMillis();
    }

    // 转日期为时间戳
    private long dateToTimestamp(String time) {

        // The text is read in the device's default time zone. A new formatter is made per call
        // because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date date = sdf.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    //转时间戳为时间
    private String timeToDate(long timestamp) {
        // Reverse of dateToTimestamp, using the same pattern and default time zone.
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }
}
