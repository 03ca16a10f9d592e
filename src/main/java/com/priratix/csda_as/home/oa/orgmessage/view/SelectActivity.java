/*
 * Message list with an edit mode and paging on scroll. The constructor builds a QueryOrgMessage
 * with arguments 1 and 20 and an empty conditions bean. onCreate sets the type to NOTICE, and
 * initList binds the empty messages list, attaches a PagingScrollListener and runs the first load
 * through OrgMessageApi.query with MessageLoadCallback. The jump view switches the adapter between
 * normal and edit data and shows or hides the bottom bar, where select_all and delete act on the
 * adapter. The scroll listener and the clicks share allSelected, loadRequested and messages with
 * the activity.
 */
package com.priratix.csda_as.home.oa.orgmessage.view;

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

import com.priratix.csda_as.R;
import com.priratix.csda_as.home.oa.orgmessage.a.MessageAdapter;
import com.priratix.csda_as.home.oa.orgmessage.b.OrgMessageApi;
import com.priratix.csda_as.home.oa.orgmessage.c.OrgMessageTypes;
import com.priratix.csda_as.home.oa.orgmessage.model.QueryOrgMessage;
import com.priratix.csda_as.member.message.bean.DynamicInfo;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

public class SelectActivity extends AutoLayoutActivity implements View.OnClickListener {
    private FrameLayout backButton;
    private TextView titleText;
    private RecyclerView recyclerView;
    MessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    private PagingScrollListener scrollListener;
    private ArrayList<DynamicInfo> messages;
    private LinearLayout bottomBar;
    private TextView selectAllText;
    private TextView deleteText;
    private TextView editText;
    private Enum type;
    private ArrayList<DynamicInfo> selectedMessages = new ArrayList<>();

    OrgMessageApi requester;
     QueryOrgMessage query;

    /**
     * The requester and query are built here, before onCreate, so they exist when initList calls
     * loadMessages.
     */
    public SelectActivity() {
         requester = new OrgMessageApi();
         query = new QueryOrgMessage(1, 20, new QueryOrgMessage.QueryConditionsBean());
    }

    /**
     * Holds the value the next select_all click passes to selectAll.
     */
    private boolean allSelected = true;
    /**
     * Set when the scroll listener requests more. While it is true, later near-end scrolls only
     * log.
     */
    boolean loadRequested = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_main_layout);
        messages = new ArrayList<DynamicInfo>();
        type = OrgMessageTypes.MessageType.NOTICE;
        initTitleBar();
        initList();
        initBottomBar();
    }

    public void initTitleBar() {
        TextView title= (TextView)this.findViewById(R.id.register_title_txt);
        title.setText("消息列表");
        titleText = (TextView)this.findViewById(R.id.title_txt);
        backButton = (FrameLayout) this.findViewById(R.id.back);
        backButton.setOnClickListener(this);

        editText = (TextView)this.findViewById(R.id.jump);
        editText.setText("编辑");
        editText.setOnClickListener(this);
    }

    public void initBottomBar(){
        bottomBar = (LinearLayout)this.findViewById(R.id.linearlayout);
        selectAllText = (TextView)this.findViewById(R.id.select_all);
        deleteText = (TextView)this.findViewById(R.id.delete);

        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    public void initList(){
        recyclerView =(RecyclerView)this.findViewById(R.id.recycleview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MessageAdapter(this, type);
        recyclerView.setAdapter(adapter);


        // Gets the same layout manager the list uses, so its positions match the list's.
        scrollListener = new PagingScrollListener(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        // Binds the list with false, the same flag passed below when leaving edit mode.
        adapter.setData(messages, false);

         loadMessages();
    }

    private void loadMessages(){
        // Only the NOTICE type loads; for any other type this method, including when called from
        // the scroll listener, does nothing.
        if(type.equals(OrgMessageTypes.MessageType.NOTICE)){
            requester.query(this, query, new MessageLoadCallback(this));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.delete:{
                  adapter.deleteSelected();
                break;
            }
            case R.id.select_all: {
                 adapter.selectAll(allSelected);
                // Flips after each use. The first click calls selectAll(true), the second
                // selectAll(false), the third selectAll(true) again.
                allSelected = allSelected?false:true;
                break;
            }
            case R.id.jump: {
                // The branch follows the adapter's own isEditMode, so the label, the data flag and
                // the bottom bar change together.
                if(adapter.isEditMode()){
                    editText.setText("编辑");
                    adapter.updateData(messages, false);
                    setBottomBarVisible(false);
                }else{
                    editText.setText("取消");
                    adapter.updateData(messages, true);
                    setBottomBarVisible(true);
                }
                break;
            }
            default:
                break;
        }
    }

    public void setBottomBarVisible(boolean visible){
        if(visible)
            bottomBar.setVisibility(View.VISIBLE);
        else
            bottomBar.setVisibility(View.GONE);
    }

    /**
     * Non-static inner class, so it can read loadRequested and call loadMessages on the activity.
     */
    public class PagingScrollListener extends  RecyclerView.OnScrollListener{
        private RecyclerView.LayoutManager layoutManager = null;
        public  PagingScrollListener(RecyclerView.LayoutManager lm){
            this.layoutManager = lm;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast relies on initList passing a LinearLayoutManager.
            int lastVisible = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
            // load models
            if(lastVisible >= (layoutManager.getItemCount() - 2) && dy > 0){
                if(loadRequested) {
                    Log.e("onScrolled", "ignore manually update!");
                }else {
                    loadMessages();
                    // The flag is set after the call, so the next qualifying scroll is ignored
                    // while it stays true.
                    loadRequested = true;
                }

            }

        }
    }
}
