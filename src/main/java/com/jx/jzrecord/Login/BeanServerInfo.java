/*
 * One instance, created when the class loads, holds the version text; the field has no setter, so
 * it stays null unless something fills it by reflection.
 */
package com.jx.jzrecord.Login;

/**
 * The server's information, shared by the whole app.
 */
public class BeanServerInfo {
    private static final BeanServerInfo instance = new BeanServerInfo();

    private String version_information;

    private BeanServerInfo() {
    }

    public static BeanServerInfo getInstance() {
        return instance;
    }

    public String getVersion_information() {
        return version_information;
    }
}
