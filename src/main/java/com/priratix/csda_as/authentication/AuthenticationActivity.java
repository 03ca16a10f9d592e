/*
 * Loads the list of authentication types from the server and turns each one into a tappable row
 * that opens the real-info page for that type. onCreate registers the page with App, binds the
 * title bar, then requests the types. The success callback parses the JSON array into the types
 * list and calls initTypes only when at least one entry was read. Each row's click puts that
 * type's id, seq and name into the intent extras under typeid, typeseq and typetitle, which the
 * later pages in this flow read back.
 */
package com.priratix.csda_as.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ConvertUtils;
import com.priratix.csda_as.authentication.model.AuthenticationTypes;
import com.priratix.csda_as.base.BaseAcvitity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 身份认证 类型 页面
 */

public class AuthenticationActivity extends BaseAcvitity implements View.OnClickListener {

    /**
     * Container that initTypes fills with one TextView per type.
     */
    private LinearLayout mTypesLayout;

    /**
     * Filled by the success callback and read by initTypes; nothing here clears it, so entries are
     * only ever appended.
     */
    private ArrayList<AuthenticationTypes> types  = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);

        App app = App.getInstance();
        // Registers this page with App, so it is among the activities App.clearActivitys acts on
        // when the detail page calls it after a successful submit.
        app.addActivity(this);
        bindView();
        requestAuthenticationType();
    }

    private void bindView() {
        FrameLayout mBackFl = (FrameLayout) findViewById(R.id.back);
        mBackFl.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText(R.string.authentication);

        FrameLayout share = (FrameLayout) findViewById(R.id.share);
        share.setVisibility(View.GONE);

        mTypesLayout = (LinearLayout) findViewById(R.id.types_layout);
    }

    /**
     * 请求后台数据
     */
    private void requestAuthenticationType(){
        Get authenticationTypes = new Get(AuthenticationActivity.this, HttpUtil.HTTP_GET_AUTHENTICATION_TYPES,false);
        authenticationTypes.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) throws JSONException {
                try {
                    // Every element must have id, seq and typeName; a missing key throws, the
                    // catch ends the loop, and the entries parsed before it are kept and still
                    // shown.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i=0;i<jsonArray.length();i++){
                        AuthenticationTypes AuthenticationTypes  = new AuthenticationTypes();
                        AuthenticationTypes.setId(jsonArray.getJSONObject(i).getString("id"));
                        AuthenticationTypes.setSeq(jsonArray.getJSONObject(i).getString("seq"));
                        AuthenticationTypes.setTypeName(jsonArray.getJSONObject(i).getString("typeName"));
                        types.add(AuthenticationTypes);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty or unparsable response leaves the list empty, so no rows are added and
                // the layout stays blank.
                if(types.size() > 0){
                    initTypes();
                }
            }
        });
        authenticationTypes.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String result) {
                // Failure only shows a toast; nothing retries and the layout stays empty.
                Toast.makeText(AuthenticationActivity.this, "网络异常...请稍后重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 添加认证类型
     */
    private void initTypes() {
        // One LayoutParams object, 310 by 45 dp converted to pixels, is shared by every row added
        // below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConvertUtils.dp2px(mContext, 310), ConvertUtils.dp2px(mContext, 45));
        params.setMargins(0, 97, 0, 0);
        for (int i=0;i<types.size();i++) {
            // Held in a final local so each row's click listener sends its own type rather than
            // whatever the loop read last.
            final AuthenticationTypes authenticationTypes = types.get(i);
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(ConvertUtils.px2dp(this, 48));
            textView.setBackgroundResource(R.drawable.roundcorner_gray);
            textView.setTextColor(getResources().getColor(R.color.text));
            textView.setLayoutParams(params);
            textView.setText(authenticationTypes.getTypeName());
            mTypesLayout.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent  = new Intent(AuthenticationActivity.this,AuthenticationRealInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("typeid",authenticationTypes.getId());
                    bundle.putString("typeseq",authenticationTypes.getSeq());
                    bundle.putString("typetitle",authenticationTypes.getTypeName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener; type rows have their own anonymous listeners.
        switch (v.getId()){

            case R.id.back:
                finish();
                break;
        }
    }

}
