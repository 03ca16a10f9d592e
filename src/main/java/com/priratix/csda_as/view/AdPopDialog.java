package com.priratix.csda_as.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.priratix.csda_as.R;

/**
 * Popup ad on the main screen: the ad image and a close button.
 */
public class AdPopDialog extends Dialog {

    private String adData;

    public AdPopDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_pop);
        ((ADImageView) findViewById(R.id.ad_pop_image)).setValue(adData);
        findViewById(R.id.ad_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The ad server's answer; set before show().
     */
    public void setValue(String adData) {
        this.adData = adData;
    }
}
