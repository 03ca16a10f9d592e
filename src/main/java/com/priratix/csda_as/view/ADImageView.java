package com.priratix.csda_as.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.priratix.csda_as.utils.IntentUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import testModel.AdInfo;

/**
 * Shows one ad from the ad server's answer (AdInfo): its image; a tap opens its target. The
 * impression and click tracking URLs are called when it shows and when it is tapped.
 */
public class ADImageView extends AppCompatImageView implements View.OnClickListener {

    private static final OkHttpClient client = new OkHttpClient();

    private AdInfo.AdsBean.MaterialMetaBean meta;

    public ADImageView(Context context) {
        super(context);
    }

    public ADImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the ad server's answer as text; one that holds no ad shows nothing.
     */
    public void setValue(String adData) {
        meta = null;
        try {
            AdInfo info = new Gson().fromJson(adData, AdInfo.class);
            if (info != null && info.getAds() != null) meta = info.getAds().getMaterial_meta();
        } catch (Exception e) {
            // Not an ad server answer (a plain text), so no ad.
        }
        if (meta == null) {
            setImageDrawable(null);
            setOnClickListener(null);
            return;
        }
        Glide.with(getContext()).load(meta.getSource()).into(this);
        setOnClickListener(this);
        track(meta.getImpression_urls());
    }

    @Override
    public void onClick(View v) {
        if (meta == null) return;
        track(meta.getClick_urls());
        Intent intent = IntentUtils.getIntent(getContext(), meta.getTarget_url());
        if (intent != null && intent.getComponent() != null) getContext().startActivity(intent);
    }

    private static void track(List<String> urls) {
        if (urls == null) return;
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) continue;
            try {
                client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
