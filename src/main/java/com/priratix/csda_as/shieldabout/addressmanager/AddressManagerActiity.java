/*
 * Shows the user's receiving address and hands it to the edit screen. onCreate starts a Post
 * request for the address list, then binds the views and the title bar. The success callback
 * parses the JSON with Gson, keeps only the first entry in mResultBean and writes its name, phone
 * and address into the three text views. The title bar's edit action passes mResultBean, which may
 * still be null, to EditAddressActivity and closes this screen.
 */
package com.priratix.csda_as.shieldabout.addressmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.base.model.BaseQueryConditions;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.custom.MyRegistTitleBar;
import com.priratix.csda_as.shieldabout.Conts;
import com.priratix.csda_as.shieldabout.addressmanager.model.ReceiverAddressModel;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;

public class AddressManagerActiity extends BaseAcvitity {

    private TextView mUserNameTv, mContactTv, mAddressTv;

    private ReceiverAddressModel.ResultBean mResultBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);

        // fillAddress writes into views that init assigns, so the success callback must arrive
        // after init has run, even though the request is started first.
        requestData();
        init();
    }

    private void requestData() {
        final BaseQueryInfo baseQueryInfo = new BaseQueryInfo(1, 20, new BaseQueryConditions());
        String json = new Gson().toJson(baseQueryInfo);
        Post post = new Post(this, HttpUtil.HTTP_POST_GET_ADDRESS, json, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                ReceiverAddressModel receiverAddressModel =
                        new Gson().fromJson(result, ReceiverAddressModel.class);
                if (receiverAddressModel != null) {
                    List<ReceiverAddressModel.ResultBean> resultBeanList =
                            receiverAddressModel.getResult();
                    // A null model or an empty list leaves mResultBean null and the text views
                    // untouched. The edit action then sends null, and the edit screen treats that
                    // as a new address.
                    if (resultBeanList != null && resultBeanList.size() > 0) {
                        mResultBean = resultBeanList.get(0);
                        fillAddress();
                    }
                }
            }
        });
    }

    private void fillAddress() {
        mUserNameTv.setText(ToolsUtil.getNullString(mResultBean.getReceiptName()));
        mContactTv.setText(ToolsUtil.getNullString(mResultBean.getPhoneMain()));
        mAddressTv.setText(ToolsUtil.getNullString(mResultBean.getAddress()));
    }

    private void init() {
        mUserNameTv = findViewById(R.id.user_name_tv);
        mContactTv = findViewById(R.id.user_contact_tv);
        mAddressTv = findViewById(R.id.user_address_tv);

        MyRegistTitleBar myRegistTitleBar = findViewById(R.id.title_bar);
        myRegistTitleBar.setTitleText("收货地址管理");
        myRegistTitleBar.setActionText("编辑");
        myRegistTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myRegistTitleBar.setOnActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressManagerActiity.this, EditAddressActivity.class);
                Bundle bundle = new Bundle();
                // The bean travels as a Serializable under Conts.ADDRESS_BEAN_KEY.
                // EditAddressActivity reads it back under the same key and copies its id, so the
                // save updates the address instead of adding one.
                bundle.putSerializable(Conts.ADDRESS_BEAN_KEY, mResultBean);
                intent.putExtras(bundle);
                startActivity(intent);
                // After a successful save the edit screen starts a fresh AddressManagerActiity,
                // which requests the list again, so this instance is not kept.
                finish();
            }
        });
    }
}
