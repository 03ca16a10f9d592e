/*
 * Shows the handled leave requests for a course, using the course id taken from the intent under
 * the key LeaveActivity sends. The empty handledList is bound to a HandledLeaveAdapter.
 * OrgMessageApi.queryList is then called with a QueryByDetailId and a HandledLoadCallback. The
 * title bar's jump view becomes a clear action that calls adapter.clearAll, and back closes the
 * screen.
 */
package com.priratix.csda_as.home.oa.orgmessage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.home.oa.orgmessage.a.HandledLeaveAdapter;
import com.priratix.csda_as.home.oa.orgmessage.b.OrgMessageApi;
import com.priratix.csda_as.home.oa.orgmessage.c.OrgMessageTypes;
import com.priratix.csda_as.home.oa.orgmessage.model.LeaveunHandleApply;
import com.priratix.csda_as.home.oa.orgmessage.model.QueryByDetailId;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

public class LeavehandledActivity extends AutoLayoutActivity implements View.OnClickListener {
    private FrameLayout backButton;
    private TextView titleText;
    private RecyclerView recyclerView;
    HandledLeaveAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ArrayList<LeaveunHandleApply> handledList;

    private TextView clearText;

    private Enum type;

    private String courseId;
    private QueryByDetailId query;

    OrgMessageApi requester = new OrgMessageApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leavehandled_main_layout);
        Intent intent = getIntent();
        // Created before initList, which binds this list to the adapter.
        handledList = new ArrayList<LeaveunHandleApply>();
        // The type must be set before initList builds the adapter with it.
        type = OrgMessageTypes.MessageType.COMMONTYPE;
        if(intent != null){
            // Null if the launching intent lacks the extra; it is then passed as-is into the
            // query.
            courseId = intent.getStringExtra("post.course.id.key");
        }
        initTitleBar();
        initList();
    }

    public void initTitleBar() {
        TextView title= (TextView)this.findViewById(R.id.register_title_txt);
        title.setText("请假列表");
        titleText = (TextView)this.findViewById(R.id.title_txt);
        backButton = (FrameLayout) this.findViewById(R.id.back);
        backButton.setOnClickListener(this);

        // Reuses the title bar's jump view as the clear action, with new text and this activity as
        // listener.
        clearText = (TextView)this.findViewById(R.id.jump);
        clearText.setText("清空");
        clearText.setOnClickListener(this);
    }


    public void initList(){
        recyclerView =(RecyclerView)this.findViewById(R.id.recycleview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new HandledLeaveAdapter(this, type);
        recyclerView.setAdapter(adapter);
        adapter.setLeaves(handledList);

        loadHandled();
    }


    private void loadHandled(){
        query = new QueryByDetailId(courseId);
        // Calls queryList, while LeaveActivity calls query, with the same kind of id wrapper.
        requester.queryList(this,  query,  new HandledLoadCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.jump: {
                 // Clearing goes only through the adapter; this method makes no request itself.
                 adapter.clearAll();
                break;
            }
            default:
                break;
        }
    }

}
