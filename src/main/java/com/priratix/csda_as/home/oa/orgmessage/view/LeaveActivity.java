/*
 * Lists the pending leave requests for a course and lets the user approve the checked ones. The
 * course id comes from the intent. initList binds the empty leaveList to a LeaveAdapter, then
 * loadLeaves wraps the id in a QueryByDetailId and sends it through OrgMessageApi.query with a
 * LeaveLoadCallback. The select_all action sends the adapter's selection, with a fixed approval
 * text, to LeaveApi.approve. The jump action opens LeavehandledActivity for the same course id.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.home.oa.orgmessage.a.LeaveAdapter;
import com.priratix.csda_as.home.oa.orgmessage.b.LeaveApi;
import com.priratix.csda_as.home.oa.orgmessage.b.OrgMessageApi;
import com.priratix.csda_as.home.oa.orgmessage.c.OrgMessageTypes;
import com.priratix.csda_as.home.oa.orgmessage.model.ApplyListModel;
import com.priratix.csda_as.home.oa.orgmessage.model.LeaveunHandleApply;
import com.priratix.csda_as.home.oa.orgmessage.model.QueryByDetailId;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

public class LeaveActivity extends AutoLayoutActivity implements View.OnClickListener {
    private FrameLayout backButton;
    private TextView titleText;
    private RecyclerView recyclerView;
    LeaveAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ArrayList<LeaveunHandleApply> leaveList;

    private LinearLayout bottomBar;
    private TextView selectAllText;

    private Enum type;

    private TextView jumpText;
    private String courseId;
    private QueryByDetailId query;
    LeaveApi apiClient = new LeaveApi();

    OrgMessageApi requester = new OrgMessageApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_main_layout);
        Intent intent = getIntent();
        // Created before initList, which hands this same list to the adapter.
        leaveList = new ArrayList<LeaveunHandleApply>();
        // initList passes this type to the LeaveAdapter, so it must be set first.
        type = OrgMessageTypes.MessageType.COMMONTYPE;
        if(intent != null){
            // Null if the extra is missing; it is then sent as-is in the query and forwarded to
            // the handled-leaves screen.
            courseId = intent.getStringExtra("post.course.id.key");
        }
        initTitleBar();
        // initList already starts the request, so the bottom bar is bound only after the load has
        // been sent.
        initList();
        initBottomBar();
    }

    public void initTitleBar() {
        TextView title= (TextView)this.findViewById(R.id.register_title_txt);
        title.setText("请假列表");
        titleText = (TextView)this.findViewById(R.id.title_txt);
        backButton = (FrameLayout) this.findViewById(R.id.back);
        backButton.setOnClickListener(this);

        jumpText = (TextView)this.findViewById(R.id.jump);
        jumpText.setText("");
        // The jump view shows only an icon, since its text is cleared.
        jumpText.setBackgroundResource(R.mipmap.qingjia_liebiao);
        jumpText.setOnClickListener(this);
    }

    public void initBottomBar(){
        bottomBar = (LinearLayout)this.findViewById(R.id.linearlayout);
        selectAllText = (TextView)this.findViewById(R.id.select_all);
        selectAllText.setOnClickListener(this);

    }

    public void initList(){
        recyclerView =(RecyclerView)this.findViewById(R.id.recycleview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
         adapter = new LeaveAdapter(this, type);
        recyclerView.setAdapter(adapter);
        // The adapter is attached to the list before the request starts.
        adapter.setLeaves(leaveList);
        loadLeaves();
    }

    private void loadLeaves(){
        query = new QueryByDetailId(courseId);
        requester.query(this,  query,  new LeaveLoadCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.select_all:{
                 // The warning toast and the early break happen only for a non-null empty
                 // selection. A null selection skips this check and goes on to approve.
                 if(adapter.getSelected() != null && adapter.getSelected().size() == 0){
                     Toast.makeText(this,"请勾选一项请假单！",Toast.LENGTH_SHORT).show();
                     break;
                 }

                // The selected items and the fixed text are wrapped in an ApplyListModel;
                // LeaveApproveCallback receives the result.
                apiClient.approve(this, new ApplyListModel(adapter.getSelected(), "同意请假"), new LeaveApproveCallback(this));

                break;
            }
            case R.id.jump: {
               Intent intent = new Intent(this, LeavehandledActivity.class);
                // Sends the same course id under the same key that LeavehandledActivity reads
                // back.
                intent.putExtra("post.course.id.key", courseId);
               startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

}
