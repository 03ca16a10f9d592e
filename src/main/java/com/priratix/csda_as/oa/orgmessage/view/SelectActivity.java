/*
 * Shows the message list page by page, marks each fetched page as read on the server, and offers
 * an edit mode with select-all and delete. InitViews sets up the RecyclerView, attaches
 * RecycleScrollListener and loads the first page. The listener calls LoadMore again when a
 * downward scroll reaches the last two rows. LoadMore fetches a page with queryModel and sends its
 * ids to batchReadMessage; only when that succeeds does it append the page and advance the page
 * number. The shared isLoadingMore flag keeps scroll events from starting a second load while one
 * is running.
 */
package com.priratix.csda_as.oa.orgmessage.view;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.baserecycle.biz.BaseCallback;
import com.priratix.csda_as.base.model.BaseActionById;
import com.priratix.csda_as.member.message.bean.DynamicInfo;
import com.priratix.csda_as.oa.orgmessage.adapter.SelectAdapter;
import com.priratix.csda_as.oa.orgmessage.presenter.ActionPresener;
import com.priratix.csda_as.oa.orgmessage.presenter.CallBack;
import com.priratix.csda_as.oa.orgmessage.presenter.SearchPresener;
import com.priratix.csda_as.oa.orgmessage.querymodel.QueryOrgMessage;
import com.priratix.csda_as.oa.orgmessage.tool.ViewFactory;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *    选择一个消息项
 */
public class SelectActivity extends AutoLayoutActivity implements View.OnClickListener{
   //////////////////Title /////////////////////////
    private TextView title_txt;
    private FrameLayout  back;
    private TextView jump;



    private TextView select_all;
    private TextView  delete;
   private LinearLayout bottommenu;


    /**
     * Set to NOTICE in onCreate; LoadMore does nothing for any other type.
     */
    private Enum   type;
    private ArrayList<DynamicInfo> models;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;

    private SelectAdapter adapter;

    private RecycleScrollListener scrollListener;

    private ArrayList<DynamicInfo> readMesssage = new ArrayList<>();

    SearchPresener presener = new SearchPresener();

    /**
     * After creation only the page number changes, advancing by one after each page is marked
     * read.
     */
    private QueryOrgMessage queryModel =  new QueryOrgMessage(1, 20, new QueryOrgMessage.QueryConditionsBean());

    /**
     * Value passed on the next select-all tap; it starts true and flips after each tap.
     */
    private boolean selectall = true;
    /**
     *    创建Activity  ，加载消息数据
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_main_layout);
        models = new ArrayList<DynamicInfo>();
        // Must be set before InitViews, which builds the adapter with it and calls LoadMore.
        type = ViewFactory.TYPE.NOTICE;
        initTitle();
        InitViews();
        InitMenu();
    }
    /**
     *    初始化Title
     */
    public  void  initTitle()
    {
        TextView txt = (TextView) findViewById(R.id.register_title_txt);
        txt.setText("消息列表");
        title_txt = (TextView) findViewById(R.id.title_txt);
        back = (FrameLayout)findViewById(R.id.back);
        back.setOnClickListener(this);
        jump = (TextView)findViewById(R.id.jump);
        jump.setText("编辑");
        jump.setOnClickListener(this);
    }

