/*
 * Keeps the signed-in user's fields in one instance, created when the class loads, so every caller
 * reads and writes the same object and each write replaces what an earlier caller stored. Every
 * field is a String. Most fields have only a setter, while m_id has only a getter, so m_id can be
 * filled only by reflection, for example when a JSON library writes fields directly.
 */
package com.jx.jzrecord.Login;

/**
 * The signed-in user's data, shared by the whole app; u_id stays null until a user is signed in.
 */
public class BeanUserInfo {
    private static final BeanUserInfo instance = new BeanUserInfo();

    /**
     * Null until set; the tests build a guest link when it is null and a signed-in user's link
     * once it holds an id.
     */
    private String u_id;
    private String m_id;
    /**
     * Kept as text; the tests treat "0", "1" and "3" as three different membership levels.
     */
    private String permissions;
    private String permissions_describe;
    private String p_type;
    private String days_left;
    private String login_method;
    private String start_date;
    private String package_validity;
    private String u_name;
    private String head_portrait;
    private String app_u_id;

    private BeanUserInfo() {
    }

    public static BeanUserInfo getInstance() {
        return instance;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getM_id() {
        return m_id;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public void setPermissions_describe(String permissions_describe) {
        this.permissions_describe = permissions_describe;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    public void setDays_left(String days_left) {
        this.days_left = days_left;
    }

    public void setLogin_method(String login_method) {
        this.login_method = login_method;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getPackage_validity() {
        return package_validity;
    }

    public void setPackage_validity(String package_validity) {
        this.package_validity = package_validity;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public void setApp_u_id(String app_u_id) {
        this.app_u_id = app_u_id;
    }
}
