/*
 * Lets the user correct the delivery address on an order and sends the change to the server.
 * onCreate reads an optional address bean and a goods id from the extras. init then fills three
 * fields from the bean and records their starting text. The hardware back key compares the fields
 * with that record and asks whether to save, while the title bar's back simply closes. Saving
 * checks the fields, serialises them with Gson and calls ShopPresenter.modifyAddress; on success
 * it posts a RefreshDataModel on RxBus and closes.
 */
package com.priratix.csda_as.shop;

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
import com.priratix.csda_as.Tools.tool.RegexUtils;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.base.baserecycle.biz.BaseCallback;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.custom.MyRegistTitleBar;
import com.priratix.csda_as.shop.model.ModifyAddressModel;
import com.priratix.csda_as.shop.model.OrderDetailModel;
import com.priratix.csda_as.shop.model.RefreshDataModel;
import com.priratix.csda_as.shop.presenter.ShopPresenter;
import com.google.gson.Gson;

/**
 * @function 订单地址修改/重新编辑
 */
public class EditOrderAddressActivity extends BaseAcvitity {
    private Context mContext;
    /**
     * Created in onCreate on the UI thread, so runnables posted to it run on that thread.
     */
    private Handler mHandler;

    private EditText mDancerNameTv, mContactTv, mDetailAddressTv;

    /**
     * Field text captured at the end of init; isInfoChange compares the fields against these to
     * detect edits.
     */
    private String resDancerName;
    private String resContactNo;
    private String resAddress;
    private OrderDetailModel.ReceiptAddressBean mResultBean;
    private String goodsId;
    private ShopPresenter mShopPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        mContext = this;
        mHandler = new Handler();
        mShopPresenter = new ShopPresenter();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Either extra may be absent: with no bean the fields are not filled, and with no
                // key goodsId stays null.
                mResultBean = (OrderDetailModel.ReceiptAddressBean) bundle.getSerializable("address_bean");
                goodsId = bundle.getString(Const.GOODS_ID);
            }
        }
        init();
    }

    private void init() {
        MyRegistTitleBar myRegistTitleBar = (MyRegistTitleBar) findViewById(R.id.title_bar);
        myRegistTitleBar.setTitleText("收货地址管理");
        myRegistTitleBar.setActionVisiable(View.GONE);
        myRegistTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without the unsaved-change prompt that the hardware back key shows.
                finish();
            }
        });

        mDancerNameTv = (EditText) findViewById(R.id.dancer_name_tv);
        mContactTv = (EditText) findViewById(R.id.contact_no_tv);
        mDetailAddressTv = (EditText) findViewById(R.id.detail_address_tv);

        if (mResultBean != null) {
            mDancerNameTv.setText(ToolsUtil.getNullString(mResultBean.getReceiptName()));
            mContactTv.setText(ToolsUtil.getNullString(mResultBean.getPhoneMain()));
            mDetailAddressTv.setText(ToolsUtil.getNullString(mResultBean.getAddress()));
        }
        // Captured after the fields are filled, so prefilled text the user leaves alone counts as
        // unchanged.
        resDancerName = ToolsUtil.getNullString(mDancerNameTv.getText().toString());
        resContactNo = ToolsUtil.getNullString(mContactTv.getText().toString());
        resAddress = ToolsUtil.getNullString(mDetailAddressTv.getText().toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The save prompt opens on key-down, and the back event is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isSaveInfo();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isInfoChange() {
        // True when any of the three fields differs from its recorded text; an edit typed back to
        // the original text counts as no change.
        return !(resDancerName.equals(mDancerNameTv.getText().toString())
                && resContactNo.equals(mContactTv.getText().toString())
                && resAddress.equals(mDetailAddressTv.getText().toString()));
    }

    private void isSaveInfo() {
        if (isInfoChange()) {
            // The dialog cannot be cancelled, so the user must press a button, and either button
            // closes it. Confirm runs the same checks as the save button, so on bad input a toast
            // shows and the screen stays open. Cancel discards the edits and closes.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setIcon(R.mipmap.icon).setTitle("提示:").setMessage("是否保存收货地址？").setCancelable(false)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        // 保存的方法
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveAddressInfo();
                        }
                    })
                    .setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {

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

    public void onSaveClick(View view) {
        saveAddressInfo();
    }

    private void saveAddressInfo() {
        // Empty fields are rejected first, so the phone check below only ever sees non-empty text.
        if (TextUtils.isEmpty(mDancerNameTv.getText())
                || TextUtils.isEmpty(mContactTv.getText())
                || TextUtils.isEmpty(mDetailAddressTv.getText())) {
            Toast.makeText(this, "请先完善信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegexUtils.isMobileNO(mContactTv.getText().toString())) {
            Toast.makeText(this, "该联系电话不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // Passes goods id, name, address and phone in that order; the constructor decides which
        // field each string fills, so the order matters.
        ModifyAddressModel saveNewAddressParams = new ModifyAddressModel(
                goodsId,
                mDancerNameTv.getText().toString(),
                mDetailAddressTv.getText().toString(),
                mContactTv.getText().toString());
        Gson gson = new Gson();
        String json = gson.toJson(saveNewAddressParams);
        requestData(json);
    }

    private void requestData(String json) {
        mShopPresenter.modifyAddress(mContext, json, new BaseCallback() {
            @Override
            public void onSuccess(String s) {
                // Notifies RxBus subscribers to RefreshDataModel before this screen closes.
                RxBus.getInstance().post(new RefreshDataModel());
                finish();
            }

            @Override
            public void onFail(String s) {
                handlerInfo(s);
            }
        });
    }

    private void handlerInfo(final String info) {
        // Posting through mHandler shows the toast on the UI thread, whatever thread delivers the
        // failure.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
