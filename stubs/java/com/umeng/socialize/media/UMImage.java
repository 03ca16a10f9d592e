// Stand-in for the Umeng share SDK (not served by Maven Central): an image to share, by resource or URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resource;
    private final String url;

    public UMImage(Context context, int resource) {
        this.resource = resource;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resource = 0;
        this.url = url;
    }
}
