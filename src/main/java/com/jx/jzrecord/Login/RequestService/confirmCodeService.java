package com.jx.jzrecord.Login.RequestService;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Confirms a verification code sent to a phone or an email address.
 */
public interface confirmCodeService {
    /**
     * Relative path on the Retrofit base URL; each map pair becomes a query parameter.
     */
    @GET("rx_PhoneConfirm")
    Call<ResponseBody> rx_PhoneConfirm(@QueryMap HashMap<String, String> UrlPara);

    @GET("rx_EmailConfirm")
    Call<ResponseBody> rx_EmailConfirm(@QueryMap HashMap<String, String> UrlPara);
}
