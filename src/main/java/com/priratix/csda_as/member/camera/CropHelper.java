/*
 * Launches the system camera or the image picker from the activity it is given, and reads a bitmap
 * back from a result intent. Results come back to that activity's onActivityResult, so it must
 * match on HEAD_FROM_CAMERA for the camera and on REQUEST_CODE (273) for an album pick. The temp
 * path is worked out once, in the constructor.
 */
package com.priratix.csda_as.member.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.priratix.csda_as.Tools.tool.FileCache;

public class CropHelper {
    public static final int HEAD_FROM_ALBUM = 2106;
    public static final int HEAD_FROM_CAMERA = 2107;
    private final String IMAGE_FILE_NAME = "/faceImage.jpg";
    private String mTempPhotoPath;
    private Activity mActivity = null;
    private final int REQUEST_CODE = 273;

    public CropHelper(Activity act) {
        this.mActivity = act;
        // The path is the SD card directory plus "/faceImage.jpg"; it is only handed out through
        // getTempPath and is not passed to either intent.
        mTempPhotoPath = FileCache.getSdCardDirectory() + IMAGE_FILE_NAME;
    }

    /**
     * Returns null when the intent is null, has no extras, or carries no "data" parcelable. A
     * camera intent started without an output location returns its small thumbnail in that extra.
     */
    public Bitmap getBitmap(Intent data) {
        Bitmap bmp = null;
        if (data == null)
            return null;
        Bundle extras = data.getExtras();
        if (extras != null) {
            bmp = extras.getParcelable("data");
        }
        return bmp;
    }

    /**
     * Opens the system camera to take a photo.
     */
    public void startCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        mActivity.startActivityForResult(intent, HEAD_FROM_CAMERA);
    }

    /**
     * Opens the gallery to pick an image.
     */
    public void startAlbum() {
        Intent getAllPic = new Intent();
        getAllPic.setAction(Intent.ACTION_PICK);
        getAllPic.setType("image/*");
        // The result arrives with code 273, not HEAD_FROM_ALBUM, so result handling must check for
        // REQUEST_CODE.
        mActivity.startActivityForResult(getAllPic, REQUEST_CODE);
    }

    public String getTempPath() {
        return mTempPhotoPath;
    }
}
