package com.jx.jzrecord.Login.RequestService;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Sends a verification code to a phone or an email address.
 */
public interface sentCodeService {
    /**
     * The body comes back unparsed; callers read code, msg and result from it.
     */
    @GET("rx_PhoneCode")
    Call<ResponseBody> rx_PhoneCode(@QueryMap HashMap<String, String> UrlPara);

    @GET("rx_EmailCode")
    Call<ResponseBody> rx_EmailCode(@QueryMap HashMap<String, String> UrlPara);
}
