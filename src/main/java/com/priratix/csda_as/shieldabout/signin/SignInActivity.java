/*
 * Sign-in and rewards screen: on creation it sends one GET for the sign-in result and two POSTs
 * for goods lists (exchange goods and lucky-draw goods), then builds a two-column grid whose
 * adapter receives this activity's three lists. The sign-in response is appended to the sign-in
 * list and pushed to the adapter, and a popup showing the awarded points appears at most once per
 * day per user name, tracked by a date-plus-name string in Preferences. Goods responses arrive
 * through the RequestListener callback, are routed by request tag, and reach the adapter through
 * the handler created in onCreate.
 */
package com.priratix.csda_as.shieldabout.signin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.MyHttpPostUtil;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.music.utils.Preferences;
import com.priratix.csda_as.shieldabout.bean.PostGoodsCondition;
import com.priratix.csda_as.shieldabout.signin.adapter.GoodsListAdapter;
import com.priratix.csda_as.shieldabout.signin.cogfig.SpaceItemDecoration;
import com.priratix.csda_as.shieldabout.signin.model.GoodsModel;
import com.priratix.csda_as.shieldabout.signin.model.SignInModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SignInActivity extends BaseAcvitity implements View.OnClickListener, RequestListener {
    private  Context mContext;
    private RecyclerView mGoodListRv;
    private GoodsListAdapter mGoodsListAdapter;
    /**
     * These three lists are handed to the GoodsListAdapter constructor in initRecycleView; goods
     * results later reach the adapter through its update methods rather than by filling these
     * lists here.
     */
    private List<GoodsModel.ResultBean> mExtractModels = new ArrayList<>();
    private List<GoodsModel.ResultBean> mCashGoodsModels = new ArrayList<>();//商品列表
    private List<SignInModel> mSignInModels = new ArrayList<>();
    /**
     * Created in onCreate on the UI thread, so runnables posted to it run there; it both delays
     * the popup and applies goods results.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        mContext = this;
        mHandler = new Handler();
        // Requests start before the grid exists; their callbacks use mGoodsListAdapter, which
        // initRecycleView assigns later in this same onCreate.
        requestDatas();
        bindView();
        initRecycleView();
    }

    private void requestDatas() {
        //请求签到数据
       requestSignIn();

        //请求商品列表
        postGoodsDatas("EXCHANGE","post_cash_goods");// 兑换商品

        postGoodsDatas("LUCK_DRAW","post_extract_goods"); // 抽奖商品
    }

    private void requestSignIn() {
        Get get = new Get(mContext,HttpUtil.HTTP_GET_SIGN_IN,true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(final String json) throws JSONException {
                // Gson parses the whole body into SignInModel; a null result, as Gson returns for
                // an empty body, skips both the popup and the list update.
                final SignInModel signInModel = new Gson().fromJson(json,SignInModel.class);
                if (signInModel != null ) {
                    // The key is today's date in yy-MM-dd followed by the user's name, so another
                    // user on the same device the same day still sees the popup, and the next
                    // day's key no longer matches the stored one.
                    String signIn = TimeUtil.mills2FormatTime(System.currentTimeMillis(), "yy-MM-dd") + ToolsUtil.logininfo.getName();
                    String signedIn = Preferences.getString("SIGN_IN", "");//获取保存的签到情况
                    if(!signIn.equals(signedIn)) { //当天尚未弹出签到提示
                        // The popup is shown 500 ms later through the handler.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showSignInPopWindow(signInModel);
                            }
                        },500);
                    }
                    mSignInModels.add(signInModel);
                    mGoodsListAdapter.updateSignInData(mSignInModels);
                }
                // The key is stored whether or not parsing produced a model, so after any
                // successful GET the popup will not appear again that day for this user.
                Preferences.saveString("SIGN_IN", TimeUtil.mills2FormatTime(System.currentTimeMillis(), "yy-MM-dd") + ToolsUtil.logininfo.getName());//记录当天已签到

            }
        });
    }

    /**
     * 请求Goods数据
     */
    private void postGoodsDatas(String functionType,String tag) {
        PostGoodsCondition postGoodsCondition = new PostGoodsCondition(functionType);
        // The arguments 1 and 4 and the function-type condition are wrapped into the query, which
        // Gson serializes as the POST body.
        BaseQueryInfo baseQueryInfo = new BaseQueryInfo(1, 4, postGoodsCondition);
        String postGoodsJson = new Gson().toJson(baseQueryInfo);
        // The tag travels with the request and comes back in onSuccess, where it picks which
        // adapter list to update; this activity is the listener.
        MyHttpPostUtil myHttpPostUtil = new MyHttpPostUtil(tag,
                HttpUtil.HTTP_POST_GOODS_LIST,postGoodsJson, 250, 244, HttpUtil.TYPE.LOGIN, this);
        myHttpPostUtil.start();
    }

    private void showSignInPopWindow(SignInModel signInModel) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = layoutInflater.inflate(R.layout.popwindow_sign_in, null, false);
        // Alpha 200 out of 255 leaves the popup background partly transparent.
        mView.getBackground().setAlpha(200);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.sign_in_popwindow);
        mView.startAnimation(animation);
        // The popup fills the whole window; besides the close icon, being focusable and
        // outside-touchable with a background drawable lets a back press or an outside touch
        // dismiss it.
        final PopupWindow mPopupWindow = new PopupWindow(mView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ImageView closeIv = (ImageView) mView.findViewById(R.id.close_btn);
        TextView signInShield = (TextView) mView.findViewById(R.id.signin_get_shield_count_tv);
        signInShield.setText(ToolsUtil.getNullString(signInModel.getPoints()));
        ToolsUtil.drawTextViewPicLeft(mContext,signInShield,R.mipmap.icon_wudun_withshadows,50,50,20);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the activity's decor view and centred with zero offsets.
        View view = getWindow().getDecorView();
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 绑定控件
     */
    private void bindView() {
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        ((TextView)findViewById(R.id.register_title_txt)).setText("签到送好礼");
        ((FrameLayout)findViewById(R.id.share)).setVisibility(View.GONE);
    }

    private void initRecycleView() {
        mGoodListRv = (RecyclerView) findViewById(R.id.suggest_goods_rv);
        mGoodsListAdapter  = new GoodsListAdapter(mContext, mSignInModels,mCashGoodsModels, mExtractModels);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(mContext);
        mGoodListRv.addItemDecoration(itemDecoration);
        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mGoodListRv.setLayoutManager(gridLayoutManager);
        mGoodListRv.setAdapter(mGoodsListAdapter);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;

        }
    }
    @Override
    public void onSuccess(String tag, String message) {
        // The tag given in postGoodsDatas selects the branch; any other tag falls through with no
        // effect.
        switch (tag) {
            case "post_cash_goods": {//兑换商品列表
                GoodsModel goodsModel = new Gson().fromJson(message, GoodsModel.class);
                if (goodsModel != null) {
                    final List<GoodsModel.ResultBean> result = goodsModel.getResult();
                    if (result != null) {
                        // The list goes to the adapter through the handler, so the adapter is
                        // updated on the UI thread whatever thread delivers this callback.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mGoodsListAdapter.updateCashGoodsList(result);
                            }
                        });
                    }
                }
                break;
            }
            case "post_extract_goods": {//抽奖商品列表
                // Parsed the same way as the exchange list; a null model or a null result leaves
                // the lucky-draw list unchanged.
                GoodsModel goodsMode2 = new Gson().fromJson(message, GoodsModel.class);
                if (goodsMode2 != null) {
                    final List<GoodsModel.ResultBean> result = goodsMode2.getResult();
                    if (result != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mGoodsListAdapter.updateExtractGoodsList(result);
                            }
                        });
                    }
                }
                break;
            }
        }
    }


    @Override
    public void onFail(String message) {

    }

    @Override
    public void onFail(int fileCode) {

    }
}
