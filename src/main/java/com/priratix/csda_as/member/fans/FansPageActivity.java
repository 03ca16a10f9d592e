/*
 * Shows the user's fans in a vertical list. onCreate binds the RecyclerView and its adapter, then
 * sends one JSON query through MyHttpPostUtil with this activity as the RequestListener. onSuccess
 * parses the response's "result" array into FansModel objects. It then posts the append through
 * the Handler, so the adapter is updated on the main thread. Only the one query made in onCreate
 * is ever sent, so later pages are never loaded.
 */
package com.priratix.csda_as.member.fans;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.MyHttpPostUtil;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.base.model.BaseQueryConditions;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.member.fans.adapter.FansListAdapter;
import com.priratix.csda_as.member.fans.model.FansModel;
import com.priratix.csda_as.music.model.RecycleViewDivider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansPageActivity extends BaseTitleBarActivity implements RequestListener{
    private Handler mHandler;
    private RecyclerView mFansListRv;
    private FansListAdapter mFansListAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Made in onCreate, so it is bound to the main looper; onSuccess relies on this to touch
        // the adapter safely.
        mHandler = new Handler();
        // The view must be bound before the request starts, so that the adapter exists by the time
        // a response arrives.
        bindView();
        requestFansList();
    }

    private void bindView(){
        mFansListRv = (RecyclerView)findViewById(R.id.fans_list_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mFansListRv.setLayoutManager(linearLayoutManager);
        mFansListRv.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL,2,getResources().getColor(R.color.line_black)));
        mFansListAdapter = new FansListAdapter(this);
        mFansListRv.setAdapter(mFansListAdapter);
    }

    private void requestFansList(){
        // The query uses the arguments 1 and 20 with empty conditions. Gson serializes it as the
        // request body.
        BaseQueryInfo baseQueryInfo = new BaseQueryInfo(1,20,new BaseQueryConditions());
        Gson gson = new Gson();
        String queryjson = gson.toJson(baseQueryInfo);
        new MyHttpPostUtil(Const.POST_FANS_LIST_TAG,Const.HTTP_POST_FANS_LIST,queryjson, 250,244,HttpUtil.TYPE.OTHER,this).start();
    }

    @Override
    protected void initTitleBar(){
        mTitleBar.setTitle("我的粉丝");
        mTitleBar.setTitleColor(Color.WHITE);
    }

    @Override
    protected int getContentView(){
        return R.layout.activity_fanspage;
    }

    @Override
    public void onSuccess(String flag,String value){
        // Responses carrying another tag, or a null body, are ignored.
        if(flag.equals(Const.POST_FANS_LIST_TAG)&&value!=null){
            final List<FansModel> models = jsonParse2Model(value);
            // An empty parse result posts nothing, so the list keeps its current rows.
            if (models != null && models.size() > 0) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                       mFansListAdapter.addDatas(models);
                    }
                });
            }
        }

    }

    @Override
    public void onFail(String value){

    }

    @Override
    public void onFail(int fileCode){

    }

    /**
     * Reads the top-level "result" array and turns each element into a FansModel via Gson. For
     * example, {"result":[{...},{...}]} yields two models. It never returns null: if "result" is
     * missing or malformed, the JSONException is caught and the models parsed so far come back,
     * often an empty list.
     */
    private List<FansModel> jsonParse2Model(String json) {
        List<FansModel> models = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                Gson gson = new Gson();
                // getString returns each element's JSON text, which Gson then maps onto FansModel
                // fields.
                FansModel fansModel = gson.fromJson(jsonArray.getString(i), FansModel.class);
                models.add(fansModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return models;
    }
}
