/*
 * Points OkHttpUtils' shared client at a MockWebServer before each test, and shuts the server down
 * after each test. Queued bodies then check which callback the request classes pick, what body
 * LoginRequest posts, and how a stored token is sent. The success and failure slots are never
 * cleared between tests, since each test has a fresh instance, and within a test only where the
 * code resets them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norrorix.childrenthinking.Await;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The request classes' rule: onSuccess gets the body only when success is true and code is 200. */
@RunWith(RobolectricTestRunner.class)
public class RequestRuleTest {

    private final MockWebServer server = new MockWebServer();
    private final AtomicReference<String> success = new AtomicReference<>();
    private final AtomicReference<String> failure = new AtomicReference<>();
    /**
     * Results are written from the request thread and read by the test thread, so AtomicReference
     * gives the test a visible value.
     */
    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(String result) {
            success.set(result);
        }

        @Override
        public void onFailure(String msg) {
            failure.set(msg);
        }
    };

    @Before
    public void pointClientAtServer() throws Exception {
        server.start();
        // The interceptor keeps each request's path and query but swaps scheme, host and port for
        // the mock server's. This lets any request class's own host reach the mock.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http")
                    .host(server.getHostName()).port(server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void login() {
        new LoginRequest("13800000001", "secret", false, callback);
        // Returns once either slot is set. A result left over from an earlier call would end the
        // wait at once, which is why failure is reset before the second login.
        Await.until(() -> success.get() != null || failure.get() != null);
    }

    @Test
    public void successWithCode200GivesTheBody() throws Exception {
        String body = "{\"success\":true,\"code\":200,\"msg\":\"ok\",\"data\":{}}";
        server.enqueue(new MockResponse().setBody(body));
        login();
        assertEquals(body, success.get());
        // LoginRequest posts form fields with the password as Md5Utils.md5Text, never the plain
        // text.
        assertEquals("phone=13800000001&password=" + Md5Utils.md5Text("secret"),
                server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void otherCodeOrNoSuccessGivesMsg() {
        // Code 500 with success true still goes to onFailure with msg, and the next case checks
        // success false with code 200.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":500,\"msg\":\"server busy\"}"));
        login();
        assertNull(success.get());
        assertEquals("server busy", failure.get());

        failure.set(null);
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":200,\"msg\":\"wrong password\"}"));
        login();
        assertNull(success.get());
        assertEquals("wrong password", failure.get());
    }

    @Test
    public void tokenGoesAsAuthorizationHeader() throws Exception {
        // The token is stored through SpUtils with the application context, and UserProfileRequest
        // reads it from there.
        SpUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "token", "tok-1");
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"msg\":\"\"}"));
        new UserProfileRequest(org.robolectric.RuntimeEnvironment.getApplication(), callback);
        Await.until(() -> success.get() != null || failure.get() != null);
        // The stored token is sent as the authorization header value exactly as stored, with no
        // prefix added.
        assertEquals("tok-1", server.takeRequest().getHeader("authorization"));
    }
}
