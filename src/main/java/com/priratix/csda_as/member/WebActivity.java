package com.priratix.csda_as.member;

import android.os.Bundle;

import basicinfo.utils.Constants;

/**
 * The web page screen of the older modules, which pass the page as the extra "url"; the app's
 * web screen reads it under Constants.STRING.
 */
public class WebActivity extends com.priratix.csda_as.activity.WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(Constants.STRING, getIntent().getStringExtra("url"));
        super.onCreate(savedInstanceState);
    }
}
