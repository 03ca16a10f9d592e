/*
 * Points the media grid at external-storage videos and passes each new selection count to the
 * hosting activity.
 */
package com.obladex.mediachooser.fragment;

import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The device's videos to choose from; tells the hosting activity the count chosen.
 */
public class VideoFragment extends MediaFragment {

    public interface OnVideoSelectedListener {
        void onVideoSelected(int total);
    }

    @Override
    protected Uri mediaUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected void onSelectionChanged(int total) {
        // An activity that doesn't implement OnVideoSelectedListener, or a null activity while the
        // fragment is detached, gets no call.
        if (getActivity() instanceof OnVideoSelectedListener) {
            ((OnVideoSelectedListener) getActivity()).onVideoSelected(total);
        }
    }

    public ArrayList<String> getSelectedVideoList() {
        return getSelected();
    }
}
