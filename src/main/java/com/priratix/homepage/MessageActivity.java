/*
 * Shows the system message list page by page in a PullUpListView, fetching 20 messages per request
 * from the message endpoint. PostMessage serializes the current pageNo, and hasThread keeps a
 * single request in flight. A parse that yields a list appends the rows and advances the page,
 * while the footer view shows loading, done or no more data. onResume restarts from page 1 each
 * time the screen returns, and tapping a message opens ReadMessageActivity with its id.
 */
package com.priratix.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.homepage.Adapter.MessageAdapter;
import com.priratix.homepage.Bean.MessageInfo;
import com.priratix.homepage.Bean.MessageQueryInfo;
import com.priratix.homepage.Bean.MessagequeryConditions;
import com.custom.view.PullUpListView;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends AutoLayoutActivity implements View.OnClickListener{
    MessageAdapter adapter;
   PullUpListView mListView;
    /**
     * Next page to request; advanced only after a page parses into a non-null list.
     */
    int pageNo = 1;
    /**
     * True while a request is in flight; PostMessage does nothing until a callback clears it.
     */
    private boolean hasThread = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        super.onCreate(savedInstanceState);
        initButton();
        initList();
    }

    private void initButton(){
        TextView jumpToFound=(TextView)findViewById(R.id.jump);
        jumpToFound.setVisibility(View.GONE);
        FrameLayout backBut=(FrameLayout) findViewById(R.id.back);
        backBut.setOnClickListener(this);
        TextView titleTxt=(TextView)findViewById(R.id.register_title_txt);
        titleTxt.setText("系统消息");

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                Intent intent=new Intent();
                // Result code 0 with an empty intent is returned to the caller before closing.
                setResult(0, intent);
                finish();
                break;
        }
    }

    public void PostMessage(){
        if(!hasThread) {
            MessagequeryConditions q = new MessagequeryConditions("");
            // Empty keyword, current page, page size 20.
            MessageQueryInfo info = new MessageQueryInfo(pageNo, 20, q);
            Gson gsonn = new Gson();
            String json = gsonn.toJson(info);
            hasThread = true;
            Post post=new Post(this, HttpUtil.HTTP_POST_MESSAGE_LIST,json,3);
            post.setOnSucessLisener(new Post.OnSucessLisener() {
                @Override
                public void PostSucess(String str) {
                    hasThread=false;
                    // A null list covers both an empty result, where the footer was already set to
                    // no more data, and a parse failure; pageNo stays the same, so the next
                    // pull-up requests that page again.
                    ArrayList<MessageInfo>tvInfos=ChangeStrToNewsInfo(str);
                    /*两种情况：1、不显示加载特效（tvInfos==null）2、刷新数据*/
                    if(tvInfos!=null){
                        mListView.setFooterViewState(0);//加载完成
                        pageNo++;
                        adapter.addView(tvInfos);
                    }
                }
            });
            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String str) {
                    Toast.makeText(MessageActivity.this,str, Toast.LENGTH_SHORT).show();
                    hasThread=false;
                }
            });

        }
    }


    /**
     * 读取json，返回MessageInfo数组
     * @param str
     * 得到返回的json字符串：
     */
    private  ArrayList<MessageInfo> ChangeStrToNewsInfo(String str){
        // Reads the result member as text and parses each element's id, content, messageDate and
        // ifRead; a missing key throws JSONException, so the whole page becomes null even if
        // earlier items parsed.
        ArrayList<MessageInfo> tvInfos=new ArrayList<MessageInfo>();
        try {
            JSONObject jsonObject=new JSONObject(str);
            String resultJsonStr=jsonObject.getString("result");
            //如果没有结果，则直接早函数外.禁止滑动加载更多
            if(resultJsonStr.equals("[]")){
                mListView.setFooterViewState(2);//修改state，意思是没有更多数据
                return null;
            }else{
                try {
                    JSONArray jsonArray=new JSONArray(resultJsonStr);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObj=jsonArray.getJSONObject(i);
                        String id=jsonObj.getString("id");
                        String content=jsonObj.getString("content");
                        String messageDate=jsonObj.getString("messageDate");
                        String ifRead=jsonObj.getString("ifRead");
                        MessageInfo info=new MessageInfo(id,content,messageDate,ifRead);
                        tvInfos.add(info);
                    }

                }catch(JSONException e){
                    ToolsUtil.Toast(this,"JSONArray解析错误");
                    tvInfos=null;
                }
            }
        }catch(JSONException e){
            ToolsUtil.Toast(this,"json解析错误");
            tvInfos=null;
        }
        return tvInfos;
    }




    /**
     * 初始化消息列表
     */
    private void initList(){
        mListView=(PullUpListView)findViewById(R.id.listview);
        adapter=new MessageAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setPullUpListViewCallBack(new PullUpListView.PullUpListViewCallBack() {
            @Override
            public void scrollBottomState() {
                // The footer switches to loading before the call; if a request is already pending,
                // PostMessage skips sending.
                mListView.setFooterViewState(1);//本状态会刷新
                PostMessage();

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MessageInfo info=adapter.getItem(i);
                Intent intent2=new Intent(MessageActivity.this,ReadMessageActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("title","系统消息内页");
                bundle.putString("id",info.getId());
                intent2.putExtras(bundle);
                startActivity(intent2);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no request pending, the list is cleared and paging restarts at 1, so returning from
        // a read message reloads the list; if one is pending, PostMessage below does nothing.
        if(!hasThread){
            pageNo = 1;
            adapter.removeAll();
        }
        PostMessage();
    }
}
