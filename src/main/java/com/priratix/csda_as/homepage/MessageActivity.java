/*
 * Lists system messages in a pull-up list, loading pages of 20 from the server by POST. Each
 * resume clears the list and restarts at page 1, and reaching the bottom asks for the next page
 * through the same PostMessage call. The hasThread flag allows one request at a time. A successful
 * reply is parsed into MessageInfo rows, appended, and pageNo is advanced. A receiver registered
 * in onCreate and unregistered in onDestroy tells the adapter which message was read, and tapping
 * a row opens ReadMessageActivity with that row's id.
 */
package com.priratix.csda_as.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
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
import com.priratix.csda_as.custom.PullUpListView;
import com.priratix.csda_as.homepage.Adapter.MessageAdapter;
import com.priratix.csda_as.homepage.Bean.MessageInfo;
import com.priratix.csda_as.homepage.Bean.MessageQueryInfo;
import com.priratix.csda_as.homepage.Bean.MessagequeryConditions;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends AutoLayoutActivity implements View.OnClickListener{
    PullUpListView mListView;
    MessageAdapter adapter;
    /**
     * Next page to request; it starts at 1 and goes up only after a non-empty page has been parsed
     * and appended.
     */
    int pageNo=1;
    /**
     * True from the moment a request is sent until its success or failure callback runs; it blocks
     * duplicate requests and the list reset in onResume.
     */
    private boolean hasThread=false;
    private HasReadReceiver hasReadReceiver;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initButton();
        initList();
        initbroadcast();
    }
    /**
     * The null check keeps the receiver from being registered twice, which matters because
     * onDestroy unregisters it exactly once.
     */
    public void initbroadcast() {

        if (hasReadReceiver == null) {
            hasReadReceiver = new HasReadReceiver();
            IntentFilter intentFilter1 = new IntentFilter("com.priratix.homepage.readmessage");
            intentFilter1.setPriority(1000);
            //注册监听
            registerReceiver(hasReadReceiver, intentFilter1);

        }
    }
    @Override
    protected void onDestroy() {
        Glide.get(this).clearMemory();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws, so registration must have happened first.
        unregisterReceiver(hasReadReceiver);
        super.onDestroy();
    }
    private void initButton(){
        TextView skip = (TextView)findViewById(R.id.jump);
        skip.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout)findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title=(TextView)findViewById(R.id.register_title_txt);
        title.setText("系统消息");
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.back:
                Intent intent=new Intent();
                // 0 is the value of RESULT_CANCELED, so a caller waiting for a result sees a
                // cancel.
                setResult(0,intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a query for page pageNo, size 20, with an empty condition. The callbacks clear
     * hasThread before doing anything else, so the next scroll or resume can send again.
     */
    public void PostMessage(){//向后台发一次数据
        if (!hasThread) {
            MessagequeryConditions q=new MessagequeryConditions("");
            Gson gson=new Gson();
            String Json=gson.toJson(new MessageQueryInfo(pageNo,20,q));
            // Set before the request is created, so a second bottom-scroll callback during the
            // request is ignored.
            hasThread=true;
            Post post=new Post(this, HttpUtil.HTTP_POST_MESSAGE_LIST,Json,3);
            post.setOnSucessLisener(new Post.OnSucessLisener() {
                @Override
                public void PostSucess(String str) {
                    hasThread = false;
                    // Null means the page was empty or malformed; then nothing is appended and
                    // pageNo stays, so the same page is asked for next time.
                    ArrayList<MessageInfo> tvInfos = ChangeStrToNewsInfo(str);
                    if (tvInfos!=null) {
                        mListView.setFooterViewState(0);//把上拉加载设为不加载
                        pageNo++;
                        adapter.addView(tvInfos);
                    }
                }
            });
            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String error) {
                    Toast.makeText( MessageActivity.this, error, Toast.LENGTH_SHORT).show();
                    hasThread = false;
                }
            });
        }
    }
    /**
     * Turns a reply into MessageInfo rows. The reply {"result":"[]"} sets the footer to "no more"
     * (state 2) and returns null. A parse failure shows a toast and also returns null. Otherwise
     * it returns one row per array element.
     */
    private ArrayList<MessageInfo> ChangeStrToNewsInfo(String str){
        ArrayList<MessageInfo> MessageInfos=new ArrayList<MessageInfo>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            // getString gives the value as text, so an empty JSON array and the string "[]" both
            // match the check below.
            String result = jsonObject.getString("result");
            if (result.equals("[]")) {//如果返回的result为空则没有更多动态了
                mListView.setFooterViewState(2);//上拉加载栏显示“没有更多”
                MessageInfos=null;
            }else{
                try {
                    // Each element must carry id, content, messageDate and ifRead; one missing
                    // field throws and drops the whole page.
                    JSONArray jsonArray=new JSONArray(result);
                    for(int i=0;i<jsonArray.length();i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        String id = jsonObj.getString("id");
                        String content = jsonObj.getString("content");
                        String messageDate = jsonObj.getString("messageDate");
                        String ifRead = jsonObj.getString("ifRead");
                        MessageInfo MessageInfo = new MessageInfo(id, content, messageDate, ifRead);
                        MessageInfos.add(MessageInfo);
                    }
                }catch (JSONException e) {
                    ToolsUtil.Toast(this, "JSONArray解析错误");
                    MessageInfos=null;
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(this, "json解析错误");
            MessageInfos=null;
        }
        return MessageInfos;
    }




    private void initList(){
        mListView=(PullUpListView) findViewById(R.id.listview);
        adapter=new MessageAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setPullUpListViewCallBack(new PullUpListView.PullUpListViewCallBack() {
            @Override
            public void scrollBottomState() {
                mListView.setFooterViewState( 1);//显示正在加载
                PostMessage();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions past the adapter's last item belong to the footer. With 20 rows,
                // positions 0 to 19 open a message, and position 20 does nothing.
                if(adapter.getCount()-1>=i){//排除底部加载栏
                    MessageInfo info=adapter.getItem(i);
                    Intent intent=new Intent(MessageActivity.this,ReadMessageActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("title", "系统消息内页");
                    bundle.putString("id", info.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1, unless a request is still pending.
        if (!hasThread) {
            pageNo=1;
            adapter.removeAll();
        }
        // While a request is pending, the list is kept and this call returns at once, so the
        // pending page lands in the existing list.
        PostMessage();
    }

    public class HasReadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id becomes "" so the adapter always gets a non-null string.
            String id = intent.getStringExtra("id");
            id=id==null?"":id;
            MessageActivity.this.adapter.updateView(id);//已读动态id传入
            Log.e("Receiver","message_________广播已经被接受");
        }
    }
}
