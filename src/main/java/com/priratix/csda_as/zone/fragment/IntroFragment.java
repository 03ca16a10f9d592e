/*
 * Shows a person's profile as label/value rows. Labels come from the personzone_name string array,
 * and initData builds the values from ResultModel_Person into usermes. addAllViews inflates one
 * row per label into parent_layout. The root view is built once and cached in rootview.
 * onDestroyView detaches it so a later onCreateView can return the same view. onResume and onPause
 * report page start and end to MobclickAgent.
 */
package com.priratix.csda_as.zone.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.zone.Bean.ResultModel_Person;
import com.umeng.analytics.MobclickAgent;

import org.jetbrains.annotations.Contract;

public class IntroFragment extends BaseFragment {
    private View rootview;

    private String[] usermes;
    private LinearLayout parent_layout;
    private String[] wordlist;
    private LayoutInflater inflater;
    private Context context;

    private ResultModel_Person resultModelPerson;

    /**
     * Context and model arrive through the constructor; the model is kept in the arguments too,
     * so a fragment that the system recreates through the empty constructor gets it back.
     */
    @SuppressLint("ValidFragment")
    public IntroFragment(Context context, ResultModel_Person resultModelPerson) {
        this.context = context;
        this.resultModelPerson = resultModelPerson;
        Bundle args = new Bundle();
        args.putSerializable("resultModelPerson", resultModelPerson);
        setArguments(args);
    }

    /**
     * 必须要有的 @SuppressLint("ValidFragment")
     */
    @SuppressLint("ValidFragment")
    public IntroFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            resultModelPerson = (ResultModel_Person) getArguments().getSerializable("resultModelPerson");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        // Builds the view only once; later calls return the cached rootview with the values it was
        // first filled with.
        if (rootview == null) {
            // context is null when the system recreated the fragment with the empty constructor,
            // so the inflater's context is used instead.
            if (context == null) {
                context = inflater.getContext();
            }
            // wordlist and usermes must be filled before addAllViews, which indexes both for each
            // label.
            rootview = inflater.inflate(R.layout.fragment_intro, null);
            wordlist = getResources().getStringArray(R.array.personzone_name);
            initData();
            addAllViews(rootview);
        }
        return rootview;

    }

    public void initData() {
        // addAllViews reads usermes[i] for every label, so personzone_name may have at most 10
        // entries or indexing throws. With no model, all entries stay null and show as blank.
        usermes = new String[10];
        // Without a model every value stays blank.
        if (resultModelPerson == null) {
            return;
        }
        // Concatenating a null value gives "null", which getNullString blanks when the row is
        // drawn.
        usermes[0] = "" + resultModelPerson.getRealName();
        usermes[1] = "" + resultModelPerson.getSex();
        usermes[2] = "" + resultModelPerson.getBirthdayDay();
        // A unit is added only to a value that is present: "8" becomes "8年", while a null or
        // "null" year becomes "".
        if (getNullString(resultModelPerson.getDanceYear()).equals("")){
            usermes[3] = "";
        }else  usermes[3] = getNullString(resultModelPerson.getDanceYear())+ "年";

        usermes[4] = "" + resultModelPerson.getCityName();
        usermes[5] = "" + resultModelPerson.getOrgName();
        if (getNullString(resultModelPerson.getHeight()).equals("")){
            usermes[6] ="";
        }else  usermes[6] = getNullString(resultModelPerson.getHeight())+ "cm";
        if (getNullString(resultModelPerson.getWeight()).equals("")){
            usermes[7] ="";
        }else usermes[7] = getNullString(resultModelPerson.getWeight())+"kg";
        if (getNullString(resultModelPerson.getMeasurements()).equals("")){
            usermes[8] ="";
        }else   usermes[8] = getNullString(resultModelPerson.getMeasurements())+"(cm)";

        usermes[9] = "" + resultModelPerson.getStrongPoint();

    }

    /**
     * Treats null, "" and the literal text "null" as blank and otherwise returns the input, so its
     * result is never null.
     */
    @Contract("null -> !null")
    private String getNullString(String string) {
        if (string == null || string.equals("") || string.equals("null")){
            return "";
        }else return string;
    }

    /**
     * Draws only the first three label/value rows, using a raw text size of 45, which TextView
     * interprets as sp.
     */
    public void addPartViews(View rootview) {
        if (parent_layout == null) {
            parent_layout = (LinearLayout) rootview.findViewById(R.id.parent_layout);

        } else {
            // Clearing before re-adding keeps repeated calls from stacking duplicate rows.
            parent_layout.removeAllViews();
        }
        for (int i = 0; i < 3; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.linearlayout_item, null);
            TextView left_text = (TextView) view.findViewById(R.id.left_text);
            left_text.setTextColor(getResources().getColor(R.color.zonetext));
            left_text.setText("" + getNullString(wordlist[i]));
            left_text.setTextSize(45);
            TextView right_text = (TextView) view.findViewById(R.id.right_text);
            right_text.setText("" + getNullString(usermes[i]));
            right_text.setTextColor(getResources().getColor(R.color.linecolor));
            right_text.setTextSize(45);
            parent_layout.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        parent_layout.setOnClickListener(new clickSpreadListener());
    }

    public void addAllViews(View rootview) {

        if (parent_layout == null) {
            parent_layout = (LinearLayout) rootview.findViewById(R.id.parent_layout);

        } else {
            parent_layout.removeAllViews();
        }
        // Every label gets a row; its value comes from the usermes entry at the same index.
        for (int i = 0; i < wordlist.length; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.linearlayout_item, null);
            TextView left_text = (TextView) view.findViewById(R.id.left_text);
            left_text.setTextColor(getResources().getColor(R.color.zonetext));
            left_text.setText("" + getNullString(wordlist[i]));
            left_text.setTextSize(DensityUtil.px2dip(context, 45));
            TextView right_text = (TextView) view.findViewById(R.id.right_text);
            right_text.setText("" + getNullString(usermes[i]));
            right_text.setTextColor(getResources().getColor(R.color.linecolor));
            right_text.setTextSize(DensityUtil.px2dip(context, 45));
            parent_layout.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Replaces any earlier listener on the layout.
        parent_layout.setOnClickListener(new clickSpreadListener());
    }


    public class clickSpreadListener implements View.OnClickListener {

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page name is this class's fully qualified name; onPause ends the same name.
        MobclickAgent.onPageStart(this.getClass().getName() + "");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName() + "");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView returns this same cached view, which cannot be added to a new container
        // while it still has a parent, so it is detached here.
        if (rootview != null) {
            ((ViewGroup) rootview.getParent()).removeView(rootview);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
