/*
 * Form for creating or changing a receiving address. onCreate reads an optional ResultBean from
 * the intent, prefills the three fields from it and snapshots their text into the res fields. The
 * hardware back key goes through isSaveInfo, which compares the fields with that snapshot and
 * either finishes or asks whether to save. saveAddressInfo checks that no field is empty and that
 * the phone passes RegexUtils.isMobileNO. It then posts a SaveNewAddressParams carrying the bean's
 * id only when one was passed in. On success it finishes and reopens AddressManagerActiity. Toasts
 * from the request callbacks go through mHandler.
 */
package com.priratix.csda_as.shieldabout.addressmanager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.RegexUtils;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.custom.MyRegistTitleBar;
import com.priratix.csda_as.shieldabout.Conts;
import com.priratix.csda_as.shieldabout.addressmanager.model.ReceiverAddressModel;
import com.priratix.csda_as.shieldabout.addressmanager.model.SaveNewAddressParams;
import com.google.gson.Gson;

import org.json.JSONException;

public class EditAddressActivity extends BaseAcvitity {
    private EditText mDancerNameTv, mContactTv, mDetailAddressTv;

    private Context mContext;
    private Handler mHandler;

    /**
     * Null when the screen was opened to add an address, and non-null when an existing one is
     * being edited.
     */
    private ReceiverAddressModel.ResultBean mResultBean;

    /**
     * Baseline text for isInfoChange, captured in init after any prefill.
     */
    private String resDancerName, resContactNo, resAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        mContext = this;
        // Created in onCreate, so it is bound to the main thread's looper, and handlerInfo can
        // show toasts from whatever thread the Post callbacks run on.
        mHandler = new Handler();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mResultBean = (ReceiverAddressModel.ResultBean) bundle.getSerializable(Conts.ADDRESS_BEAN_KEY);
            }
        }

        init();
    }

    private void init() {
        MyRegistTitleBar myRegistTitleBar = findViewById(R.id.title_bar);
        myRegistTitleBar.setTitleText("收货地址管理");
        myRegistTitleBar.setActionVisiable(View.GONE);
        // The title bar's back button finishes directly and skips the unsaved-changes prompt that
        // only the hardware back key triggers.
        myRegistTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDancerNameTv = findViewById(R.id.dancer_name_tv);
        mContactTv = findViewById(R.id.contact_no_tv);
        mDetailAddressTv = findViewById(R.id.detail_address_tv);

        if (mResultBean != null) {
            mDancerNameTv.setText(mResultBean.getReceiptName());
            mContactTv.setText(mResultBean.getPhoneMain());
            mDetailAddressTv.setText(mResultBean.getAddress());
        }

        // Taken after the prefill, so the baseline holds the values shown on screen rather than
        // blank fields. An existing address that is left unedited then counts as unchanged, and
        // back closes the page without a prompt.
        resDancerName = ToolsUtil.getNullString(mDancerNameTv.getText().toString());
        resContactNo = ToolsUtil.getNullString(mContactTv.getText().toString());
        resAddress = ToolsUtil.getNullString(mDetailAddressTv.getText().toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Other keys fall through to the default handling below.
            case KeyEvent.KEYCODE_BACK:
                isSaveInfo();
                // 是否关闭页面由isSaveInfo或对话框决定
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 检查是否有修改
     *
     * @return true - 有修改   false - 无修改
     */
    private boolean isInfoChange() {
        // Compares the current text with the snapshot field by field. Any single difference,
        // including text typed and then restored with different content, is enough to return true.
        return !resDancerName.equals(mDancerNameTv.getText().toString()) ||
                !resContactNo.equals(mContactTv.getText().toString()) ||
                !resAddress.equals(mDetailAddressTv.getText().toString());
    }

    private void isSaveInfo() {
        if (isInfoChange()) {
            // Not cancelable, so the dialog closes only through one of its two buttons. Choosing
            // sure runs the same validation as the save button, and if that fails the activity
            // stays open with the edits intact.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setIcon(R.mipmap.icon)
                    .setTitle("提示:").setMessage("是否保存收货地址？")
                    .setCancelable(false)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveAddressInfo();
                        }
                    }).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            builder.create().show();
        } else {
            finish();
        }
    }

    /**
     * 保存按钮点击回调
     */
    public void onSaveClick(View view) {
        saveAddressInfo();
    }

    /**
     * 保存收货地址
     */
    private void saveAddressInfo() {
        // The empty check runs before the phone format check, so a blank form only ever shows the
        // incomplete-info toast.
        if (TextUtils.isEmpty(mDancerNameTv.getText())
                || TextUtils.isEmpty(mContactTv.getText()) ||
                TextUtils.isEmpty(mDetailAddressTv.getText())) {
            Toast.makeText(EditAddressActivity.this, "请先完善信息", Toast.LENGTH_SHORT).show();
        } else {
            if (!RegexUtils.isMobileNO(mContactTv.getText().toString())) {
                Toast.makeText(this, "该联系电话不存在", Toast.LENGTH_SHORT).show();
            } else {
                SaveNewAddressParams saveNewAddressParams = new SaveNewAddressParams();
                // Without an id, the same HTTP_POST_ADD_ADDRESS request creates a new address
                // instead of changing one.
                if (mResultBean != null) {
                    //mResultBean不为空代表是修改地址
                    saveNewAddressParams.setId(mResultBean.getId());
                }

                saveNewAddressParams.setAddress(mDetailAddressTv.getText().toString());
                saveNewAddressParams.setPhoneMain(mContactTv.getText().toString());
                saveNewAddressParams.setReceiptName(mDancerNameTv.getText().toString());
                // The flag is always sent as the string "1", whether the address is new or edited.
                saveNewAddressParams.setIfDefault("1");

                String json = new Gson().toJson(saveNewAddressParams);
                Post post = new Post(this, HttpUtil.HTTP_POST_ADD_ADDRESS, json, 3);
                post.setOnSucessLisener(new Post.OnSucessLisener() {
                    @Override
                    public void PostSucess(String result) throws JSONException {
                        // The toast is queued before finish, and the list screen is started again
                        // so it fetches the saved address.
                        handlerInfo("保存成功");
                        finish();
                        startActivity(new Intent(mContext, AddressManagerActiity.class));
                    }
                });

                // On failure the server's error text is shown and the form stays open, so the user
                // can retry without losing input.
                post.setOnFailLisener(new Post.OnFailLisener() {
                    @Override
                    public void PostFail(String error) {
                        handlerInfo(error);
                    }
                });
            }
        }
    }

    private void handlerInfo(final String info) {
        // Posting through mHandler moves the Toast call onto the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
