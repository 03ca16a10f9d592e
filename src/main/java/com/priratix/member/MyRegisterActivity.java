/*
 * Shows the user's registration records, loads them through MatchGetUtil and switches between a
 * browse mode and an edit mode for deleting records. The list reply arrives at mHandler as a
 * message; ChangeStrToRegistInfo parses it, and each record gets a false entry in mBooleen, the
 * per-row selection list. In browse mode, tapping a row opens RegistDetailActivity. In edit mode,
 * tapping a row toggles its flag and queues unpaid ("TO_PAY") records in mDeleteItems. The delete
 * button asks for confirmation, and deleteItems then sends the queued ids and updates the list
 * when the request succeeds.
 */
package com.priratix.member;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.match.utils.MatchGetUtil;
import com.priratix.match.utils.RequestVideoListener;
import com.priratix.member.Adapter.RegisterAdapter;
import com.priratix.member.Bean.RegisterModel;
import com.custom.view.MyRegistTitleBar;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MyRegisterActivity extends AutoLayoutActivity implements View.OnClickListener {


    /**
     * The title bar's action text also records the mode: onClick compares the current text with
     * these two strings to decide between onCancle and onEdit, so they must match what onEdit and
     * onCancle set.
     */
    private static final String ACTION_CANCLE = "取消";
    private static final String ACTION_EDIT = "编辑";
    private static final String TITLE_TEXT = "我的报名";

    private FrameLayout mBack;      //返回按钮
    private TextView mAction,mNull;     //编辑
    private ListView mRegistList;   //报名列表
    private RegisterAdapter registerAdapter;
    private TextView delete;        //删除按钮
    /**
     * When false, row taps toggle selection and the back key leaves edit mode instead of closing
     * the screen.
     */
    private boolean flag = true;    //只是编辑模式的标示，初始化为true,即非编辑模式
    /**
     * mDeleteItems only ever receives records whose pay order type is "TO_PAY"; onCancle clears
     * it, and so does a successful delete.
     */
    private ArrayList<RegisterModel> mRegisterModels,mDeleteItems;        //listView的数据集合
    /**
     * One selection flag per list position, kept index-aligned with mRegisterModels and handed to
     * the adapter through updateState so rows can draw their checked state.
     */
    private ArrayList<Boolean> mBooleen;
    private MatchGetUtil mMatchGetUtil;
    private MyRegistTitleBar myRegistTitleBar;

    @Override
    protected void onPause() {
        // Pauses Glide image loads while the screen is hidden; onResume clears Glide's memory
        // cache before resuming them.
        Glide.with(this).pauseRequests();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Glide.get(this).clearMemory();
        Glide.with(this).resumeRequests();
        super.onResume();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // initData must run first, because bindView hands mRegisterModels to the adapter and would
        // otherwise pass null.
        initData();
        bindView();
    }

    private void initData() {
        mBooleen = new ArrayList<>();
        mDeleteItems = new ArrayList<>();
        mMatchGetUtil = new MatchGetUtil(this);
        // The reply comes back to mHandler as a Message and is handled in handleMessage.
        mMatchGetUtil.GetRegistList(mHandler);
        mRegisterModels = new ArrayList<>();
    }

    private void bindView() {
        mNull = (TextView) findViewById(R.id.null_tv);
        myRegistTitleBar = (MyRegistTitleBar) findViewById(R.id.myregist_titlebar);
        assert myRegistTitleBar != null;
        mBack = (FrameLayout) myRegistTitleBar.findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mAction= (TextView) myRegistTitleBar.findViewById(R.id.jump);
        mAction.setOnClickListener(this);
        delete= (TextView) findViewById(R.id.delete_btn);
        delete.setOnClickListener(this);
        mRegistList = (ListView) findViewById(R.id.myregist_list);
        mRegistList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //1：当利用非编辑模式跳转至“详情”的个人界面
                if(flag){
                    //跳转至用户界面
                    Intent intent = new Intent(MyRegisterActivity.this,RegistDetailActivity.class);
                    intent.putExtra("examname", mRegisterModels.get(position).getExamStationName());
                    intent.putExtra("registID",((RegisterModel)registerAdapter.getItem(position)).getId());
                    startActivity(intent);
                }
                //2：当处于编辑模式的时候,切换条目的选中状态,只有待支付的报名可以加入删除列表
                else if(!flag) {
                    // Example: tapping an unselected "TO_PAY" row at position 2 reads false, adds
                    // that record to mDeleteItems and enables delete; tapping it again removes it.
                    boolean is = mBooleen.get(position);
                    if("TO_PAY".equals(mRegisterModels.get(position).getPayOrderType())){
                        if(is){
                            mDeleteItems.remove(mRegisterModels.get(position));
                        }else{
                            mDeleteItems.add(mRegisterModels.get(position));
                        }
                    }
                    // Delete stays disabled while nothing is queued, so the dialog cannot open
                    // with an empty selection from this path.
                    if(mDeleteItems.size()<=0){
                        delete.setEnabled(false);
                    }else{
                        delete.setEnabled(true);
                    }
                    // The flag flips for every tapped row, so rows that are already paid still
                    // show as selected but never enter mDeleteItems.
                    mBooleen.set(position,!mBooleen.get(position));
                    registerAdapter.updateState(mBooleen);
                }
            }
        });
        myRegistTitleBar.setTitleText(TITLE_TEXT);
        myRegistTitleBar.setActionText(ACTION_EDIT);
        //数据适配器
        registerAdapter = new RegisterAdapter(this,mRegisterModels);
        mRegistList.setAdapter(registerAdapter);
    }

    private final int HTTP_FAIL_MATCH = 244;
    private final int HTTP_SUCCESS_MATCH_VIDEO = 250;
    /**
     * Branches on msg.what: a failure shows the message text as a toast, a success parses the JSON
     * array reply into the list, and any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HTTP_FAIL_MATCH: {
                    String str1 = (String) msg.obj;
                    Toast.makeText(MyRegisterActivity.this,str1,Toast.LENGTH_SHORT).show();
                    break;
                }
                case HTTP_SUCCESS_MATCH_VIDEO: {
                    String reMee = (String) msg.obj;
                    Log.e("reMee",",,,,,,,,,,,,"+reMee);
                    mRegisterModels = ChangeStrToRegistInfo(reMee);
                    // One false flag is appended per parsed record, so positions in mBooleen line
                    // up with the new list.
                    for (int i=0;i<mRegisterModels.size();i++){
                        mBooleen.add(false);
                    }
                    if (mRegisterModels != null) {
                        registerAdapter.addDatas(mRegisterModels);
                        registerAdapter.updateState(mBooleen);
                        // An empty reply leaves the adapter with no rows, and the empty-state text
                        // is shown.
                        if(registerAdapter.getCount()<=0){
                            mNull.setVisibility(View.VISIBLE);
                        }else {
                            mNull.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 把返回的JSON数组字符串解析为报名列表
     */
    private ArrayList<RegisterModel> ChangeStrToRegistInfo(String reMee) {
        // Parses a JSON array reply: each element is taken back out as a JSON string and mapped
        // onto RegisterModel by Gson. For example, a two-object array yields two models, and "[]"
        // yields an empty list.
        ArrayList<RegisterModel> registerModels = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(reMee);
            for (int i= 0;i<jsonArray.length();i++){
                String temp = jsonArray.getString(i);
                RegisterModel registerModel = gson.fromJson(temp, RegisterModel.class);
                registerModels.add(registerModel);
            }

        } catch (JSONException e) {
            // On malformed JSON the records parsed before the error are kept and returned, so the
            // result is never null.
            e.printStackTrace();
        }
        return registerModels;
    }
    @Override
    public void onBackPressed() {
        // In edit mode the back key only leaves edit mode; in browse mode it closes the screen as
        // usual.
        if(!flag){
            onCancle();
        }else{
            super.onBackPressed();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            //编辑模式
            case R.id.jump:
                // The same title button acts as both "edit" and "cancel", depending on its current
                // text.
                if(mAction.getText().equals(ACTION_CANCLE)){
                    onCancle();
                }else if(mAction.getText().equals(ACTION_EDIT)){
                    onEdit();
                }
                break;
            case R.id.delete_btn:
                // Passes a copy of mDeleteItems, so the confirm button deletes what was queued
                // when the dialog opened.
                ShowDialog(new ArrayList<>(mDeleteItems));
                break;
        }
    }

    /**
     *确定不删除，就取消删除模式
     */
    public void onCancle() {
        // Returns to browse mode: the queue is emptied, the delete button fades out, and the list
        // scales back from 90% to full size.
        flag = true;
        mDeleteItems.clear();
        delete.setVisibility(View.GONE);
        myRegistTitleBar.setActionText(ACTION_EDIT);
        //删除按钮的动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        delete.startAnimation(alphaAnimation);
        //列表的动画
        ScaleAnimation animation = new ScaleAnimation(0.9f,1,0.9f,1,Animation.RELATIVE_TO_PARENT,1,
                Animation.RELATIVE_TO_PARENT,0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        mRegistList.startAnimation(animation);
        // Clears every row's selection flag so no checked state carries over into the next edit
        // session.
        for (int i=0;i<mBooleen.size();i++){
            mBooleen.set(i,false);
        }
        registerAdapter.updateState(mBooleen);
    }

    /**
     * 确定要删除,出现删除按钮
     */
    public void onEdit() {
        //此时是编辑状态
        flag = false;
        // Enters edit mode by fading in the delete button and shrinking the list.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        delete.startAnimation(alphaAnimation);
        delete.setVisibility(View.VISIBLE);
        // Delete starts disabled and is enabled by the first tap on a "TO_PAY" row.
        delete.setEnabled(false);
        myRegistTitleBar.setActionText(ACTION_CANCLE);
        //设置编辑模式下列表的动画----从取消之前编辑模式到编辑模式
        ScaleAnimation scaleAnimation = new ScaleAnimation(1,0.9f,1,0.9f,Animation.RELATIVE_TO_PARENT,1,
                Animation.RELATIVE_TO_PARENT,0);
        // The list shrinks to 90% toward its top-right corner, and setFillAfter keeps it shrunk
        // until onCancle scales it back.
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        mRegistList.startAnimation(scaleAnimation);
    }
    /**
     * 弹出确定删除对话框
     * @param registerModels
     */
    public void  ShowDialog(final ArrayList<RegisterModel> registerModels){
        // Confirming calls deleteItems with the list passed in; cancelling only closes the dialog,
        // so edit mode and the queue stay as they were.
        Dialog dialog = new AlertDialog.Builder(this).setMessage("确定删除所选报名记录吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteItems(registerModels);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
    }
    public void deleteItems(final ArrayList<RegisterModel> registerModels){
        // Collects the ids of the queued records in queue order; this id list is what gets sent
        // for deletion.
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i=0;i<registerModels.size();i++){
            String id = registerModels.get(i).getId();
            arrayList.add(id);
        }
        mMatchGetUtil.PostRegistDelete(arrayList, new RequestVideoListener() {
            @Override
            public void onSuccess(final String message) {
                // All three callbacks post their work to mHandler, so list and toast updates run
                // on the thread that created the activity.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On success the records are dropped from both the adapter and
                        // mRegisterModels, the queue is cleared and delete is disabled; the screen
                        // stays in edit mode.
                        registerAdapter.removeDatas(registerModels);
                        mRegisterModels.removeAll(registerModels);
                        registerAdapter.notifyDataSetChanged();
                        mDeleteItems.clear();
                        mBooleen.clear();
                        mBooleen = new ArrayList<Boolean>();
                        for(int i=0;i<mRegisterModels.size()-registerModels.size();i++){
                            mBooleen.add(false);
                        }
                        registerAdapter.updateState(mBooleen);
                        Toast.makeText(MyRegisterActivity.this,message,Toast.LENGTH_SHORT).show();
                        delete.setEnabled(false);
                    }
                });
            }
            @Override
            public void onFile(final String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyRegisterActivity.this,message,Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onFile(final int fileCode) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyRegisterActivity.this,fileCode+"",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
