/*
 * Runs a two-step payment against the server. The constructor at once posts the payment info to
 * create an order, keeps the reply's id and amount in fields, and passes the amount to the
 * listener through getAmount. createCharge then posts those saved values with a channel and
 * subject, while paybycoupons posts a coupon code instead. Each request runs on an HttpThread_Post
 * that is given the shared handler plus a success and a failure code, and handleMessage turns
 * those codes into listener calls.
 */
package com.priratix.csda_as.Pay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.priratix.csda_as.Tools.HttpClient.HttpThread_Post;
import com.priratix.csda_as.Tools.HttpUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付通用接口，创建和获得charge对象
 */
public class PayUtils {

    OnPayLisener onPayLisener;
    final int HTTP_FAIL = 0;// 请求失败

    /**
     * These codes evaluate to 225, 226 and 227, distinct from each other and from HTTP_FAIL (0),
     * so one handler can tell the replies apart.
     */
    private final int HTTP_INITPAYORDER_SUCCESS = 99 + 126;// 支付单获取成功
    private final int HTTP_CREATECHARGE_SUCCESS = 99 + 127;// 支付charge成功
    private final int HTTP_COUPONS_SUCCESS = 99 + 128; //优惠券支付成功

    public void setOnPayLisener(OnPayLisener onPayLisener){
        this.onPayLisener = onPayLisener;
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so the
     * Toasts and listener calls run there. Every branch calls onPayLisener with no null check, so
     * a listener must be set before any reply is handled.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HTTP_FAIL:// 失败，提示
                    String str = (String) msg.obj;
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                    onPayLisener.PayFail();// 支付失败
                    break;

                case HTTP_INITPAYORDER_SUCCESS:
                    String reMessage = (String) msg.obj;
                    try {
                        JSONObject json = new JSONObject(reMessage);
                        id = json.getString("id");
                        amount = json.getString("amount");
                    } catch (JSONException e) {
                        Toast.makeText(context, "json解析错误", Toast.LENGTH_SHORT).show();
                        onPayLisener.PayFail();// 支付失败
                        break;
                    }
                    onPayLisener.getAmount(amount);
                    break;

                case HTTP_CREATECHARGE_SUCCESS: // 支付
                    String retrun = (String) msg.obj;
                    onPayLisener.CreateCharge(retrun);
                    break;
                case HTTP_COUPONS_SUCCESS: // 优惠券支付完成
                    onPayLisener.PaySucessByCoupons();
                    break;

                default:
                    break;
            }
        }

    };
    Context context;


    /**
     * 用来获得服务器上创建的充值单
     *
     * @param context
     * @param payinfo 与服务器交互的支付信息
     */

    String id = null;
    String amount = null;

    public PayUtils(Context context, String payinfo) {
        this.context = context;
        // The order request starts before the constructor returns, so createCharge depends on this
        // reply having filled id and amount.
        new HttpThread_Post(handler, HttpUtil.HTTP_POST_INITPAYORDER,
                payinfo, HTTP_INITPAYORDER_SUCCESS,
                HTTP_FAIL, HttpUtil.TYPE.OTHER).start();
    }

    /**
     * 创建charge对象
     */
    public void createCharge(String channel, String subject) {
        // Gson omits null fields by default, so calling this before getAmount has fired sends a
        // body without order_no and amount.
        String str_charge = new Gson().toJson(new createcharge(channel, id, amount, subject));
        new HttpThread_Post(handler, HttpUtil.HTTP_POST_CREATECHARGE, str_charge,
                HTTP_CREATECHARGE_SUCCESS,
                HTTP_FAIL, HttpUtil.TYPE.OTHER).start();
    }

    /**
     * 优惠券支付
     */
    public void paybycoupons(String coupons) {
        // The coupon code is appended to the URL and the posted body is empty.
        new HttpThread_Post(handler, HttpUtil.HTTP_POST_PAY_COUPONS + coupons, "",
                HTTP_COUPONS_SUCCESS,
                HTTP_FAIL, HttpUtil.TYPE.OTHER).start();
    }

    class createcharge {
        String channel;// 支付渠道
        String order_no;// 订单号
        String amount;// 支付金额
        String subject;//支付标题

        createcharge(String channel, String order_no, String amount, String subject) {
            this.channel = channel;
            this.order_no = order_no;
            this.amount = amount;
            this.subject = subject;
        }
    }

    public interface OnPayLisener {

        /**
         * 金额信息返回
         * @param amount
         */
        public void getAmount(String amount);

        /**
         * charge信息获得
         * @param charge
         */
        public void CreateCharge(String charge);

        /**
         * 优惠券支付成功
         */
        public void PaySucessByCoupons();

        /**
         * 支付信息获得失败
         */
        public void PayFail();
    }
}
