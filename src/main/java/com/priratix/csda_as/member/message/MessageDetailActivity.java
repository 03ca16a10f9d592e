package com.priratix.csda_as.member.message;

import android.content.Intent;
import android.os.Bundle;

import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.member.WebActivity;

/**
 * A message or notice page (extras weburl, readurl, title, id): shows weburl+id, marks it read
 * at readurl+id, then tells the lists ("com.priratix.homepage.readmessage", extra "id").
 */
public class MessageDetailActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Bundle extras = getIntent().getExtras();
        getIntent().putExtra("url", extras.getString("weburl") + extras.getString("id"));
        super.onCreate(savedInstanceState);
        Post read = new Post(this, extras.getString("readurl") + extras.getString("id"), "", 3);
        read.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String reMessage) {
                sendBroadcast(new Intent("com.priratix.homepage.readmessage").putExtra("id", extras.getString("id")));
            }
        });
    }
}
