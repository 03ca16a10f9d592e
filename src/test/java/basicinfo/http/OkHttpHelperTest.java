/*
 * A local HttpServer answers every path under /jiewu/api/. It decrypts the _secdata form field
 * with XXTEA, keeps it for the assertions and replies with zlib-deflated JSON: success for paths
 * ending in /ok, error 9000 for the rest. request() sends one call through a fresh OkHttpHelper
 * and polls the main looper until a result callback appears or the loop ends. The tests then check
 * the callback order, the LoginOutEvent and the user id carried in _secdata.
 */
package basicinfo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.DeflaterOutputStream;
import java.io.ByteArrayOutputStream;

import basicinfo.BaseApplication;
import basicinfo.model.LoginOutEvent;
import basicinfo.model.ResultModel;
import basicinfo.utils.Constants;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.utils.XXTEA;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's transport against a local server: zlib-deflated envelopes, result 1 or not,
 * error 9000, and the encrypted _secdata that names the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OkHttpHelperTest {
    private HttpServer server;
    /**
     * Records the callbacks in the order they run, so one string shows both which callbacks ran
     * and their sequence.
     */
    private final StringBuilder calls = new StringBuilder();
    /**
     * Volatile because the server thread writes it and the test thread reads it.
     */
    private volatile String secdata;
    /**
     * Set by the EventBus subscriber, possibly on a different thread from the test.
     */
    private volatile boolean loggedOut;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/jiewu/api/", exchange -> {
            String form = okio.Okio.buffer(okio.Okio.source(exchange.getRequestBody())).readUtf8();
            for (String pair : form.split("&")) {
                if (pair.startsWith("_secdata=")) {
                    // substring(9) skips the nine characters of "_secdata=". The value is
                    // URL-decoded, then decrypted to JSON text.
                    secdata = XXTEA.decrypt(URLDecoder.decode(pair.substring(9), "UTF-8"));
                }
            }
            String body = exchange.getRequestURI().getPath().endsWith("/ok")
                    ? "{\"result\":1,\"data\":{\"n\":7}}"
                    : "{\"result\":0,\"error_no\":9000,\"error_msg\":\"login again\"}";
            // DeflaterOutputStream writes the zlib format, header included, which is what the
            // helper has to inflate.
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Runs after the try block has closed the deflater, so the stream is finished and
            // zipped.size() is the full compressed length.
            exchange.sendResponseHeaders(200, zipped.size());
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(zipped.toByteArray());
            }
        });
        server.start();
        // Registered so that onLoginOut receives the LoginOutEvent the helper posts on error 9000.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    @Subscribe
    public void onLoginOut(LoginOutEvent event) {
        loggedOut = true;
    }

    private void request(String path) throws InterruptedException {
        OkHttpHelper helper = new OkHttpHelper();
        // Points the helper at this server's random port, so the request path is appended to the
        // local base address.
        helper.init("", "http://127.0.0.1:" + server.getAddress().getPort(), "");
        helper.executeAsyncTask(path, Collections.singletonMap("id", "3"), new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                calls.append("success ").append(resultModel.getData().getAsJsonObject().get("n").getAsInt());
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                calls.append("failure ").append(resultModel.getError_msg());
            }

            @Override
            public void logout() {
                calls.append("logout;");
            }
        });
        // Bounded at 2000 rounds of 10 ms, idling the main looper each time so callbacks posted
        // there can run.
        for (int i = 0; i < 2000 && !calls.toString().contains("s "); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successCarriesDataAndTheUserInSecdata() throws Exception {
        // The stored user JSON with uid 42 is what the helper is expected to encrypt into
        // _secdata.
        SharedPreferencesUtils.getUtils().saveStringValue(Constants.USER, "{\"uid\":42,\"nick\":\"a\"}");
        request("/jiewu/api/ok");
        assertEquals("success 7", calls.toString());
        assertEquals(42, JsonParser.parseString(secdata).getAsJsonObject().get("uid").getAsInt());
    }

    @Test
    public void error9000FailsAndLogsOut() throws Exception {
        request("/jiewu/api/fail");
        // For error 9000, logout() runs before onFailure, and the failure carries the server's
        // error_msg.
        assertEquals("logout;failure login again", calls.toString());
        assertTrue(loggedOut);
        // No user is stored in this test, yet _secdata is still sent with uid 0.
        assertEquals(0, JsonParser.parseString(secdata).getAsJsonObject().get("uid").getAsInt());
    }
}
