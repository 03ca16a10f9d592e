/*
 * Lets the user search songs and albums by keyword and shows both result sets in one list. Each
 * text edit, Go/Send/Enter action or tap on the enter view sends two POST requests built from the
 * shared paging models, one for albums and one for songs. Each success callback drops its response
 * if the text has changed since the request, then hands the latest album result and song list
 * together to the adapter. A broadcast receiver forwards the playing position to the adapter while
 * this screen is current. Tapping a result pushes an album fragment onto the back stack.
 */
package com.priratix.csda_as.music.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.JsonUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.music.adapters.AlbumMoreAdapter;
import com.priratix.csda_as.music.adapters.SearchMusicAdapter;
import com.priratix.csda_as.music.model.AlbumList_Model;
import com.priratix.csda_as.music.model.AlbumMusicList_Model;
import com.priratix.csda_as.music.model.Music;
import com.priratix.csda_as.music.model.QueryMusicCodition;
import com.priratix.csda_as.music.model.QueryMusicModel;
import com.priratix.csda_as.music.receiver.ChangePositionReceiver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

public class SearchMusicFragment extends BaseFragment implements View.OnClickListener {
    boolean isloading = false;
    RecyclerView recyclerview;
    EditText editText;
    TextView back;
    FrameLayout enter;
    View rootView;
    private Context mContext;

    /**
     * Used both by the back button and for opening albums; it is set by the second constructor or,
     * when still null, filled from getFragmentManager() in onCreateView.
     */
    FragmentManager fragmentManager;
    /**
     * Paging request bodies reused by every search (page 1, 20 items); only their query conditions
     * are swapped per keyword before they are serialised.
     */
    QueryMusicModel queryMusicModel;
    QueryModel queryAlbumModel;
    SearchMusicAdapter searchAdapter;
    /**
     * Latest album search response; song responses reach the adapter only once this has been set
     * at least once.
     */
    AlbumList_Model albumList_model;
    AlbumMusicList_Model AMlist_model;
    /**
     * Latest parsed song list; it starts empty rather than null so that an album response arriving
     * first can already update the adapter.
     */
    private ArrayList<Music> mMusicList = new ArrayList<>();

    private AlbumFragment mAlbumFragment;

    @SuppressLint({"NewApi", "ValidFragment"})
    public SearchMusicFragment () {}

