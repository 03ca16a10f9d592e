/*
 * Shows a payment-complete screen that can only be left through its button, which returns
 * RESULT_OK to the activity that started it. The back key is swallowed, and the header's back and
 * skip views are hidden. The screen reports page start and end to the analytics agent as it
 * resumes and pauses.
 */
package com.priratix.csda_as.Pay.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 支付完成，进行下一步操作
 */
public class PaySuccessActivity extends AutoLayoutActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        initButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause, so each visible stretch is
        // counted once.
        MobclickAgent.onPageStart("PaySuccessActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PaySuccessActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Returning true consumes the back press, so the screen can't be dismissed without the
            // button.
            case KeyEvent.KEYCODE_BACK:
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }


    private void initButton() {
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        //标题
        TextView paytitle = (TextView) findViewById(R.id.register_title_txt);
        paytitle.setText("支付信息");
        //返回
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setVisibility(View.GONE);
        //继续
        Button btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result intent carries no extras, so callers only learn the result code.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
