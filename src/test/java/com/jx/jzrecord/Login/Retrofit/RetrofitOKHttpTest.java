/*
 * Runs each RetrofitOKHttp request helper against a local MockWebServer and checks the path it
 * requests, how it reads the reply and which callback it fires. Each test queues a reply before
 * making its call. Answer records the outcome and checks that it arrived on the main looper, and
 * await drives that looper until the outcome shows up. The cases cover success bodies, non-200
 * codes inside the body, HTTP 500 statuses and a server that is not running.
 */
package com.jx.jzrecord.Login.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jx.jzrecord.Login.BeanUserInfo;
import com.jx.jzrecord.Login.ILogin;
import com.jx.jzrecord.Login.RequestService.confirmCodeService;
import com.jx.jzrecord.Login.RequestService.deleteUserService;
import com.jx.jzrecord.Login.RequestService.getUserDataService;
import com.jx.jzrecord.Login.RequestService.sentCodeService;

import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class RetrofitOKHttpTest {

    /**
     * Serves queued replies in order; JUnit makes a new test instance for each test, so each test
     * gets its own server, started in setUp and stopped in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private Retrofit retrofit;
    /**
     * Sent with every request, so each recorded path ends with the same single query parameter.
     */
    private final HashMap<String, String> para = new HashMap<>();

    /** Records the one answer that a call gives, and whether it came on the main thread. */
    private static class Answer implements ILogin.SentCodeCallBack, ILogin.ConfirmCallBack,
            ILogin.GetUserDataCallBack, RetrofitOKHttp.DeleteUserDataListen {
        /**
         * Stays null until the first callback; a later callback would overwrite it.
         */
        volatile String value;

        private void set(String value) {
            // Checks that each callback is delivered on the main looper's thread.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            this.value = value;
        }

        @Override public void success() { set("success"); }
        /**
         * Serves both ConfirmCallBack and DeleteUserDataListen, so the text after "success " is
         * the user id in one case and the server's message in the other.
         */
        @Override public void success(String result) { set("success " + result); }
        @Override public void error(String msg) { set("error " + msg); }

        String await() throws InterruptedException {
            // Polls at most 500 times with 10 ms sleeps, about five seconds, running queued
            // main-looper tasks each round so that a result posted there is delivered; after the
            // time runs out it returns null and the caller's assertEquals fails.
            for (int i = 0; i < 500 && value == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return value;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The server must be started before server.url is read below, because that URL holds the
        // port it is bound to.
        server.start();
        // GsonConverterFactory reads typed replies such as the delete reply, and
        // RxJavaCallAdapterFactory lets deleteUserService return an Observable in place of a Call.
        retrofit = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        para.put("phone", "13800000000");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void reply(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    private void assertRequested(String path) throws InterruptedException {
        // takeRequest hands back requests in arrival order, so this checks the request made by the
        // test's own call; para holds one pair, so the query text is fixed.
        assertEquals(path + "?phone=13800000000", server.takeRequest().getPath());
    }

    @Test
    public void sendPhoneCode() throws Exception {
        reply("{\"code\":200}");
        Answer answer = new Answer();
        RetrofitOKHttp.SentPhoneCodeHttp(retrofit.create(sentCodeService.class), para, answer);
        assertEquals("success", answer.await());
        assertRequested("/rx_PhoneCode");
    }

    @Test
    public void sendEmailCode() throws Exception {
        reply("{\"code\":200}");
        Answer answer = new Answer();
        RetrofitOKHttp.SentEmailCodeHttp(retrofit.create(sentCodeService.class), para, answer);
        assertEquals("success", answer.await());
        assertRequested("/rx_EmailCode");
    }

    @Test
    public void confirmPhoneCode() throws Exception {
        // The result field is itself a JSON string, so the helper must parse the reply twice to
        // reach u_id.
        reply("{\"code\":200,\"result\":\"{\\\"u_id\\\":\\\"1001\\\"}\"}");
        Answer answer = new Answer();
        RetrofitOKHttp.ConfirmPhoneCodeHttp(retrofit.create(confirmCodeService.class), para, answer);
        assertEquals("success 1001", answer.await());
        assertRequested("/rx_PhoneConfirm");
    }

    @Test
    public void confirmEmailCode() throws Exception {
        reply("{\"code\":200,\"result\":\"{\\\"u_id\\\":\\\"1002\\\"}\"}");
        Answer answer = new Answer();
        RetrofitOKHttp.ConfirmEmailCodeHttp(retrofit.create(confirmCodeService.class), para, answer);
        assertEquals("success 1002", answer.await());
        assertRequested("/rx_EmailConfirm");
    }

    @Test
    public void getUserData() throws Exception {
        reply("{\"code\":200,\"result\":\"{\\\"permissions\\\":\\\"1\\\",\\\"permissions_describe\\\":\\\"普通会员\\\","
                + "\\\"p_type\\\":\\\"1\\\",\\\"days_left\\\":\\\"30\\\",\\\"login_method\\\":\\\"phone\\\","
                + "\\\"start_date\\\":\\\"2026-12-01\\\",\\\"package_validity\\\":\\\"2027-01-01\\\",\\\"u_name\\\":\\\"amy\\\","
                + "\\\"head_portrait\\\":\\\"h.png\\\",\\\"app_u_id\\\":\\\"7\\\",\\\"u_id\\\":\\\"1003\\\"}\"}");
        Answer answer = new Answer();
        RetrofitOKHttp.GetUserDataHttp(retrofit.create(getUserDataService.class), para, answer);
        assertEquals("success", answer.await());
        assertRequested("/Rx_getUserInfo1");
        // Besides the callback, the parsed fields must land in the shared BeanUserInfo, u_id
        // included.
        BeanUserInfo user = BeanUserInfo.getInstance();
        assertEquals("1", user.getPermissions());
        assertEquals("2027-01-01", user.getPackage_validity());
        assertEquals("1003", user.getU_id());
    }

    @Test
    public void deleteUser() throws Exception {
        // ResponseDeleteUser has only msg, so Gson skips the code field of this reply.
        reply("{\"code\":200,\"msg\":\"已注销\"}");
        Answer answer = new Answer();
        RetrofitOKHttp.GetDeleteUserHttp(retrofit.create(deleteUserService.class), para, answer);
        assertEquals("success 已注销", answer.await());
        assertRequested("/rx_deleteUser");
    }

    @Test
    public void otherCodesGiveTheServersMessage() throws Exception {
        // A known u_id is set first, so the last check can show that a non-200 code leaves the
        // user unchanged even when the reply carries a result.
        BeanUserInfo.getInstance().setU_id("before");
        Answer[] answers = {new Answer(), new Answer(), new Answer()};
        reply("{\"code\":400,\"msg\":\"发送太频繁\"}");
        RetrofitOKHttp.SentPhoneCodeHttp(retrofit.create(sentCodeService.class), para, answers[0]);
        assertEquals("error 发送太频繁", answers[0].await());
        reply("{\"code\":401,\"msg\":\"验证码错误\"}");
        RetrofitOKHttp.ConfirmEmailCodeHttp(retrofit.create(confirmCodeService.class), para, answers[1]);
        assertEquals("error 验证码错误", answers[1].await());
        reply("{\"code\":402,\"msg\":\"未登录\",\"result\":\"{\\\"u_id\\\":\\\"1004\\\"}\"}");
        RetrofitOKHttp.GetUserDataHttp(retrofit.create(getUserDataService.class), para, answers[2]);
        assertEquals("error 未登录", answers[2].await());
        assertEquals("before", BeanUserInfo.getInstance().getU_id());
    }

    @Test
    public void anHttpErrorStatusGivesTheServersMessage() throws Exception {
        Answer[] answers = {new Answer(), new Answer(), new Answer()};
        for (int i = 0; i < 3; i++) {
            // Three replies are queued up front, one for each call below, each with status 500 and
            // a JSON body; the helpers must still report the body's msg.
            server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":500,\"msg\":\"服务器繁忙\"}"));
        }
        RetrofitOKHttp.SentPhoneCodeHttp(retrofit.create(sentCodeService.class), para, answers[0]);
        assertEquals("error 服务器繁忙", answers[0].await());
        RetrofitOKHttp.ConfirmPhoneCodeHttp(retrofit.create(confirmCodeService.class), para, answers[1]);
        assertEquals("error 服务器繁忙", answers[1].await());
        RetrofitOKHttp.GetUserDataHttp(retrofit.create(getUserDataService.class), para, answers[2]);
        assertEquals("error 服务器繁忙", answers[2].await());
    }

    @Test
    public void noServerGivesTheFailuresMessage() throws Exception {
        // The server is stopped before any call, so each connection fails and the error text comes
        // from the network failure, not from a reply.
        server.shutdown();
        Answer code = new Answer();
        Answer delete = new Answer();
        RetrofitOKHttp.SentPhoneCodeHttp(retrofit.create(sentCodeService.class), para, code);
        RetrofitOKHttp.GetDeleteUserHttp(retrofit.create(deleteUserService.class), para, delete);
        // Both requests were started before either result is awaited, so they may run side by
        // side.
        assertTrue(code.await().startsWith("error Failed to connect"));
        assertTrue(delete.await().startsWith("error Failed to connect"));
    }
}
