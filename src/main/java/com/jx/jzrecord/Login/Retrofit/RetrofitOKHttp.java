/*
 * Sends the login-related requests (sending and confirming phone or email codes, fetching the user
 * profile, deleting the account) and hands the outcome to listener interfaces. Code and profile
 * requests submit a JobExecutor task that enqueues a Retrofit call; Retrofit's callback then posts
 * to a main-looper handler, so those listeners run on the main thread. Responses are JSON with
 * "code" and "msg": HandleResult and HandleConfirmResult map them to success or error, and the
 * profile path copies the "result" object into the BeanUserInfo singleton. Account deletion
 * instead uses an observable that runs on the io scheduler and is observed on the Android main
 * thread.
 */
package com.jx.jzrecord.Login.Retrofit;

import android.os.Handler;
import android.os.Looper;

import com.jx.jzrecord.JobExecutor;
import com.jx.jzrecord.Login.BeanUserInfo;
import com.jx.jzrecord.Login.ILogin;
import com.jx.jzrecord.Login.RequestService.confirmCodeService;
import com.jx.jzrecord.Login.RequestService.deleteUserService;
import com.jx.jzrecord.Login.RequestService.getUserDataService;
import com.jx.jzrecord.Login.RequestService.sentCodeService;
import com.jx.jzrecord.Login.ResponseBean.ResponseDeleteUser;
import com.jx.jzrecord.utils.UtilLog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrofitOKHttp {

    /**
     * Bound to the main looper when the class loads, so every posted runnable runs on the UI
     * thread, whatever thread Retrofit calls back on.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void SentPhoneCodeHttp(final sentCodeService service, final HashMap<String, String> UrlPara, final ILogin.SentCodeCallBack mCallBack) {
        // The task only enqueues the call and returns null at once; the request runs in Retrofit's
        // own asynchronous pipeline, and the result arrives later through the callback.
        JobExecutor.getInstance().execute(new JobExecutor.Task<Object>() {
            @Override
            public Object run() {
                service.rx_PhoneCode(UrlPara).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        // The null check sits inside the posted runnable, so with a null listener
                        // the response is dropped without being read.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCallBack != null) {
                                    HandleResult(response, mCallBack);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, final Throwable t) {
                        // Transport failures such as a lost connection or a timeout are reported
                        // with the throwable's message, which may be null.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCallBack != null) {
                                    mCallBack.error(t.getMessage());
                                }
                            }
                        });
                    }
                });
                return null;
            }
        });
    }

    /**
     * Same flow as SentPhoneCodeHttp; only the service endpoint differs.
     */
    public static void SentEmailCodeHttp(final sentCodeService service, final HashMap<String, String> UrlPara, final ILogin.SentCodeCallBack mCallBack) {
        JobExecutor.getInstance().execute(new JobExecutor.Task<Object>() {
            @Override
            public Object run() {
                service.rx_EmailCode(UrlPara).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCallBack != null) {
                                    HandleResult(response, mCallBack);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, final Throwable t) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCallBack != null) {
                                    mCallBack.error(t.getMessage());
                                }
                            }
                        });
                    }
                });
                return null;
            }
        });
    }

    /**
     * A body "code" of 200 means success; any other code reports the body's "msg". An HTTP error
     * status is answered from its error body. If reading or parsing fails, error gets the failure's
     * message.
     */
    private static void HandleResult(Response<ResponseBody> response, ILogin.SentCodeCallBack mCallBack) {
        try {
            // Non-2xx responses are read from errorBody, so the server's JSON "msg" still reaches
            // the listener; string() consumes the body, so it can be read only once.
            String result = (response.isSuccessful() ? response.body() : response.errorBody()).string();
            JSONObject jsonObject = new JSONObject(result);
            // A missing or non-integer "code" throws JSONException and ends in error with that
            // message.
            if (jsonObject.getInt("code") == 200) {
                mCallBack.success();
            } else {
                mCallBack.error(jsonObject.getString("msg"));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            mCallBack.error(e.getMessage());
        }
    }

    /**
     * Same threading as the send methods, but the result goes through HandleConfirmResult, which
     * hands the confirmed user id to success.
     */
    public static void ConfirmEmailCodeHttp(final confirmCodeService service, final HashMap<String, String> UrlPara, final ILogin.ConfirmCallBack mCallBack) {
        JobExecutor.getInstance().execute(new JobExecutor.Task<Object>() {
            @Override
            public Object run() {
                service.rx_EmailConfirm(UrlPara).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCallBack != null) {
                                    HandleConfirmResult(response, mCallBack);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, final Throwable t) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCallBack != null) {
                                    mCallBack.error(t.getMessage());
                                }
                            }
                        });
                    }
                });
                return null;
            }
        });
    }

    /**
     * Phone variant of ConfirmEmailCodeHttp; only the endpoint differs.
     */
    public static void ConfirmPhoneCodeHttp(final confirmCodeService service, final HashMap<String, String> UrlPara, final ILogin.ConfirmCallBack mCallBack) {
        JobExecutor.getInstance().execute(new JobExecutor.Task<Object>() {
            @Override
            public Object run() {
                service.rx_PhoneConfirm(UrlPara).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCallBack != null) {
                                    HandleConfirmResult(response, mCallBack);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, final Throwable t) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCallBack != null) {
                                    mCallBack.error(t.getMessage());
                                }
                            }
                        });
                    }
                });
                return null;
            }
        });
    }

    /**
     * On code 200, "result" holds a JSON string that is parsed a second time to read "u_id", which
     * is passed to success. A read or parse failure is passed to error.
     */
    private static void HandleConfirmResult(Response<ResponseBody> response, ILogin.ConfirmCallBack mCallBack) {
        try {
            String result = (response.isSuccessful() ? response.body() : response.errorBody()).string();
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("code") == 200) {
                JSONObject jsonObjectResult = new JSONObject(jsonObject.getString("result"));
                // If "u_id" is missing, getString throws, so error is called instead of success.
                String u_id = jsonObjectResult.getString("u_id");
                mCallBack.success(u_id);
            } else {
                mCallBack.error(jsonObject.getString("msg"));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            mCallBack.error(e.getMessage());
        }
    }

    /**
     * Fetches the profile; on code 200 the "result" JSON is stored in the user singleton before
     * success is called, so the listener can read the new values at once.
     */
    public static void GetUserDataHttp(final getUserDataService service, HashMap<String, String> UrlPara, final ILogin.GetUserDataCallBack callBack) {
        JobExecutor.getInstance().execute(new JobExecutor.Task<Object>() {
            @Override
            public Object run() {
                service.Rx_getUserInfo1(UrlPara).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the send and confirm paths, the reading and parsing are
                                // done inline here, still on the main thread after the post.
                                try {
                                    String result = (response.isSuccessful() ? response.body() : response.errorBody()).string();
                                    JSONObject jsonObject = new JSONObject(result);
                                    int code = jsonObject.getInt("code");
                                    // The null check comes after the body is read, so the response
                                    // is always consumed even when no listener is given.
                                    if (callBack != null) {
                                        if (code == 200) {
                                            String userData = jsonObject.getString("result");
                                            // saveData catches its own JSON errors, so success is
                                            // still reported when only some fields were stored.
                                            saveData(userData);
                                            callBack.success();
                                        } else {
                                            callBack.error(jsonObject.getString("msg"));
                                        }
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                    if (callBack != null) {
                                        callBack.error(e.getMessage());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, final Throwable t) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.error(t.getMessage());
                                }
                            }
                        });
                    }
                });
                return null;
            }
        });
    }

    /**
     * Copies the fields one by one into the singleton; a missing key throws there and skips every
     * later setter, and since u_id is set last it changes only when all the other fields parsed.
     * Skipped fields keep their earlier values.
     */
    private static void saveData(String userData) {
        try {
            JSONObject jsonObject = new JSONObject(userData);
            BeanUserInfo userInfo = BeanUserInfo.getInstance();
            userInfo.setPermissions(jsonObject.getString("permissions"));
            userInfo.setPermissions_describe(jsonObject.getString("permissions_describe"));
            userInfo.setP_type(jsonObject.getString("p_type"));
            userInfo.setDays_left(jsonObject.getString("days_left"));
            userInfo.setLogin_method(jsonObject.getString("login_method"));
            userInfo.setStart_date(jsonObject.getString("start_date"));
            userInfo.setPackage_validity(jsonObject.getString("package_validity"));
            userInfo.setU_name(jsonObject.getString("u_name"));
            userInfo.setHead_portrait(jsonObject.getString("head_portrait"));
            userInfo.setApp_u_id(jsonObject.getString("app_u_id"));
            userInfo.setU_id(jsonObject.getString("u_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * No JobExecutor here: subscribeOn(Schedulers.io()) runs the request on a background thread
     * and observeOn(mainThread()) delivers results on the UI thread. The returned subscription is
     * not kept.
     */
    public static void GetDeleteUserHttp(final deleteUserService service, HashMap<String, String> UrlPara, final DeleteUserDataListen callBack) {
        service.rx_deleteUser(UrlPara)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseDeleteUser>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    callBack.error(e.getMessage());
                }
                UtilLog.debug("DeleteUser", e.getMessage());
            }

            @Override
            public void onNext(ResponseDeleteUser response) {
                callBack.success(response.getMsg());
            }
        });
    }

    /**
     * Listener for account deletion: success gets the server's msg, error gets the failure's
     * message.
     */
    public interface DeleteUserDataListen {
        void success(String result);

        void error(String msg);
    }

}