    public  void  InitMenu()
    {
        bottommenu = (LinearLayout) findViewById(R.id.linearlayout);
        select_all = (TextView)findViewById(R.id.select_all);
        delete = (TextView)findViewById(R.id.delete);

        select_all.setOnClickListener(this);
        delete.setOnClickListener(this);
    }
    /**
     *    设置Activity 布局
     */
    public  void  InitViews()
    {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        layoutManager = new LinearLayoutManager(SelectActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
        /**
         *    设置Item增加、移除动画
         */
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SelectAdapter(this,type);
        mRecyclerView.setAdapter(adapter);

        /**
         *    添加滚动条监听，执行加载数据和刷新数据
         */
        scrollListener = new RecycleScrollListener(layoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);
        // Starts empty with edit mode off; pages are added later through addDate.
        adapter.updateDate(models, false);
        // This first load is not guarded by isLoadingMore, which is still false.
        LoadMore();
    }

    /**
     * Shared by LoadMore's callbacks, which clear it, and the scroll listener, which sets it after
     * starting a load.
     */
    private boolean isLoadingMore = false;
    /**
     *    上拉加载数据
     */
    private void LoadMore() {
        if (type.equals(ViewFactory.TYPE.NOTICE)) {
            //执行消息数据更新
            presener.SearchOrgMessage(this, queryModel, new CallBack() {
                @Override
                public void success(Object model) {
                    final ArrayList<DynamicInfo> dynamicInfos = (ArrayList<DynamicInfo>) model;
                    // A null or empty page ends the load without a read request and leaves the
                    // page number unchanged, so the next scroll to the end asks for the same page.
                    if(dynamicInfos != null && dynamicInfos.size() > 0)
                    {
                        // One BaseActionById per message, in page order; Gson turns the list into
                        // a JSON array for the batch read request.
                        List<BaseActionById> mIds = new ArrayList<BaseActionById>();
                        for(DynamicInfo d:dynamicInfos)
                        {
                            mIds.add(new BaseActionById(ToolsUtil.getNullString(d.getId())));
                        }
                        String json = new Gson().toJson(mIds);
                        // This local ActionPresener hides the SearchPresener field of the same
                        // name inside this callback.
                        ActionPresener  presener = new ActionPresener();
                        presener.batchReadMessage(SelectActivity.this, json, new BaseCallback() {
                            @Override
                            public void onSuccess(String msg) {
                                // Items are added to the list only after they have been marked
                                // read. On failure they are not shown and pageNo stays, so the
                                // page is requested again.
                                queryModel.setPageNo(queryModel.getPageNo() + 1);
                                isLoadingMore = false;
                                adapter.addDate(dynamicInfos);
                            }

                            @Override
                            public void onFail(String msg) {
                                isLoadingMore = false;
                                Toast.makeText(SelectActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        isLoadingMore = false;
                    }
                }
                @Override
                public void fail(String mes) {
                    // A search failure also leaves the page number as it was.
                    isLoadingMore = false;
                    Toast.makeText(SelectActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     *   多选按钮 以及 选择全部
     * @param view
     */

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case  R.id.back:
                finish();
                break;

            case R.id.delete:
            {
                // Deletion is handed entirely to the adapter; no server request is made here.
                adapter.deleteAllCheckData();
            }
                break;
            case R.id.select_all:
                //选择全部
                adapter.selectAllStatus(selectall);
                // Successive taps alternate the value passed: true, then false, then true.
                selectall = !selectall;
                break;
            case R.id.jump:
            {
                // The adapter's own open state picks the branch, and the label, list mode and
                // bottom menu are switched together so they stay in step.
                if(adapter.isOpen())
                {
                    jump.setText("编辑");
                    adapter.updateListStatus(models, false);
                    bottomMenu(false);
                }else{
                    jump.setText("取消");
                    adapter.updateListStatus(models,true);
                    bottomMenu(true);
                }
            }
                break;
            default:
                break;
        }
    }



    /**
     *    上拉加载数据的滚动条
     */

    public  class RecycleScrollListener extends RecyclerView.OnScrollListener
    {
        /**
         * Must be a LinearLayoutManager, because onScrolled casts it to call
         * findLastVisibleItemPosition.
         */
        private RecyclerView.LayoutManager layoutManager = null;
        public  RecycleScrollListener(RecyclerView.LayoutManager layoutManager)
        {
            this.layoutManager = layoutManager;
        }
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastVisibleItem = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            // Positions are zero-based: with 20 items, a load starts once position 18 or later is
            // visible and dy is positive, meaning a downward scroll; upward scrolls never load.
            if(lastVisibleItem >= totalItemCount -2 && dy > 0)
            {
                // A scroll event while a page is still loading is only logged.
                if (isLoadingMore) {
                    Log.e("onScrolled","ignore manually update!");
                } else {
                    LoadMore();
                    // Blocks further scroll-triggered loads until one of LoadMore's callbacks
                    // clears the flag.
                    isLoadingMore = true;
                }
            }
        }
    }


    /**
     * GONE also removes the menu from the layout, so the list can use its space when edit mode
     * ends.
     */
    public  void  bottomMenu(boolean flag)
    {
        if(flag)
        {
            bottommenu.setVisibility(View.VISIBLE);

        }else{
            bottommenu.setVisibility(View.GONE);
        }
    }
}
