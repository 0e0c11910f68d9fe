/*
 * Checks the link that UtilKeFu.getKeFuLink builds from a base, a path, parameters and a key.
 * query() sets the shared BeanUserInfo, builds one link, splits its query into ordered pairs and
 * recomputes the signature; the tests then check key order, the vip and exp values for each user
 * state, and that the nonce changes. Because BeanUserInfo is one shared instance, each call
 * overwrites the fields that the previous call set.
 */
package com.jx.jzrecord.KeFu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.jx.jzrecord.Login.BeanUserInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilKeFuTest {

    private static final String BASE = "https://kefu.example/";

    /** The link's query as ordered pairs, for a user with the given u_id and permissions. */
    private static Map<String, String> query(String u_id, String permissions) throws Exception {
        BeanUserInfo user = BeanUserInfo.getInstance();
        user.setU_id(u_id);
        user.setPermissions(permissions);
        user.setPackage_validity("2027-01-01");
        String link = new UtilKeFu().getKeFuLink(BASE, "chat",
                UtilKeFuParam.getKeFuParam("录屏", "setting"), "cipher");
        assertTrue(link.startsWith(BASE + "chat?"));
        String query = link.substring((BASE + "chat?").length());
        Map<String, String> pairs = new LinkedHashMap<>();
        // Splits at the first '=' only, so a value that contains '=' stays whole; nothing is
        // URL-decoded, so the assertions expect raw values in the link.
        for (String pair : query.split("&")) {
            pairs.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        // Removing "sign=...&" works only while another pair follows sign, which holds because the
        // keys are sorted and system comes after it.
        String unsigned = query.replace("sign=" + pairs.get("sign") + "&", "");
        // The expected sign is the MD5 of the rest of the query with "&key=cipher" appended,
        // written as 32 upper-case hex digits; %032X keeps the leading zeros that BigInteger would
        // drop.
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest((unsigned + "&key=cipher").getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032X", new BigInteger(1, md5)), pairs.get("sign"));
        return pairs;
    }

    @Test
    public void guestLinkIsSortedAndSigned() throws Exception {
        Map<String, String> pairs = query(null, null);
        // The list is alphabetical, so the link must give its pairs sorted by key, sign included.
        assertEquals("[exp, frompos, g_name, m_id, nonce_str, sign, system, u_id, version_information, vip]",
                pairs.keySet().toString());
        assertEquals("游客", pairs.get("vip"));
        // A null u_id appears as an empty value, not as the text null.
        assertEquals("", pairs.get("u_id"));
        assertEquals("录屏", pairs.get("g_name"));
        assertEquals("setting", pairs.get("frompos"));
        assertTrue(pairs.get("nonce_str").matches("[a-zA-Z0-9]{32}"));
        // A second call must give a different nonce, so the nonce is drawn fresh for each link.
        assertNotEquals(pairs.get("nonce_str"), query(null, null).get("nonce_str"));
    }

    @Test
    public void eachUserStateHasItsOwnVipText() throws Exception {
        Map<String, String> user = query("1001", "0");
        assertEquals("普通用户", user.get("vip"));
        // With permissions "0" exp is empty; "1" gives the package validity, and "3" gives a fixed
        // text in place of a validity.
        assertEquals("", user.get("exp"));
        assertEquals("1001", user.get("u_id"));
        Map<String, String> member = query("1001", "1");
        assertEquals("普通会员", member.get("vip"));
        assertEquals("2027-01-01", member.get("exp"));
        Map<String, String> lifelong = query("1001", "3");
        assertEquals("永久会员", lifelong.get("vip"));
        assertEquals("永久", lifelong.get("exp"));
    }
}
