/*
 * Searches organisations as the user types and shows the results in a searchOrgAdapter list,
 * pausing Glide image loads while the list scrolls or the screen is paused. getOrgList posts the
 * keyword with the constants 1 and 40 to the recommend-org endpoint. It parses the reply as a
 * Result_AroundOrgModel and hands its result to the adapter. It guards itself with isloading:
 * calls made while a request is pending are deferred, and either callback replays the newest
 * deferred keyword, so fast typing produces one follow-up request rather than one per keystroke.
 * onResume and onPause attach and detach the scroll listener and resume or pause Glide for this
 * activity.
 */
package com.priratix.csda_as.discover;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.discover.fragmentAdapter.searchOrgAdapter;
import com.priratix.csda_as.discover.fragmentModel.Result_AroundOrgModel;
import com.priratix.csda_as.discover.models.RecommendOrg;
import com.priratix.csda_as.discover.models.RecommendOrgCondition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;

import org.json.JSONException;

public class SearchOrgActivity extends AutoLayoutActivity implements View.OnClickListener{

    EditText editText;
    ListView listView;

    FrameLayout enter;
    searchOrgAdapter adapter;
    TextView back;

    /**
     * getOrgList sets this itself and returns early while it is true. Any response, successful or
     * failed, clears it; the latest text typed during a pending request is kept and searched then.
     */
    private boolean isloading = false;

    /**
     * Most recent keyword deferred while a request was pending; each deferred call overwrites it,
     * and null means nothing is owed.
     */
    private String pendingKeyword = null;

    /**
     * Starts true so the scroll listener does nothing until onResume has run; onPause sets it back
     * so scroll events while paused cannot resume image loading.
     */
    private boolean ispause = true;

    /**
     * Attached only between onResume and onPause; it switches this activity's Glide requests
     * according to the scroll state.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if(!ispause){
                // Images load only when the list is at rest and pause
                // during touch scrolling or a fling, so image work does not compete with
                // scrolling.
                if (scrollState == SCROLL_STATE_IDLE) {
                    Glide.with(SearchOrgActivity.this).resumeRequests();//恢复加载图片
                } else {
                    Glide.with(SearchOrgActivity.this).pauseRequests();//停止加载图片
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the setup if the list view was not found in the layout.
        if(null != listView){
            ispause = false;
            listView.setOnScrollListener(scrollListener);
            // Resumes loads that onPause, or a scroll under way when the screen left, had paused.
            Glide.with(this).resumeRequests();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(null != listView){
            // Detached before pausing Glide so a late idle scroll event cannot resume loads while
            // the screen is not in front.
            listView.setOnScrollListener(null);
            ispause = true;
            Glide.with(this).pauseRequests();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchorg);

        // Starts with no data; the first reply fills it through updateDate.
        adapter = new searchOrgAdapter(this, null);

        initViews();
        // Initial search with the field's current text; getOrgList has already raised isloading,
        // so the assignment below leaves it true either way.
        getOrgList(editText.getEditableText().toString());

        isloading = true;

    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);

        editText = (EditText) findViewById(R.id.edit_search);
        editText.setSingleLine();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("TextWatcher", "正在请求查询");
                // Runs on every edit; while a request is pending the text is only stored, so "t",
                // "te", "tea" typed before the reply lead to one follow-up search for "tea".
                getOrgList(SearchOrgActivity.this.editText.getEditableText().toString());
                isloading = true;
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Go hides the keyboard before searching, while Send or an Enter key event
                // searches without hiding it; if both branches match one event, the second call is
                // only deferred.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // 先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }

                    // 搜索
                    getOrgList(SearchOrgActivity.this.editText.getEditableText().toString());

                    isloading = true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    getOrgList(SearchOrgActivity.this.editText.getEditableText().toString());
                    isloading = true;
                }
                // Returning false lets the editor apply its default handling too.
                return false;
            }
        });

        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        enter = (FrameLayout) findViewById(R.id.enter);
        enter.setOnClickListener(this);
    }

    /**
     * Example trace: onCreate sends an empty keyword, then typing "a" stores pendingKeyword "a".
     * When the reply arrives, isloading drops, the list shows the results for the empty keyword,
     * and getOrgList("a") sends the next request and raises the flag again.
     */
    public void getOrgList(String keyword) {
        if(isloading){
            pendingKeyword = keyword;
            return;
        }
        // Raised before building the request, so from this point other calls see the request as
        // pending and are deferred.
        isloading = true;
        // This keyword is now in flight, so any older deferred one is dropped.
        pendingKeyword = null;
        Gson gson = new Gson();
        // The body is the JSON of a RecommendOrg built from the constants 1 and 40 and a condition
        // carrying the keyword.
        String model = gson.toJson(new RecommendOrg(1,40,new RecommendOrgCondition(keyword)));
        Post post = new Post(this, HttpUtil.HTTP_POST_RECOMMENDORG, model, 1);

        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String str) throws JSONException {
                // Cleared first so the replay at the end of this callback is allowed to send.
                isloading = false;
                Log.e("getOrgList", "........" + str);
                // The reply is an object wrapping the list, not a bare array, so it is parsed into
                // Result_AroundOrgModel, and only its getResult() reaches the adapter.
                Type type = new TypeToken<Result_AroundOrgModel>() {
                }.getType();
                Gson gson = new Gson();
                Result_AroundOrgModel AroundOrgs = gson.fromJson(str, type);

                adapter.updateDate(AroundOrgs.getResult());
                if (pendingKeyword != null) {
                    // getOrgList receives the keyword as its argument before it clears
                    // pendingKeyword, so the keyword survives the reset inside it.
                    getOrgList(pendingKeyword);
                }
            }
        });

        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String str) {
                // A failure also lowers the flag, so a failed request does not block later
                // searches.
                isloading = false;
                Toast.makeText(SearchOrgActivity.this, "" + str, Toast.LENGTH_SHORT).show();
                if (pendingKeyword != null) {
                    getOrgList(pendingKeyword);
                }
            }
        });

    }

    /**
     * 处理逻辑操作
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.enter:
                // Enter-button search; the case falls into default, which only breaks.
                getOrgList(editText.getEditableText().toString());
                isloading = true;
            default:
                break;
        }
    }
}
