/*
 * Groups three callback pairs for login requests, each with success or an error message; only
 * ConfirmCallBack's success carries a value, the user id.
 */
package com.jx.jzrecord.Login;

/**
 * Callbacks of the login requests.
 */
public interface ILogin {

    interface SentCodeCallBack {
        void success();

        void error(String msg);
    }

    interface ConfirmCallBack {
        void success(String u_id);

        void error(String msg);
    }

    interface GetUserDataCallBack {
        void success();

        void error(String msg);
    }
}
