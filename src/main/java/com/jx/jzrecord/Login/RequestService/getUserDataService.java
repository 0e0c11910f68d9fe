/*
 * A Retrofit interface whose one GET sends the map as query parameters and returns the raw
 * response body, unparsed.
 */
package com.jx.jzrecord.Login.RequestService;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Fetches the signed-in user's data.
 */
public interface getUserDataService {
    @GET("Rx_getUserInfo1")
    Call<ResponseBody> Rx_getUserInfo1(@QueryMap HashMap<String, String> UrlPara);
}
