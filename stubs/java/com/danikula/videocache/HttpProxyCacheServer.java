// Stand-in for the AndroidVideoCache library (not served by Maven Central): no local caching proxy, so videos are played straight from their own URL.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
