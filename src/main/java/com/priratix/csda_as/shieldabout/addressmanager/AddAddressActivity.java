/*
 * Entry screen for adding a receiving address. Its title bar gets a fixed title and a back button
 * that only finishes, and the action button is hidden. The add callback hands off to the edit
 * screen.
 */
package com.priratix.csda_as.shieldabout.addressmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.custom.MyRegistTitleBar;

public class AddAddressActivity extends BaseAcvitity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        init();
    }

    private void init() {
        MyRegistTitleBar myRegistTitleBar = findViewById(R.id.title_bar);
        myRegistTitleBar.setTitleText("收货地址管理");
        myRegistTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myRegistTitleBar.setActionVisiable(View.GONE);
    }

    /**
     * 添加收货地址点击回调
     */
    public void addAddressClick(View view) {
        // EditAddressActivity gets no extras here, so its fields start blank and the save sends no
        // id, which creates a new address. Finishing right away means leaving the edit screen
        // never returns to this page.
        startActivity(new Intent(this, EditAddressActivity.class));
        finish();
    }
}