    @SuppressLint({"NewApi", "ValidFragment"})
    public SearchMusicFragment (FragmentManager fragmentManager){
        this.fragmentManager = fragmentManager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        if (fragmentManager == null) fragmentManager = getFragmentManager();
        // Query models are rebuilt on every view creation, but inflation, the receiver, the
        // listeners and the first searches below run only the first time, because the inflated
        // root view is cached and returned again later.
        queryMusicModel = new QueryMusicModel(1,20,new QueryMusicCodition("",""));
        queryAlbumModel = new QueryModel(1,20,new QueryConditions(""));
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_searchmusic, container, false);
            registerReceiver();
            bindView(rootView);
            // Initial searches with an empty keyword fill the list before the user types; their
            // callbacks pass the keyword check because the new field is still empty.
            getMusicList("");
            getAlbumList("");
        }
        return rootView;
    }

    private void registerReceiver(){
        IntentFilter changePosIf = new IntentFilter("com.priratix.music.receiver.changepositionreceiver");
        mContext.registerReceiver(mChangePositionReceiver,changePosIf);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered only together with the first inflation, so a non-null
        // rootView means there is a registration to undo.
        if (rootView != null) {
            mContext.unregisterReceiver(mChangePositionReceiver);
        }
    }
    private ChangePositionReceiver mChangePositionReceiver = new ChangePositionReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Casts the receiving context to MusicActivity and acts only when that activity
            // reports "searchmusic" as its current tag, so position broadcasts sent while another
            // screen is current do not reach this adapter.
            if(((MusicActivity)context).getCurrentTag().equals("searchmusic")){
                Bundle bundle = intent.getExtras();
                searchAdapter.updateSearchMusicPos(bundle.getInt("playingposition"));
            }
        }
    };

    public void bindView(View view){
        recyclerview = (RecyclerView)view.findViewById(R.id.recyclerview);
        editText = (EditText)view.findViewById(R.id.edit_search);
        editText.setSingleLine();
        editText.setHint("搜索音乐/专辑");
        // Every text change starts both searches at once; responses for older text are not
        // cancelled but discarded in the success callbacks.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("TextWatcher","正在请求查询");
                getAlbumList(editText.getEditableText().toString());
                getMusicList(editText.getEditableText().toString());
                isloading = true;
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Go hides the soft keyboard before searching, while the Send/Enter branch below
                // searches without hiding it; an action that matches both branches searches twice.
                // Returning false lets the editor carry on with its default handling.
                if(actionId== EditorInfo.IME_ACTION_GO){
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    getAlbumList(editText.getEditableText().toString());
                    getMusicList(editText.getEditableText().toString());
                    isloading = true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    getAlbumList(editText.getEditableText().toString());
                    getMusicList(editText.getEditableText().toString());
                    isloading = true;
                }
                return false;
            }
        });
        back = (TextView)view.findViewById(R.id.back);
        back.setOnClickListener(this);
        enter = (FrameLayout)view.findViewById(R.id.enter);
        enter.setOnClickListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; updateList supplies albums and songs once responses
        // arrive.
        searchAdapter = new SearchMusicAdapter(null,null,mContext);
        searchAdapter.setOnItemClickListener(mOnItemclickListener);
        recyclerview.setAdapter(searchAdapter);
    }
    //获取专辑列表
    public void getAlbumList(final String keyword){
        // The keyword is captured as final so the callback can compare it with the current text:
        // typing "ab" quickly sends requests for "a" and "ab", and a late "a" response is ignored
        // because the field now reads "ab".
        queryAlbumModel.setQueryConditions(new QueryConditions(keyword));
        Gson gson = new Gson();
        // Gson uses the public field names as JSON keys, so for keyword abc the body is
        // {"pageNo":1,"pageSize":20,"queryConditions":{"keyWord":"abc"}}.
        String params = gson.toJson(queryAlbumModel);
        Post post = new Post(mContext, HttpUtil.HTTP_POST_SearchAlbum,params,1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                Type type = new TypeToken<AlbumList_Model>() {}.getType();              //获取Type
                Gson gson = new Gson();                                                 //创建gson对象
                if (!keyword.equals(editText.getEditableText().toString())) return;
                albumList_model =gson.fromJson(result,type);
                Log.e("getMusicList",albumList_model != null ? albumList_model.getTotalCount()+"" : "null");
                // The new albums are paired with whatever song list was stored last, which can
                // still belong to an earlier keyword until the matching song response arrives.
                if(albumList_model!=null && mMusicList!=null){
                    searchAdapter.updateList(albumList_model.getResult(),mMusicList);
                }
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                ToolsUtil.Toast(mContext,""+result);
            }
        });
    }

    //获取音乐作品列表
    public void getMusicList(final String keyword){
        queryMusicModel.setQueryConditions(new QueryMusicCodition(keyword,""));
        Gson gson = new Gson();
        String params = gson.toJson(queryMusicModel);
        Post post = new Post(mContext,HttpUtil.HTTP_POST_SearchMusic, params, 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                if (!keyword.equals(editText.getEditableText().toString())) return;
                mMusicList = JsonUtil.json2HotMusicInfo(mContext,result);
                // A null parse result becomes an empty list, so the adapter is never given null
                // songs.
                if (mMusicList == null) mMusicList = new ArrayList<>();
                // If no album response has arrived yet, the songs are only stored, and they appear
                // when the album callback runs.
                if(albumList_model!=null && mMusicList!=null){
                    searchAdapter.updateList(albumList_model.getResult(),mMusicList);
                }
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                ToolsUtil.Toast(mContext,"专辑音乐列表出错"+result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:{
                // Uses the FragmentManager passed to the second constructor, or this fragment's
                // own manager when the no-arg constructor was used.
                FragmentTransaction fragmentTransaction =fragmentManager.beginTransaction();
                // Finds the fragment by tag, so this works only if it was added under
                // "searchmusicfragment".
                Fragment myfragment = fragmentManager.findFragmentByTag("searchmusicfragment");
                fragmentTransaction.remove(myfragment).commit();
            }
            break;
            case R.id.enter:{
                // Same paired search as the editor actions, using the current text.
                getAlbumList(editText.getEditableText().toString());
                getMusicList(editText.getEditableText().toString());
                isloading = true;
            }
            break;
        }
    }


    private AlbumMoreAdapter.OnItemclickListener mOnItemclickListener = new AlbumMoreAdapter.OnItemclickListener() {
        @Override
        public void onClick(int position, Bundle bundle) {
            // Each tap creates a new AlbumFragment that is given the manager and this fragment,
            // and it uses the bundle built by the adapter as its arguments.
            mAlbumFragment = new AlbumFragment(fragmentManager,SearchMusicFragment.this);
            mAlbumFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The album is added over the music_layout container rather than replacing it, and it
            // is pushed onto the back stack, so Back pops it and shows this search again with its
            // cached view.
            fragmentTransaction.add(R.id.music_layout,mAlbumFragment,"albumfragment");
            fragmentTransaction.addToBackStack("albumid");
            fragmentTransaction.commit();
        }
    };
    /**
     * Request body for the album search, serialised by Gson; its public field names become JSON
     * keys, so renaming a field changes the request sent.
     */
    public class QueryModel{
        public int pageNo;
        public int pageSize;
        public QueryConditions queryConditions;

        public QueryConditions getQueryConditions() {
            return queryConditions;
        }

        public void setQueryConditions(QueryConditions queryConditions) {
            this.queryConditions = queryConditions;
        }

        public QueryModel(int pageNo, int pageSize, QueryConditions queryConditions){
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.queryConditions = queryConditions;
        }
    }
    /**
     * Keyword condition nested inside QueryModel; its field serialises under the key "keyWord".
     */
    public class QueryConditions{
        public String keyWord;

        public QueryConditions(String keyWord){
            this.keyWord = keyWord;
        }
    }
}
