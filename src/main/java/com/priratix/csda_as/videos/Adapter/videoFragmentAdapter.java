/*
 * Feeds a ViewPager two fragments held by the adapter itself: position 0 lists the course's videos
 * and position 1 its comments. Both build a ListView whose rows come from getters on the hosting
 * VideoPlayActivity, so they only work inside that activity, since the cast fails anywhere else.
 * instantiateItem swaps in the fragment the FragmentManager actually holds, so getdFragment
 * returns the one on screen and its last tapped position.
 */
package com.priratix.csda_as.videos.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.priratix.csda_as.videos.VideoPlayActivity;

/**
 * The two pages under the course player: 0 the course's videos, 1 its comments, both read from
 * the VideoPlayActivity that holds them.
 */
public class videoFragmentAdapter extends FragmentPagerAdapter {
    /**
     * This field is not final because, after a state restore, the FragmentManager reuses its own
     * saved fragment and instantiateItem replaces this field with it.
     */
    private DirectoryFragment dFragment = new DirectoryFragment();
    private final CommentFragment cFragment = new CommentFragment();

    public videoFragmentAdapter(FragmentManager fm, VideoPlayActivity activity) {
        super(fm);
    }

    /** The video page; its position is the video that was tapped last. */
    public DirectoryFragment getdFragment() {
        return dFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager holds no fragment for the position
        // yet. Any position other than 0 gives the comment page.
        return position == 0 ? dFragment : cFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (position == 0) {
            // Keeps the field pointing at the fragment in use, so getPosition reads the row the
            // user actually tapped rather than that of an unused new instance.
            dFragment = (DirectoryFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /** The course's videos; tapping one selects it. */
    public static class DirectoryFragment extends Fragment {
        /**
         * Starts at 0, the first video, until a row is tapped. It survives re-creation under the
         * key "position".
         */
        private int position;

        public int getPosition() {
            return position;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                position = savedInstanceState.getInt("position");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt("position", position);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView list = new ListView(getActivity());
            // Single choice makes the list mark one row at a time as its checked item.
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new DirectoryListViewAdapter(getActivity(), ((VideoPlayActivity) getActivity()).getVedioInfoVo()));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    position = i;
                }
            });
            return list;
        }
    }

    /** The course's comments. */
    public static class CommentFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView list = new ListView(getActivity());
            list.setAdapter(new CommentListViewAdapter(getActivity(), ((VideoPlayActivity) getActivity()).getCommentList()));
            return list;
        }
    }
}
