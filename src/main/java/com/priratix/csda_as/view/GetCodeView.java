/*
 * Button that asks the server to send an SMS verification code and then locks itself for a
 * countdown. setCanRefresh enables it once a usable account is known. A click starts the
 * one-second Handler ticker and posts the account with a signature to the SMS endpoint. release
 * runs when the count ends or the request fails; it restores the enabled state from canRefresh and
 * resets the counter.
 */
package com.priratix.csda_as.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import com.priratix.csda_as.R;
import com.priratix.csda_as.utils.CommonUtils;

import java.util.HashMap;

public class GetCodeView extends AppCompatButton implements View.OnClickListener {
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the countdown; release sets it back to 59.
     */
    private int time = 59;
    /**
     * True while a countdown runs; it keeps setCanRefresh from re-enabling the button before the
     * count ends.
     */
    private boolean isRefresh = false;
    private boolean canRefresh;
    private String account;
    private OnTimeRefreshListener timeRefreshListener;

    public void setTimeRefreshListener(OnTimeRefreshListener timeRefreshListener) {
        this.timeRefreshListener = timeRefreshListener;
    }

    public GetCodeView(Context context) {
        this(context, null);
    }

    public GetCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Disabled and dimmed until setCanRefresh turns it on.
        setEnabled(false);
        setAlpha(0.5f);
        setOnClickListener(this);
    }

    public void setCanRefresh(boolean canRefresh, String account) {
        this.canRefresh = canRefresh;
        if (isRefresh) {
            setEnabled(false);
            setAlpha(0.5f);
        } else {
            setEnabled(canRefresh);
            setAlpha(canRefresh ? 1f : 0.5f);
        }
        // Spaces are stripped, so a number typed with spacing is sent as plain digits.
        this.account = account.replace(" ", "").trim();
    }

    private void refreshTime() {
        isRefresh = true;
        setText("重新获取(" + time + "s)");
        setEnabled(false);
        setAlpha(0.5f);
        mHandler.postDelayed(timeRefresh, 1000);
    }

    Runnable timeRefresh = new Runnable() {
        @Override
        public void run() {
            // Example: the label shows 59s at the click and counts down one per second to 1s, and
            // the next tick calls release, about 59 seconds in all.
            if (time > 1) {
                time--;
                setText("重新获取(" + time + "s)");
                mHandler.postDelayed(this, 1000);
            } else release();
        }
    };

    @Override
    public void onClick(View view) {
        if (canRefresh) {
            // The countdown starts even when smsCode returns early on an empty account.
            refreshTime();
            smsCode();
        }
    }

    public void release() {
        isRefresh = false;
        setEnabled(canRefresh);
        setAlpha(canRefresh ? 1f : 0.5f);
        setText(R.string.input_code);
        // Removing the pending tick also stops a countdown that a failed request cuts short.
        mHandler.removeCallbacks(timeRefresh);
        time = 59;
    }

    private void smsCode() {
        if (TextUtils.isEmpty(account)) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", account);
        map.put("from", "1");
        String sign = CommonUtils.getSmsSign(account, getContext());
        map.put("sign", sign);
        OkHttpHelper.getInstance().executeAsyncTask("/service/send/sms", map, new SimpleHttpListener() {
            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                if (timeRefreshListener != null)
                    timeRefreshListener.error(resultModel);
                release();
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
            }
        });
    }

    public interface OnTimeRefreshListener {
        void error(ResultModel model);
    }
}
