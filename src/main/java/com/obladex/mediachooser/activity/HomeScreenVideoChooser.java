/*
 * Hosts a video-picking screen around a VideoFragment declared in the layout, with a toolbar made
 * of a back icon and a title view that acts as "done". Callers open it through startVideoChooser,
 * which passes a boolean under the "isBucket" extra. Tapping done reads the fragment's selected
 * paths and sends them by local broadcast before closing, while back closes without sending.
 * Results from a child activity with request code 1000 are appended to mSelectedVideo.
 */
package com.obladex.mediachooser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.mediachooser.R;
import com.obladex.mediachooser.fragment.VideoFragment;

import java.util.ArrayList;

public class HomeScreenVideoChooser extends AppCompatActivity implements VideoFragment.OnVideoSelectedListener{

    private ImageView mBack;
    private TextView mDone;
    private Context mContext;
    public final String VIDEO = "Video";

    /**
     * Works from any Context because it builds an explicit intent to this class and starts it
     * directly.
     */
    public static void startVideoChooser(Context packageContext, boolean isVideoBucket) {
        Intent vidChooser = new Intent(packageContext, HomeScreenVideoChooser.class);
        vidChooser.putExtra("isBucket", isVideoBucket);
        packageContext.startActivity(vidChooser);
    }

    private Fragment mVideoFragment;
    private FragmentManager mFragmentManager;
    private ArrayList<String> mSelectedVideo = new ArrayList<>();

    /**
     * mContext is set here rather than in onCreate, so it already refers to this activity before
     * any lifecycle callback runs.
     */
    public HomeScreenVideoChooser() {
        mContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen_video_chooser);
        // Clearing the window background leaves only the layout's views to paint the screen.
        getWindow().setBackgroundDrawable(null);
        setUpToolBar();
        mFragmentManager = getSupportFragmentManager();
        // The fragment is not created here; it is looked up by id from the inflated layout, so the
        // layout must declare a VideoFragment with that id or the cast fails.
        mVideoFragment = (VideoFragment) mFragmentManager.findFragmentById(R.id.video_fragment);
        mFragmentManager.beginTransaction().show(mVideoFragment).commit();
    }

    /**
     * Must run after setContentView, otherwise findViewById returns null and setting the listeners
     * throws.
     */
    private void setUpToolBar() {
        mBack= (ImageView) findViewById(R.id.video_choose_back);
        mDone = (TextView) findViewById(R.id.video_choose_textView_title);
        mBack.setOnClickListener(clickListener);
        mDone.setOnClickListener(clickListener);
    }

    @Override
    public void onVideoSelected(int total) {
    }

    /**
     * Created as a field initializer, so it exists before setUpToolBar attaches it. Views are told
     * apart by reference comparison against the two toolbar views.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view == mDone) {
                if (mVideoFragment != null && ((VideoFragment) mVideoFragment).getSelectedVideoList() != null &&
                        ((VideoFragment) mVideoFragment).getSelectedVideoList().size() > 0) {
                    Intent videosIntent = new Intent();
                    // Receivers must register with LocalBroadcastManager for this exact action and
                    // read the paths under the "list" key. The broadcast goes out only when at
                    // least one video is selected, but the screen closes either way.
                    videosIntent.setAction("lNc_videoSelectedAction");
                    videosIntent.putStringArrayListExtra("list", ((VideoFragment) mVideoFragment).getSelectedVideoList());
                    LocalBroadcastManager.getInstance(HomeScreenVideoChooser.this).sendBroadcast(videosIntent);
                }
                finish();
            }
            else if(view == mBack) {
                finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: an OK result with code 1000 carrying ["a","b"] grows mSelectedVideo by two
        // entries; other codes or cancelled results are ignored.
        if (resultCode == RESULT_OK){
            if(requestCode == 1000){
                addMedia(mSelectedVideo, data.getStringArrayListExtra("list"));
            }
        }
    }

    /**
     * Appends in order and keeps duplicates, so repeated results accumulate rather than replace.
     */
    private void addMedia(ArrayList<String> selectedMedias, ArrayList<String> tempMedias) {
        for (String media : tempMedias) {
            selectedMedias.add(media);
        }
    }

    private final Handler handler = new Handler();
}
