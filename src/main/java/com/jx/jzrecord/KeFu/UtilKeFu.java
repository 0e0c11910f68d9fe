/*
 * Builds a support link whose parameters are signed. The sorted parameter map is joined into a
 * query string, "&key=" plus the secret is added, and the uppercase MD5 hex of that text becomes
 * the "sign" entry. The map is then joined again and appended to the base and path.
 */
package com.jx.jzrecord.KeFu;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

public class UtilKeFu {

    public UtilKeFu() {

    }

    /**
     * 返回带签名参数的客服链接
     */
    public String getKeFuLink(String UrlBase, String UrlPart, TreeMap<String, String> treeMap, String cipher) {
        // The signed text leaves out "sign", because it is added only afterwards; for {a=1, b=2}
        // and cipher k, the text hashed is "a=1&b=2&key=k".
        String signSource = toQueryString(treeMap) + "&key=" + cipher;
        // This changes the caller's map, so a map reused for a second link already holds a "sign"
        // entry, which is then signed as well.
        treeMap.put("sign", stringToMD5(signSource));
        return UrlBase + UrlPart + "?" + toQueryString(treeMap);
    }

    /**
     * TreeMap gives keys in ascending order, so the same entries always produce the same string;
     * the map needs at least one entry, because substring(1) on an empty builder throws.
     */
    private String toQueryString(TreeMap<String, String> treeMap) {
        StringBuilder sb = new StringBuilder();
        for (String key : treeMap.keySet()) {
            sb.append("&").append(key).append("=").append(treeMap.get(key));
        }
        return sb.substring(1);
    }

    private static String stringToMD5(String text) {//32位加密，字母大写
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        byte[] bytes = md5.digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder result = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking turns the signed byte into 0..255 (for example -1 becomes 255, "ff"), and
            // values below 16 get a leading zero (5 becomes "05"), so the 16 digest bytes always
            // give 32 characters.
            int i = b & 0xFF;
            if (i < 0x10) {
                result.append("0");
            }
            result.append(Integer.toHexString(i));
        }
        return result.toString().toUpperCase();
    }
}
