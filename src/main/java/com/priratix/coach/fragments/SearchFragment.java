/*
 * Shows a searchable, paged list of coaches and fetches each page from the server in a background
 * POST thread. onCreateView inflates the layout once, wires the search box, the button and the
 * list, then sends the first request. PostMessage turns the search text, page number and a page
 * size of 20 into JSON and starts the thread, which reports back through handler. The hasThread
 * flag lets only one request run at a time. On success the handler parses the reply, replaces or
 * extends the adapter's list depending on firstoad, then writes the whole list as JSON to
 * Coachlist.txt.
 */
package com.priratix.coach.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.Tools.HttpClient.HttpThread_Post;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.DataFileUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.find.Adapter.CoachAdapter;
import com.priratix.find.Bean.CoachInfo;
import com.priratix.find.Bean.CoachQueryInfo;
import com.priratix.find.Bean.CoachqueryConditions;
import com.priratix.find.CoachAbstractActivity;
import com.custom.view.PullUpListView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment implements View.OnClickListener{
    private Context context;
    /**
     * When true, the next successful reply replaces the list; when false, it is appended. Search
     * actions set it true, scroll paging sets it false, and every successful reply clears it.
     */
    private boolean firstoad=true;
    @SuppressLint("ValidFragment")
    public SearchFragment(){

    }
    /**
     * This constructor sets context, which Glide, the adapter, toasts and intents here depend
     * on; otherwise onCreateView takes it from the host activity.
     */
    @SuppressLint("ValidFragment")
    public SearchFragment(Context context){
        this.context=context;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With the no-argument constructor context stays null, so the host activity is used
        // instead.
        if(context==null){
            context=getActivity();
        }
        // Glide's in-memory image cache is cleared each time the view is created, even when the
        // cached view is reused.
        Glide.get(context).clearMemory();
        // The view field survives across onCreateView calls, so inflation, listener setup and the
        // first request happen only once; later calls return the same view.
        if(view==null){
            view=inflater.inflate(R.layout.activity_query,container,false);
            DataFileUtil dataFileUtil=new DataFileUtil();
            try {
                dataFileUtil.readFile(Coachlist);
            } catch (IOException e) {
                e.printStackTrace();
            }
            initButton(view); //初始化主界面上按钮
            initList(view); //初始化教练列表

            // This first request runs with firstoad true and pageNo 1, so its result replaces the
            // empty list.
            PostMessage();

        }
        return view;
    }
    /**
     * 初始化主界面上的教练列表
     * */
    private void initList(View view) {
        // 获取教练列表控件
        mListView = (PullUpListView)view.findViewById(R.id.listview);
        // 创建显示教练列表的Adapter
        adapter = new CoachAdapter(context);
        mListView.setAdapter(adapter);
        mListView.setPullUpListViewCallBack(new PullUpListView.PullUpListViewCallBack() {
            @Override
            public void scrollBottomState() {
            }
        });
        // 上拉加载监听
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //快速滑动时暂停加载图片
                if (scrollState != SCROLL_STATE_IDLE
                        && scrollState != SCROLL_STATE_TOUCH_SCROLL) {
                    Glide.with(context).pauseRequests();
                } else {
                    Glide.with(context).resumeRequests();
                }
                //停止滚动时加载下一页
                if (scrollState == 0 && !hasThread
                        && view.getLastVisiblePosition() == view.getCount() - 1)
                {
                    // Marking this as a paging request makes the handler append to the list rather
                    // than replace it.
                    firstoad=false;
                    pageNo++;
                    mListView.setFooterViewState(1);
                    PostMessage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        //列表中的点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(context, CoachAbstractActivity.class);
                // A null item is skipped, so no activity starts.
                CoachInfo info = adapter.getItem(position);
                if (info != null)
                {
                    Bundle bundle = new Bundle();
                    // The detail activity receives the coach's nickname under "title" and the
                    // coach's id under "id".
                    bundle.putString("title",info.getName());
                    bundle.putString("id", info.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /** 初始化界面上的查询按钮 */
    private void initButton(View view) {
        FrameLayout FLScreening = (FrameLayout) view.findViewById(R.id.enter);
        FLScreening.setOnClickListener(this);
        edit_search = (EditText) view.findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(new EditChangedListener());
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // GO hides the soft keyboard before searching. SEND or a hardware Enter key runs
                // the same fresh search but leaves the keyboard as it is.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when the input method reports it is active.
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // A new search starts again from page 1 and replaces the current list.
                    firstoad=true;
                    pageNo =1;
                    PostMessage();
                    handled = true;
                }
                else if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event!=null&&event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 发送键或回车键执行查询
                    firstoad=true;
                    pageNo =1;
                    PostMessage();
                    handled = true;
                }
                // Returning false for any other action leaves it to the default editor handling.
                return handled;
            }
        });
    }

    View view;
    CoachAdapter adapter;
    PullUpListView mListView;
    EditText edit_search;
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.enter:
                // The button runs a fresh page-1 search, the same as the keyboard action.
                firstoad=true;
                pageNo=1;
                PostMessage();
                break;
        }
    }
    /**
     * These values must match the codes given to HttpThread_Post and the cases in handler's
     * switch.
     */
    private final int HTTP_SUCCESS_SEARCH_COACH=251;//搜索教练返回状态码
    private final int HTTP_FAIL_SEARCH_COACH=254;//搜索教练返回失败状态码
    private final int HTTP_SUCCESS_GETLOCAL=255;//本地教练列表
    int pageNo=1;
    /**
     * The path is absolute and fixed. writedata builds the same path in its own local variable.
     */
    String Coachlist="/storage/emulated/0/Android/data/com.priratix.csda_as/files"
                                    + File.separator + "Coachlist.txt";
    /**
     * Set once a request thread starts and cleared when a success or failure message arrives.
     * While it is set, PostMessage does nothing.
     */
    private boolean hasThread = false;//控制网络连接锁
    /*请求网络*/
    public void PostMessage(){
        if(!hasThread){
            String str=edit_search.getText().toString();
            // The current text of the search box is the only filter sent.
            CoachqueryConditions q=new CoachqueryConditions(str);
            // The page size is fixed at 20 rows.
            CoachQueryInfo info = new CoachQueryInfo(pageNo,20,q);
            Gson gson = new Gson();
            String data = gson.toJson(info);
            // The handler and the two result codes go to the thread so that the reply arrives as a
            // message carrying one of those codes.
            new HttpThread_Post(handler, HttpUtil.HTTP_POST_SEARCH_COACH, data
                    , HTTP_SUCCESS_SEARCH_COACH, HTTP_FAIL_SEARCH_COACH, HttpUtil.TYPE.LOGIN).start();
            hasThread = true;
        }
    }
    /*写入教练列表*/
    public void writedata(String result) {
        // This local variable shadows the field of the same name and holds the same path.
        String Coachlist = "/storage/emulated/0/Android/data/com.priratix.csda_as/files"
                + File.separator + "Coachlist.txt";
        DataFileUtil dataFileUtil=new DataFileUtil();
        try {
            // The file is overwritten with the full list. A failed write is only printed and does
            // not affect the display.
            dataFileUtil.writeFile(result, Coachlist);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * A Handler created without a Looper binds to the Looper of the thread that builds this
     * fragment, so handleMessage runs there.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage( Message msg) {
            switch(msg.what){
                /*获取搜索教练列表之后的回调*/
                case HTTP_SUCCESS_SEARCH_COACH:
                    // The lock is released before parsing, so a parse error still allows a later
                    // request.
                    hasThread = false;
                    String response = (String)msg.obj;
                    Log.e("handleMessage", "成功" + response);
                    // 解析教练列表数据后执行回调，更新UI
                    ArrayList<CoachInfo> tvInfos = ChangeStrToCoachInfo(response);
                    // For a fresh search, the list is replaced, or cleared when nothing came back.
                    if (firstoad)
                    {
                        firstoad = false;
                        pageNo = 1;
                        if (tvInfos != null && tvInfos.size() != 0)
                        {
                            adapter.updateView(tvInfos);
                        }
                        else
                        {
                            adapter.removeAll();
                        }
                        mListView.setFooterViewState(2);
                    }
                    else
                    {
                        firstoad = false;
                        // For a paging request, rows are appended when any arrive. An empty page
                        // only changes the footer state, and pageNo stays advanced.
                        if (tvInfos != null && tvInfos.size() != 0)
                        {
                            adapter.addView(tvInfos);
                            mListView.setFooterViewState(0);
                        }
                        else
                        {
                            mListView.setFooterViewState(2);
                        }
                    }
                    // The whole adapter list is serialized after each success, so the cache file
                    // mirrors everything now shown, not only the latest page.
                    Gson gson = new Gson();
                    String json = gson.toJson(adapter.getList_info());
                    writedata(json);
                    break;
                case HTTP_FAIL_SEARCH_COACH:
                    // On failure the list and pageNo stay unchanged and the server message is
                    // shown as a toast.
                    String errorMsg = (String)msg.obj;
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    hasThread = false;
                    break;
                /*返回显示的教练*/
                case HTTP_SUCCESS_GETLOCAL:
                    hasThread = false;
                    // This is an unchecked cast, so the sender must put an ArrayList of CoachInfo
                    // in obj. A null list leaves the list, pageNo and footer as they were.
                    ArrayList<CoachInfo> tvInfoslocal = (ArrayList<CoachInfo>) msg.obj;
                    if(tvInfoslocal!=null){
                        mListView.setFooterViewState(0);
                        if (firstoad)
                        {
                            pageNo = 1;
                            firstoad = false;
                            adapter.updateView(tvInfoslocal);
                        }
                        else
                        {
                            // Local paging advances pageNo here, while network paging advanced it
                            // before sending.
                            pageNo = pageNo + 1;
                            adapter.addView(tvInfoslocal);
                        }
                    }
                    break;
            }

        }
    };
    /**
     * 解析教练列表信息
     * @param response
     * @return */
    private ArrayList<CoachInfo> ChangeStrToCoachInfo(String response){
        ArrayList<CoachInfo> tvInfos = new ArrayList<CoachInfo>();
        try {
            // The reply must be a JSON object with a "result" field. Reading that field as a
            // string yields the array's text, so an empty array compares equal to "[]".
            JSONObject json = new JSONObject(response);
            String result = json.getString("result");
            if(result.equals("[]")){//空数组
                // For an empty result the method sets the footer itself and returns null.
                mListView.setFooterViewState(2);
                tvInfos = null;
            }else{
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // Each element must contain compentncys, id, nickName, realName, sex and icon.
                    // A missing key throws, which discards every coach already parsed in this
                    // reply.
                    for (int i = 0;i < jsonArray.length();i++){
                        HashMap<String,String> infoMap=new HashMap<>();
                        // 解析每个教练的信息
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        //舞种及等级
                        JSONArray compentncys = jsonObj.getJSONArray("compentncys");
                        for(int j=0;j<compentncys.length();j++){
                            JSONObject jsonObjTemp = compentncys.getJSONObject(j);
                            String danceType = jsonObjTemp.getString("danceType");
                            String dancyLevel = jsonObjTemp.getString("dancyLevel");
                            // The index prefix keeps repeated dance types apart. Two entries of
                            // type "A" at positions 0 and 1 become the keys "0A" and "1A" instead
                            // of overwriting each other.
                            infoMap.put(j+""+danceType, dancyLevel);
                        }
                        String id = jsonObj.getString("id");
                        String name = jsonObj.getString("nickName");
                        String realName = jsonObj.getString("realName");
                        String sex = jsonObj.getString("sex");
                        String icon = jsonObj.getString("icon");
                        CoachInfo info= new CoachInfo(id,icon,sex,name,realName,infoMap);
                        tvInfos.add(info);
                    }
                } catch (JSONException e) {
                    // An array-level error shows its own toast and returns null, which the handler
                    // treats as an empty page.
                    ToolsUtil.Toast(context, "JSONArray解析错误");
                    tvInfos = null;
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(context, "json解析错误");
            tvInfos = null;
        }
        return tvInfos;

    }
    /**
     * All three callbacks are empty, so typing never triggers a search. Searches run only from the
     * button or a keyboard action.
     */
    class EditChangedListener implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
        }

    }


}
