/*
 * A Retrofit interface whose one GET sends the map as query parameters and returns an RxJava
 * Observable of the reply that Gson reads.
 */
package com.jx.jzrecord.Login.RequestService;

import com.jx.jzrecord.Login.ResponseBean.ResponseDeleteUser;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Deletes the signed-in user's account.
 */
public interface deleteUserService {
    @GET("rx_deleteUser")
    Observable<ResponseDeleteUser> rx_deleteUser(@QueryMap HashMap<String, String> UrlPara);
}
