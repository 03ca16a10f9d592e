/*
 * Sits in the OkHttp chain and writes one debug log line per call, after the rest of the chain has
 * answered.
 */
package basicinfo.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method, url, status and time taken.
 */
public class ResponseInterceptor implements Interceptor {
    private static final String TAG = "ResponseInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The time covers everything after this interceptor in the chain, including the network
        // round trip.
        long start = System.currentTimeMillis();
        // If proceed throws, nothing is logged and the IOException goes to the caller.
        Response response = chain.proceed(request);
        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
