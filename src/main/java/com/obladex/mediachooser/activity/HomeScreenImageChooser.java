/*
 * Hosts the ImageFragment declared in its layout and closes on a tap of either the back view or
 * the title. When the title is tapped with a non-empty selection, it first broadcasts the selected
 * image paths.
 */
package com.obladex.mediachooser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.obladex.mediachooser.R;
import com.obladex.mediachooser.fragment.ImageFragment;

/**
 * Image picker: the chosen paths go out in a "lNc_imageSelectedAction" broadcast under "list".
 */
public class HomeScreenImageChooser extends AppCompatActivity implements View.OnClickListener {
    private ImageFragment mImageFragment;

    public static void startImageChooser(Context packageContext, boolean isImageBucket) {
        Intent imageChooser = new Intent(packageContext, HomeScreenImageChooser.class);
        // The flag is stored under "isBucket"; onCreate here does not read it.
        imageChooser.putExtra("isBucket", isImageBucket);
        packageContext.startActivity(imageChooser);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen_image_chooser);
        mImageFragment = (ImageFragment) getSupportFragmentManager().findFragmentById(R.id.image_fragment);
        findViewById(R.id.image_choose_back).setOnClickListener(this);
        findViewById(R.id.image_choose_textView_title).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A back tap, or a title tap with nothing selected, just finishes without a broadcast.
        if (view.getId() == R.id.image_choose_textView_title && !mImageFragment.getSelectedImageList().isEmpty()) {
            Intent imagesIntent = new Intent("lNc_imageSelectedAction");
            // The list is the fragment's selection, in the order the images were tapped.
            imagesIntent.putStringArrayListExtra("list", mImageFragment.getSelectedImageList());
            sendBroadcast(imagesIntent);
        }
        finish();
    }
}
