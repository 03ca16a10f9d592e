/*
 * Shows one post with its praise avatars and paged comments, and lets the user comment on it or
 * reply to a commenter. onCreate reads the post id and starts SearchDetail. That call builds the
 * adapter once, then loads praises and comments. Comment pages come through
 * querycommentModel.pageNo and the isLoadingMore flag, which SearchComments, the scroll listener
 * and the reply callbacks all share. Sending needs a login; after a successful login the detail
 * loads again.
 */
package com.priratix.csda_as.talentcircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.talentcircle.adapter.CircleDetailAdapter;
import com.priratix.csda_as.talentcircle.model.CircleListResult;
import com.priratix.csda_as.talentcircle.model.CommentInfo;
import com.priratix.csda_as.talentcircle.model.PraiseUserInfo;
import com.priratix.csda_as.talentcircle.presenter.ActionCallback;
import com.priratix.csda_as.talentcircle.presenter.CircleActionPresenter;
import com.priratix.csda_as.talentcircle.presenter.CircleSearchPresenter;
import com.priratix.csda_as.talentcircle.presenter.SearchCallback;
import com.priratix.csda_as.talentcircle.querymodel.AddReplyModel;
import com.priratix.csda_as.talentcircle.querymodel.QueryPageByIdModel;

import java.util.ArrayList;

public class CircleDetailActivity extends BaseAcvitity implements View.OnClickListener{
    EditText Edittext;
    TextView send;
    CircleDetailAdapter adapter;
    RecyclerView recyclerView;
    private boolean isLoadingMore = false;
    CircleListResult.ResultBean circleModel;
    String id;
    QueryPageByIdModel querycommentModel;
    LinearLayoutManager layoutManager;
    ArrayList<CommentInfo> models = new ArrayList<CommentInfo>();
    int hight = 0;
    private boolean ispause = true;
    CircleSearchPresenter presenter = new CircleSearchPresenter();
    CircleActionPresenter Actionpresenter = new CircleActionPresenter();
    private CommentInfo.CommentUserInfoBean toSomeone;
    private boolean isTosomeone = false;
    RelativeLayout layout_edit_evaluate;
    /**
     * Request code for the login screen, checked again in onActivityResult.
     */
    private int GOTOLOGIN=11;


    /**
     * Turns on load-more and Glide toggling only while the activity is visible; scrollListener was
     * created in onCreate, which runs first.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (recyclerView != null) {
            ispause = false;
            recyclerView.addOnScrollListener(scrollListener);
            Glide.with(this).resumeRequests();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            ispause = true;
            Glide.with(this).pauseRequests();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circledetail);
        getSupportActionBar().hide();
        // The starting intent must carry the post id under "id".
        id = getIntent().getExtras().getString("id");
        // Comments load in pages of 20, starting at page 1.
        querycommentModel = new QueryPageByIdModel(1, 20, new QueryPageByIdModel.QueryConditionsBean(id));
        ((ViewGroup)findViewById(R.id.video_fragment).getParent()).removeView(findViewById(R.id.video_fragment));//从父布局中移除视频布局
        layout_edit_evaluate= (RelativeLayout) findViewById(R.id.layout_edit_evaluate);
        ((TextView) findViewById(R.id.register_title_txt)).setText("动态详情");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        layout_edit_evaluate.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        scrollListener = new RecycleScrollListener(layoutManager);
        InitBottomView();


        SearchDetail();

    }

    public void InitBottomView() {
        send = (TextView) findViewById(R.id.team_singlechat_id_send);
        send.setOnClickListener(this);
        Edittext = (EditText) findViewById(R.id.team_singlechat_id_edit);

    }

    /**
     * Posts a plain comment on the post. On success it clears any reply target and sets the page
     * back to 1, so SearchComments replaces the list instead of appending.
     */
    public void AddReply() {

        Actionpresenter.Reply(id, Edittext, this, new ActionCallback() {
            @Override
            public void success() {
                CircleDetailActivity.this.setToSomeoneName(null);  //动态评论
                querycommentModel.pageNo = 1;
                SearchComments();
            }

            @Override
            public void fail() {

            }
        });

    }

    /**
     * Same as the plain comment, but sends a model aimed at one commenter.
     */
    public void AddReply(AddReplyModel replyModel) {

        Actionpresenter.Reply(replyModel, Edittext, this, new ActionCallback() {
            @Override
            public void success() {
                CircleDetailActivity.this.setToSomeoneName(null);  //动态评论
                querycommentModel.pageNo = 1;
                SearchComments();
            }

            @Override
            public void fail() {

            }
        });

    }


    /**
     * Loads the post. The adapter type is 0 for more than one attachment and 2 otherwise, which
     * includes none. The adapter is made only on the first load, so a reload after login reuses
     * it. The listener is removed before it is added so it is never registered twice.
     */
    public void SearchDetail() {
        presenter.SearchDetail(id, this, new SearchCallback() {
            @Override
            public void success(Object object) {
                CircleListResult.ResultBean resultBean = (CircleListResult.ResultBean) object;
                resultBean.setTime(TimeUtil.mills2CusFormatTime(resultBean.getCreateDate()));
                circleModel = resultBean;
                int type;
                if(circleModel.getTendencyAttachs()!=null&&circleModel.getTendencyAttachs().size()>1){
                    type=0;
                }else{
                    type=2;
                }
                if (adapter == null) {
                    adapter = new CircleDetailAdapter(CircleDetailActivity.this, type);
                    recyclerView.setAdapter(adapter);
                    adapter.setAdapterCallBack(new CircleDetailAdapter.AdapterCallBack() {
                        @Override
                        public void open() {
                        }

                        @Override
                        public void close() {
                        }
                    });
                    recyclerView.removeOnScrollListener(scrollListener);
                    recyclerView.addOnScrollListener(scrollListener);
                }
                adapter.updateDetail(circleModel);
                SearchPraiseList();
                // Marks a load as running before fetching comments, so scrolling can't start a
                // second fetch for the same page.
                isLoadingMore = true;
                SearchComments();
            }
            @Override
            public void fail(String msg) {
                ToolsUtil.Toast(CircleDetailActivity.this,msg);
            }


        });
    }

