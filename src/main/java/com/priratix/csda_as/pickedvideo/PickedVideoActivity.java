/*
 * Sets up a screen that pairs a horizontal category menu with a pager. On creation it fills the
 * title bar, finds the menu and the pager, and builds a request for the category list, whose
 * success and fail callbacks get this activity. extractVideoTypes turns GetResult entries into
 * type names. PageChangeListener keeps the menu highlight and currentPage in step with the pager.
 * A result that arrives under request code 129 can show a toast.
 */
package com.priratix.csda_as.pickedvideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseActivity;
import com.priratix.csda_as.custom.CustomHorizonScrollview;
import com.priratix.csda_as.pickedvideo.adapter.VideoPagerAdapter;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.NetworkRequest;

import java.util.ArrayList;

public class PickedVideoActivity extends BaseActivity {
    CustomHorizonScrollview menuScrollView;
    ViewPager viewPager;
    VideoPagerAdapter adapter;
    int pageSize = 12;
    Handler handler = new PickedVideoHandler(this);
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickedvideos);

        ((TextView) findViewById(R.id.register_title_txt)).setText("精选视频");
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.jump).setVisibility(View.GONE);

        menuScrollView = (CustomHorizonScrollview) findViewById(R.id.scroll_menu);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        initData();
    }




    private void initData(){
        // The category list comes from PICKED_VIDEO_TYPES_URL, and its outcome reaches
        // RequestSuccessCallback or RequestFailCallback.
        NetworkRequest request = new NetworkRequest(this, ApiUrls.PICKED_VIDEO_TYPES_URL,false);
        request.setSuccessCallback(new RequestSuccessCallback(this));
        request.setFailCallback(new RequestFailCallback(this));
    }

    /**
     * Returns each entry's vedioType in list order, so entries typed A then B give [A, B]. A null
     * list gives null and an empty list gives an empty one, so callers must handle null.
     */
    public ArrayList<String> extractVideoTypes(ArrayList<GetResult> list){
        if (list == null){
            return null;
        }
        ArrayList<String> vedioTypes = new ArrayList<>();
        for (int i =0;i<list.size();i++){
            vedioTypes.add(list.get(i).getVedioType());
        }
        return vedioTypes;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // An OK result for code 129 is expected to carry a LOGIN_STEP extra, and only the
            // value "login" produces the toast.
            case 129:
                if (resultCode == RESULT_OK){
                    String step = data.getExtras().getString("LOGIN_STEP");
                    if (step.equals("login"))
                        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();;
                }
                break;
        }
    }






    public class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            Toast.makeText(PickedVideoActivity.this, "点击"+position+"页", 0).show();
            menuScrollView.setMenuSelected(position);
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * One video category entry, of which extractVideoTypes reads only vedioType.
     */
    public class GetResult{
        public String vedioType;
        public String id;

        public String getVedioType() {
            return vedioType;
        }

        public void setVedioType(String vedioType) {
            this.vedioType = vedioType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
