/*
 * Decides at creation whether to show a chooser. A valid menu extra skips the layout and goes
 * straight to publish, which starts the picture or video screen and finishes this one. Otherwise
 * the two buttons call publish, and back or any other click finishes.
 */
package com.priratix.csda_as.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.priratix.csda_as.R;
import com.priratix.csda_as.circle.util.GroupSelectDialog;
import com.priratix.csda_as.talentcircle.activity.SendPictureCircleActivity;
import com.priratix.csda_as.talentcircle.activity.SendVideoCircleActivity;

/**
 * Leads to the talent-circle publish screens: the picture post or the video post, chosen on this
 * screen or handed in as {@link #EXTRA_MENU} (a {@link GroupSelectDialog} menu). The extras it was
 * given (ENTRY_TYPE_FROM) travel on to the publish screen.
 */
public class GroupSelectActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_MENU = "menu";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is absent, -1 is read; anything not equal to one of the two menu
        // constants falls through to the chooser layout.
        int menu = getIntent().getIntExtra(EXTRA_MENU, -1);
        if (menu == GroupSelectDialog.MENU_PICTURE || menu == GroupSelectDialog.MENU_VIDEO) {
            publish(menu);
            // Return skips setContentView, and publish has already called finish, so no layout is
            // shown.
            return;
        }
        setContentView(R.layout.activity_group_select);
        findViewById(R.id.post_picture_tv).setOnClickListener(this);
        findViewById(R.id.post_video_tv).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_picture_tv:
                publish(GroupSelectDialog.MENU_PICTURE);
                break;
            case R.id.post_video_tv:
                publish(GroupSelectDialog.MENU_VIDEO);
                break;
            // The back view and any other clicked view close the screen without publishing.
            default:
                finish();
                break;
        }
    }

    private void publish(int menu) {
        // Any menu other than MENU_VIDEO opens the picture screen.
        Intent intent = new Intent(this, menu == GroupSelectDialog.MENU_VIDEO
                ? SendVideoCircleActivity.class : SendPictureCircleActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // The menu extra is dropped, so the publish screen receives only the other extras.
        intent.removeExtra(EXTRA_MENU);
        startActivity(intent);
        // Finishing removes this chooser from the back stack, so going back from the publish
        // screen skips it.
        finish();
    }
}