    /**
     * A non-empty page replaces the list when pageNo is 1 and is appended otherwise, then pageNo
     * moves on. For example, page 1 with 20 items leaves pageNo at 2. An empty result leaves
     * isLoadingMore true, which stops further loads. A failure clears it, so the next scroll tries
     * the same page again.
     */
    public void SearchComments() {
        presenter.SearchComments(querycommentModel, this, new SearchCallback() {
            @Override
            public void success(Object object) {
                ArrayList<CommentInfo> resultBean = (ArrayList<CommentInfo>) object;
                if (resultBean != null && resultBean.size() > 0) {
                    if (querycommentModel.pageNo == 1) {
                        models = resultBean;
                        adapter.updateComments(resultBean);
                    } else {
                        models.addAll(resultBean);
                        adapter.AddComments(resultBean);
                    }
                    querycommentModel.pageNo++;
                    isLoadingMore = false;
                } else {
                    isLoadingMore = true;
                }
            }

            @Override
            public void fail(String msg) {
                isLoadingMore = false;
            }
        });
    }

    public void SearchPraiseList() {
        presenter.SearchPraiseList(id, this, new SearchCallback() {
            @Override
            public void success(Object object) {
                ArrayList<PraiseUserInfo> resultBean = (ArrayList<PraiseUserInfo>) object;
                adapter.updatePraiselist(changeToshuzu(resultBean));
            }
            @Override
            public void fail(String msg) {
                ToolsUtil.Toast(CircleDetailActivity.this,msg);
            }
        });
    }

    /**
     * Collects the icon of each praiser whose userInfo is present; for three entries with one null
     * userInfo it returns two icons. A null or empty input gives null, not an empty list.
     */
    public static ArrayList<String> changeToshuzu(ArrayList<PraiseUserInfo> list) {
        ArrayList<String> images = new ArrayList<String>();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUserInfo() != null)
                    images.add(list.get(i).getUserInfo().getIcon());
            }
        } else {
            images = null;
        }
        return images;
    }

    public CommentInfo.CommentUserInfoBean getToSomeoneName() {
        return toSomeone;
    }

    public void setToSomeoneName( CommentInfo.CommentUserInfoBean toSomeoneName) {
        Edittext.setFocusable(true);
        if (toSomeoneName == null) {
                isTosomeone=false;
                Edittext.setHint("说点什么吧!");
                this.toSomeone = toSomeoneName;
        } else {
            isTosomeone=true;
            Edittext.setHint("@" + toSomeoneName.getNickName());
        }
        this.toSomeone = toSomeoneName;
    }

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Pauses image loading while the list moves and fetches the next comment page near the bottom.
     */
    public class RecycleScrollListener extends RecyclerView.OnScrollListener {
        private RecyclerView.LayoutManager layoutManager = null;

        public RecycleScrollListener(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // After onPause, scroll state changes must not resume Glide requests.
            if (!ispause) {
                // Image loads pause while the list moves.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(CircleDetailActivity.this).resumeRequests();
                } else {
                    Glide.with(CircleDetailActivity.this).pauseRequests();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();

            // Fires only when scrolling down with the last visible item within 6 of the end. With
            // 20 items, position 14 or later triggers it.
            if (lastVisibleItem >= totalItemCount - 6 && dy > 0) {
                // While isLoadingMore is true, scroll events near the end only log. A
                // SearchComments callback is what sets it back to false.
                if (isLoadingMore) {
                    Log.e("onScrolled", "ignore manually update!");
                } else {
                    SearchComments();
                    isLoadingMore = true;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.team_singlechat_id_send:
                // Only an exactly empty text is refused; text made of spaces is sent.
                if (Edittext.getEditableText().toString().equals("")) {
                    ToolsUtil.Toast(this, "评论不能为空！");
                }else {
                    // Without a login the user goes to the login screen and nothing is sent.
                    if(ToolsUtil.logininfo.isLogin()) {    //所有点评/回复  都要登录
                        if (!isTosomeone) {
                            AddReply();
                        } else {
                            // The reply model gets the target's name, not the nickname shown in
                            // the hint.
                            AddReply(new AddReplyModel(id,toSomeone.getName(),Edittext.getEditableText().toString()));
                        }
                        Edittext.setEnabled(false);
                    }else{
                        gotoLogin();
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // Sharing works only after the detail has loaded. The shared link is the share
                // endpoint with the post id appended.
                if(circleModel!=null) {
                String  content=ToolsUtil.getReplaceString( circleModel.getContent(),circleModel.getUserInfo().getNickName());
                    shareCusContent(content,circleModel.getUserInfo().getNickName(), HttpUtil.HTTP_GET_SHARECIRCLE + id);
                }
                break;
        }
    }
    private void gotoLogin(){
        Intent intent=new Intent(this,LoginActivity.class);
        startActivityForResult(intent,GOTOLOGIN);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login reloads the post.
        if(requestCode==GOTOLOGIN&&resultCode==RESULT_OK){
            SearchDetail();
        }
    }
}
