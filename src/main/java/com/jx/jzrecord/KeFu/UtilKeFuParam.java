/*
 * Collects the user and device fields sent with a support link into a TreeMap, so the keys come
 * out sorted. The membership label and expiry are chosen from the BeanUserInfo singleton's id and
 * permissions. A new random nonce and the device model and OS release are added on each call, and
 * the map is returned for signing.
 */
package com.jx.jzrecord.KeFu;

import android.os.Build;

import com.jx.jzrecord.Login.BeanServerInfo;
import com.jx.jzrecord.Login.BeanUserInfo;
import com.jx.jzrecord.utils.UtilsUrlParam;

import java.util.TreeMap;

public class UtilKeFuParam {
    /**
     * Holds only static methods; creating an instance throws at once.
     */
    private UtilKeFuParam() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static TreeMap<String, String> getKeFuParam(String g_name, String frompos) {
        TreeMap<String, String> keFuParam = new TreeMap<>();
        BeanUserInfo userData = BeanUserInfo.getInstance();
        // Without a user id the user is treated as a guest, with an empty u_id and an empty exp.
        if (userData.getU_id() != null) {
            // Permission "3" gives the permanent label with a permanent expiry, and "1" gives the
            // member label with the package validity as expiry; any other value falls through to
            // the plain-user label with an empty exp.
            if (BeanUserInfo.getInstance().getPermissions().equals("1") || BeanUserInfo.getInstance().getPermissions().equals("3")) {
                if (BeanUserInfo.getInstance().getPermissions().equals("3")) {
                    keFuParam.put("vip", "永久会员");
                    keFuParam.put("exp", "永久");
                } else {
                    keFuParam.put("vip", "普通会员");
                    keFuParam.put("exp", userData.getPackage_validity());
                }
            } else {
                keFuParam.put("vip", "普通用户");
                keFuParam.put("exp", "");
            }
            keFuParam.put("u_id", userData.getU_id());
        } else {
            keFuParam.put("exp", "");
            keFuParam.put("u_id", "");
            keFuParam.put("vip", "游客");
        }
        keFuParam.put("frompos", frompos);
        keFuParam.put("g_name", g_name);
        keFuParam.put("m_id", userData.getM_id());
        // A new 32-character random nonce is drawn on each call, so two links for the same user
        // differ and so do their signatures.
        keFuParam.put("nonce_str", UtilsUrlParam.getRandomString(32));
        // Joins the device model and the OS release, each after a fixed label.
        keFuParam.put("system", "型号" + Build.MODEL + "版本号" + Build.VERSION.RELEASE);
        keFuParam.put("version_information", BeanServerInfo.getInstance().getVersion_information());
        return keFuParam;
    }

}
