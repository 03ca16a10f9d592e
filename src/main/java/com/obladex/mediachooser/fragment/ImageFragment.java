/*
 * Points the media grid at external-storage images and does nothing when the selection changes.
 */
package com.obladex.mediachooser.fragment;

import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The device's images to choose from.
 */
public class ImageFragment extends MediaFragment {

    @Override
    protected Uri mediaUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Left empty because the selection is read on demand through getSelectedImageList.
     */
    @Override
    protected void onSelectionChanged(int total) {
    }

    public ArrayList<String> getSelectedImageList() {
        return getSelected();
    }
}
