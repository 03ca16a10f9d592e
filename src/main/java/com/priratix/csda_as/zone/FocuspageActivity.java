/*
 * Shows a back button and a tab strip over a ViewPager whose pages come from FocusTabsAdapter,
 * built for the user id passed in the starting intent. Glide image requests are paused while the
 * screen is paused and resumed, after its memory cache is cleared, when the screen returns.
 */
package com.priratix.csda_as.zone;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.zone.adapter.FocusTabsAdapter;
import com.zhy.autolayout.AutoLayoutActivity;

public class FocuspageActivity extends AutoLayoutActivity {
    private ViewPager viewPager;
    private TabLayout menu_tabs;
    private FocusTabsAdapter   adapter;
    private ImageView         back;
    private String           userid;


    @Override
    protected void onResume() {
        super.onResume();
        // Glide's memory cache is cleared on every resume before its requests restart.
        Glide.get(FocuspageActivity.this).clearMemory();
        Glide.with(getApplicationContext()).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing requests here stops image loads while the screen is not in front, until onResume
        // resumes them.
        Glide.with(getApplicationContext()).pauseRequests();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focuslist);
        // Prepending "" turns a missing extra into the text "null" instead of a null reference, so
        // the adapter always gets a string.
        userid=""+getIntent().getStringExtra("userid");
        viewPager=(ViewPager) findViewById(R.id.ViewPager);
        back=(ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        menu_tabs=(TabLayout)findViewById(R.id.materialup_tabs);
        adapter=new FocusTabsAdapter(getSupportFragmentManager(),FocuspageActivity.this,userid);
        viewPager.setAdapter(adapter);
        // Called after the ViewPager has its adapter so the tab strip can build its tabs from the
        // adapter's pages.
        menu_tabs.setupWithViewPager(viewPager);

    }
}
