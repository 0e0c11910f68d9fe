package com.jx.jzrecord.Login.ResponseBean;

/**
 * The server's reply to an account deletion, read by Gson.
 */
public class ResponseDeleteUser {
    /**
     * Gson fills this by field name; a missing key leaves it null.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }
}
