/*
 * Runs a live coach search. It requests once with the field's initial text on start, then again on
 * each text change, on the keyboard's Go, Send or Enter action, and on the enter button.
 * getCoachList posts the keyword with the constants 1 and 20 to the recommend-coach endpoint and
 * refreshes the ToRQueryAdapter with the parsed TalentModel list. Each caller also calls
 * getOrgList and then raises isloading. The coach response callbacks lower isloading and replay
 * the latest deferred keyword, so while isloading stays true no new coach request goes out, and
 * keystrokes made meanwhile collapse into a single follow-up request.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.JsonUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.discover.adapters.ToRQueryAdapter;
import com.priratix.csda_as.discover.models.OrgModel;
import com.priratix.csda_as.discover.models.RecommendCoach;
import com.priratix.csda_as.discover.models.RecommendCoachCondition;
import com.priratix.csda_as.discover.models.TalentModel;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class DisSearchActivity extends AutoLayoutActivity implements View.OnClickListener{

    EditText editText;
    ListView listView;

    ToRQueryAdapter adapter;

    FrameLayout enter;
    TextView back;

    int flag = -1;//标记是哪个列表

    /**
     * getCoachList sends a request only while this is false. Callers set it to true right after
     * calling, and a coach response, successful or failed, sets it back. The latest query made
     * while a request is pending is kept and sent after that response.
     */
    private boolean isloading = false;

    /**
     * Latest keyword asked for while a coach request was pending; only the most recent is kept,
     * and null means no follow-up is owed.
     */
    private String pendingKeyword = null;

    private ArrayList<OrgModel> mOrgModels = new ArrayList<>();

    /**
     * Current coach results; this list object goes to the adapter in onCreate, and each successful
     * response replaces the field with a freshly parsed list before passing it on.
     */
    private ArrayList<TalentModel> mTalentModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dissearch);

        // Null is passed for the adapter's first list; only the talent list is supplied here and
        // in the update after each coach response.
        adapter = new ToRQueryAdapter(this, null,mTalentModels);

        initViews();
        // isloading is still false here, so this first request goes out at once; the flag is
        // raised just below so later calls are deferred until the reply.
        getCoachList(editText.getEditableText().toString());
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
                // Fires on every edit, including each typed character; while a request is pending
                // the keyword is only stored, so typing "a" then "ab" before the reply leads to a
                // single follow-up request for "ab".
                getCoachList(DisSearchActivity.this.editText.getEditableText().toString());
                getOrgList(DisSearchActivity.this.editText.getEditableText().toString());
                isloading = true;
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Go hides the soft keyboard first, then searches.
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
                    getCoachList(DisSearchActivity.this.editText.getEditableText().toString());
                    getOrgList(DisSearchActivity.this.editText.getEditableText().toString());

                    isloading = true;
                }
                // && binds tighter than ||, so this means Send, or any non-null key event carrying
                // Enter. If both branches match one event, the second call finds isloading true
                // and only stores the keyword.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    getCoachList(DisSearchActivity.this.editText.getEditableText().toString());
                    getOrgList(DisSearchActivity.this.editText.getEditableText().toString());
                    isloading = true;
                }
                // Returning false leaves the action to the editor's default handling as well.
                return false;
            }
        });

        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        enter = (FrameLayout) findViewById(R.id.enter);
        enter.setOnClickListener(this);
    }

    /**
     * Sends only while no request is pending; otherwise it records the keyword and returns without
     * a request. Example: with a request pending, calls for "c" then "co" leave pendingKeyword as
     * "co". The reply lowers isloading, sends "co", and raises the flag again.
     */
    public void getCoachList(String keyword) {
        if (isloading) {
            pendingKeyword = keyword;
        } else {
            // Cleared before sending because this keyword is now the one in flight; a leftover
            // value would trigger a redundant replay after the reply.
            pendingKeyword = null;
            Gson gson = new Gson();
            // The request body is the JSON of a RecommendCoach built from the constants 1 and 20
            // and a condition holding the keyword.
            String model = gson.toJson(new RecommendCoach(1, 20,
                    new RecommendCoachCondition(keyword)));
            Post post = new Post(this, HttpUtil.HTTP_POST_RECOMMENDCOACH, model, 1);

            post.setOnSucessLisener(new Post.OnSucessLisener() {
                @Override
                public void PostSucess(String str) throws JSONException {
                    Log.e("getCoachList", "" + str);
                    flag++;
                    mTalentModels = JsonUtil.Json2TalentInfo(DisSearchActivity.this, str);
                    adapter.updateDate(null,mTalentModels);
                    flag = -1;
                    // Lowered before the replay check so the follow-up call below can actually
                    // send; it is raised again right after, matching what the other callers do.
                    isloading = false;
                    if (pendingKeyword != null) {
                        String next = pendingKeyword;
                        // Copied and cleared before the call; getCoachList clears it again when it
                        // sends.
                        pendingKeyword = null;
                        getCoachList(next);
                        isloading = true;
                    }
                }
            });

            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String str) {
                    Toast.makeText(DisSearchActivity.this, "" + str, Toast.LENGTH_SHORT).show();
                    isloading = false;
                    if (pendingKeyword != null) {
                        // The field is passed directly; getCoachList has it in its parameter
                        // before clearing pendingKeyword, so the keyword is still sent.
                        getCoachList(pendingKeyword);
                        isloading = true;
                    }
                }
            });
        }
    }

    public void getOrgList(String keyword) {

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
                // Same search as the keyboard actions; the case then falls into default, which
                // only breaks.
                getCoachList(editText.getEditableText().toString());
                getOrgList(editText.getEditableText().toString());
                isloading = true;
            default:
                break;
        }
    }
}
