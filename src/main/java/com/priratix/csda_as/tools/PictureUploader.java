package com.priratix.csda_as.tools;

import android.content.Context;

import com.priratix.csda_as.Tools.PostToken;

/**
 * The newer modules' name for {@link PostToken}: asks the server for a picture upload token; the
 * reply (domain, bucket, key, token) reaches the response listener.
 */
public class PictureUploader extends PostToken {

    public PictureUploader(Context context, String url, String json, int type) {
        super(context, url, json, type);
    }

    public void setResponseListener(OnSucessLisener listener) {
        setOnSucessLisener(listener);
    }

    public void setErrorListener(OnFailLisener listener) {
        setOnFailLisener(listener);
    }
}
