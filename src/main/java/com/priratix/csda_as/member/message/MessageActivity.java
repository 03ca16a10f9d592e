package com.priratix.csda_as.member.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.model.BaseQueryConditions;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.custom.PullUpListView;
import com.priratix.csda_as.member.message.adapter.MessageAdapter;
import com.priratix.csda_as.member.message.bean.MessageInfo;
import com.priratix.csda_as.member.message.receiver.HasReadReceiver;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends AutoLayoutActivity implements View.OnClickListener {

    PullUpListView mListView;
    MessageAdapter adapter;
    private HasReadReceiver hasReadReceiver=new HasReadReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getStringExtra("id") == null ? "" : intent.getStringExtra("id");
            adapter.updateView(s);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        PostMessage();
        initButton();
        initList();
        initbroadcast();
    }
    public void initbroadcast(){

        IntentFilter intentFilter1 = new IntentFilter("com.priratix.homepage.readmessage");
        this.registerReceiver(hasReadReceiver, intentFilter1);
    }
    @Override
    protected void onDestroy() {
        Glide.get(this).clearMemory();
        this.unregisterReceiver(hasReadReceiver);
        super.onDestroy();
    }
    private void initButton(){

        TextView Jump=(TextView)findViewById(R.id.jump);
        Jump.setVisibility(View.GONE);// 表明不显示

        FrameLayout back=(FrameLayout)findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("系统消息");
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                Intent intent =new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
        }
    }
    int pageNo=1;//初始页码数
    public void PostMessage(){
        final boolean hasThread=this.hasThread;
        if (!hasThread){
            BaseQueryConditions param=new BaseQueryConditions();

            Gson gson=new Gson();
            String  body= gson.toJson(new BaseQueryInfo(pageNo,20,param));
            this.hasThread=true;

            Post post=new Post(this, HttpUtil.HTTP_POST_MESSAGE_LIST, body, 3);
            post.setOnSucessLisener(new Post.OnSucessLisener() {
                @Override
                public void PostSucess(String json) {
                    MessageActivity.this.hasThread=false;
                    ArrayList <MessageInfo> tvInfos = ChangeStrToNewsInfo(json);
                    if (tvInfos!=null){
                        mListView.setFooterViewState(0);
                        pageNo++;
                        adapter.addView(tvInfos);}

                }
            });
            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String message) {
                    Toast.makeText(MessageActivity.this, message, Toast.LENGTH_SHORT).show();
                    MessageActivity.this.hasThread=false;
                }
            });
        }
    }
    private boolean hasThread=false;//判断加载请求是否在进程中


    private ArrayList<MessageInfo> ChangeStrToNewsInfo(String json){
        ArrayList <MessageInfo> tvInfos = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            String result =jsonObject.getString("result");

            if (result.equals("[]")) {mListView.setFooterViewState(2);tvInfos = null;}
            else{
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(result);
                    for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                            String id=jsonObj.getString("id");
                            String content=jsonObj.getString("content");
                            String messageDate=jsonObj.getString("messageDate");
                            String ifRead=jsonObj.getString("ifRead");
                            MessageInfo newsInfo=new MessageInfo(id,content,messageDate,ifRead);
                            tvInfos.add(newsInfo);
                    }
                } catch (JSONException e) {
                    ToolsUtil.Toast(MessageActivity.this,"JSONArray解析错误");
                    tvInfos = null;
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(MessageActivity.this, "json解析错误");
            tvInfos = null;
        }
        return tvInfos;
    }
    private void initList(){
        mListView=(PullUpListView)findViewById(R.id.listview);
         adapter=new MessageAdapter(this);

        mListView.setAdapter(adapter);

        mListView.setPullUpListViewCallBack(new PullUpListView.PullUpListViewCallBack() {
            @Override
            public void scrollBottomState() {
                mListView.setFooterViewState(1);
                PostMessage();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if ((adapter.getCount() - 1) >= position){
                    MessageInfo info = adapter.getItem(position);

                    Intent intent=new Intent(MessageActivity.this ,MessageDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("weburl", HttpUtil.URL_MESSAGE);
                    bundle.putString("readurl", HttpUtil.HTTP_POST_MESSAGE_READ);
                    bundle.putString("title", "系统消息内页");
                    bundle.putString("id",info.getId());
                    intent.putExtras(bundle);
                    MessageActivity.this.startActivity(intent);
                }
            }

        });



    }
    @Override
    protected void onResume() {
        super.onResume();

    }
}
