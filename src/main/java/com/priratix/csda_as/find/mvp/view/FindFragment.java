/*
 * Hosts two pages in a ViewPager, ChoiceFragment at position 0 and DanceCircleFragment at position
 * 1. The header labels, radio buttons, publish button and message dot follow the current page.
 * Swipes and header clicks both go through selectTab, which moves the pager and sets the selection
 * states. The publish button, visible only on page 1, opens login for a guest or a group-selection
 * dialog for a logged-in user.
 */
package com.priratix.csda_as.find.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.circle.GroupSelectActivity;
import com.priratix.csda_as.circle.util.GroupSelectDialog;
import com.priratix.csda_as.custom.ParentViewPager;
import com.priratix.csda_as.find.mvp.adapter.FindPagerAdapter;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.tools.tool.ActivityNavigator;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {
    @BindView(R.id.find_vp)
    ParentViewPager mFindVp;
    @BindView(R.id.choise_action_tv)
    TextView mChoiceAcTv;
    @BindView(R.id.circle_action_tv)
    TextView mCircleAcTv;
    @BindView(R.id.dan_ciecle_action_fl)
    FrameLayout mDanCircleAcFl;
    @BindView(R.id.choise_rb)
    RadioButton mChoiceRb;
    @BindView(R.id.dan_circle_rb)
    RadioButton mDanCircleRb;
    @BindView(R.id.publish_action)
    FrameLayout mPublishAcFl;
    @BindView(R.id.message_dot)
    TextView mMessageDot;

    Context context;

    private ChoiceFragment choiceFragment;
    private DanceCircleFragment danceCircleFragment;

    /**
     * Pages in tab order, so each index matches a position passed to selectTab.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_layout_find, container, false);
        ButterKnife.bind(this, view);
        initViewPager();
        return view;
    }

    private void initViewPager() {
        // Cleared so a recreated view does not add pages twice; a new pair of fragments is created
        // each time.
        fragments.clear();
        choiceFragment = new ChoiceFragment();
        danceCircleFragment = new DanceCircleFragment();
        fragments.add(choiceFragment);
        fragments.add(danceCircleFragment);
        // The pages live inside this fragment, so they use its child fragment manager.
        FindPagerAdapter adapter = new FindPagerAdapter(getChildFragmentManager(), fragments);
        mFindVp.setAdapter(adapter);
        mFindVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through selectTab so the header always shows the page that is on
                // screen.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sets the header for page 0 when the view is first built.
        selectTab(0);
    }

    /**
     * Both labels are deselected first, so only one is ever selected. Any position other than 0 is
     * treated as 1. Showing page 1 hides the message dot, and returning to page 0 does not show it
     * again.
     */
    final void selectTab(int position) {
        mChoiceAcTv.setSelected(false);
        mCircleAcTv.setSelected(false);
        switch (position) {
            case 0:
                mFindVp.setCurrentItem(0);
                mChoiceRb.setChecked(true);
                // The publish button is hidden on page 0 and shown on page 1.
                mPublishAcFl.setVisibility(View.GONE);

                mChoiceAcTv.setSelected(true);
                break;
            default:
                mFindVp.setCurrentItem(1);
                mDanCircleRb.setChecked(true);
                mPublishAcFl.setVisibility(View.VISIBLE);
                mCircleAcTv.setSelected(true);
                mMessageDot.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.choise_action_tv, R.id.dan_ciecle_action_fl, R.id.publish_action})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choise_action_tv:
                selectTab(0);
                break;
            case R.id.dan_ciecle_action_fl:
                selectTab(1);
                break;
            case R.id.publish_action:
                // Guests are sent to login. Logged-in users pick from the dialog, and the choice
                // opens GroupSelectActivity marked as coming from the circle entry.
                if (!ToolsUtil.logininfo.isLogin()) {
                    ActivityNavigator.startActivity(context, LoginActivity.class, null);
                } else {
                    GroupSelectDialog mGroupSelectDialog
                            = new GroupSelectDialog(getContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("ENTRY_TYPE_FROM", "CIRCLE");
                    // The lambda reuses the one bundle, so each choice overwrites EXTRA_MENU
                    // before the activity starts.
                    mGroupSelectDialog.setOnSelectListener(char_menu -> {
                        bundle.putInt(GroupSelectActivity.EXTRA_MENU, char_menu);
                        ActivityNavigator.startActivity(context,GroupSelectActivity.class,bundle);
                    });
                    // A new dialog is created for every click on publish.
                    mGroupSelectDialog.show();
                }
                break;
        }
    }

}
