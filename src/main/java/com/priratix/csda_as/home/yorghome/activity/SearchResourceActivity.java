/*
 * Runs a search screen where one text field drives six result fragments, each shown as a tab in a
 * ViewPager. onCreate builds the fragments before it wires the views, because the pager adapter
 * made in initViews takes the already filled fragment list. Each non-empty change to the input is
 * passed as the same query string to all six fragments, not only to the visible tab. The close
 * label gets a listener that holds this activity.
 */
package com.priratix.csda_as.home.yorghome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseActivity;
import com.priratix.csda_as.home.yorghome.adapter.TabPagerAdapter;
import com.priratix.csda_as.home.yorghome.fragment.ArticleSearchFragment;
import com.priratix.csda_as.home.yorghome.fragment.MusicSearchFragment;
import com.priratix.csda_as.home.yorghome.fragment.OrgSearchFragment;
import com.priratix.csda_as.home.yorghome.fragment.TopicSearchFragment;
import com.priratix.csda_as.home.yorghome.fragment.UserSearchFragment;
import com.priratix.csda_as.home.yorghome.fragment.VideoSearchFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResourceActivity extends BaseActivity {

    private TabLayout tabLayout;
    ViewPager viewPager;

    private EditText searchInput;
    private TextView closeTv;
    /**
     * Titles pair with fragments by position, so this array and the add order in initFragments
     * must stay aligned at six entries each.
     */
    private String[] tabTitles = new String[]{"视频", "音乐", "文章", "用户", "机构", "话题"};
    /**
     * Filled once by initFragments and handed to the pager adapter; the typed fields below keep
     * direct references so the watcher can call search on each.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private VideoSearchFragment videoFragment;
    private MusicSearchFragment musicFragment;
    private ArticleSearchFragment articleFragment;
    private UserSearchFragment userFragment;
    private OrgSearchFragment orgFragment;
    private TopicSearchFragment topicFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_resource);
        // Must come before initViews, or the adapter would be built from an empty list and the
        // pager would show no pages.
        initFragments();
        initViews();
    }

    private void initFragments() {
        videoFragment = new VideoSearchFragment();
        musicFragment = new MusicSearchFragment();
        articleFragment = new ArticleSearchFragment();
        userFragment = new UserSearchFragment();
        orgFragment = new OrgSearchFragment();
        topicFragment = new TopicSearchFragment();
        fragments.add(videoFragment);
        fragments.add(musicFragment);
        fragments.add(articleFragment);
        fragments.add(userFragment);
        fragments.add(orgFragment);
        fragments.add(topicFragment);
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        searchInput = (EditText) findViewById(R.id.et_input);
        searchInput.addTextChangedListener(new SearchTextWatcher());
        closeTv = (TextView) findViewById(R.id.close_tv);
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // Links tab selection and page swipes in both directions; at this point the support
        // TabLayout rebuilds its tabs from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        closeTv.setOnClickListener(new SearchCloseClickListener(this));
    }

    /**
     * Inner class, so it reads the outer fragment fields directly; only onTextChanged does any
     * work.
     */
    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the field sends nothing, so each fragment keeps its last results.
            if (!TextUtils.isEmpty(s)) {
                String query = s.toString();
                // Every keystroke fans out six searches; typing "abc" sends "a", "ab" and "abc" to
                // each fragment, which makes 18 calls.
                videoFragment.search(query);
                musicFragment.search(query);
                articleFragment.search(query);
                userFragment.search(query);
                orgFragment.search(query);
                topicFragment.search(query);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
