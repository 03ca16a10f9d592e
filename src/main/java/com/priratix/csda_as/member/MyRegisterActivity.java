/*
 * Lists the user's registrations and lets them delete chosen ones. The list is requested through
 * MatchHttpUtil.getRegistList, and the reply arrives as a message on mHandler, where Gson turns it
 * into RegisterModel objects. flag switches between browse mode, where a tap opens the detail
 * screen, and edit mode, where taps toggle selection in mBooleen and mDeleteItems. The delete
 * button asks for confirmation, posts the chosen ids, and on success trims the list and rebuilds
 * the selection state.
 */
package com.priratix.csda_as.member;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.priratix.csda_as.custom.MyRegistTitleBar;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.member.adapter.RegisterAdapter;
import com.priratix.csda_as.member.bean.RegisterModel;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

//我的报名
public class MyRegisterActivity extends AutoLayoutActivity implements View.OnClickListener {
    private ListView mRegistList;
    private MyRegistTitleBar myRegistTitleBar;
    private RegisterAdapter registerAdapter;
    /**
     * true is browse mode and false is edit mode. onEdit and onCancle set it; the item click and
     * the back key read it.
     */
    private boolean flag = true;
    /**
     * Checked states kept parallel to mRegisterModels by index. The adapter draws row i from entry
     * i, so there must be exactly one entry per model.
     */
    private ArrayList<Boolean> mBooleen;
    private ArrayList<RegisterModel> mRegisterModels;
    private static final String TITLE_TEXT = "我的报名";
    private static final String ACTION_CANCLE = "取消";
    private static final String ACTION_EDIT = "编辑";
    private TextView mAction;
    private FrameLayout mBack;
    private TextView mNull;
    /**
     * Models marked for deletion. Only rows whose payOrderType is TO_PAY are ever added here,
     * though any row can show as checked.
     */
    private ArrayList<RegisterModel> mDeleteItems;
    private TextView delete;


    /**
     * Message codes this handler answers. On failure msg.obj holds error text; on success it holds
     * the JSON array text of the registrations.
     */
    private final int HTTP_FAIL_MATCH = 0xf4;
    private final int HTTP_SUCCESS_MATCH_VIDEO = 0xfa;
    /**
     * Built while the activity is constructed on the main thread, so its messages are handled
     * there, after onCreate has returned.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HTTP_FAIL_MATCH:
                    String text = (String) msg.obj;
                    Toast.makeText(MyRegisterActivity.this, text, Toast.LENGTH_SHORT).show();
                    break;
                case HTTP_SUCCESS_MATCH_VIDEO:
                    String reMee = (String) msg.obj;
                    // The parsed list replaces mRegisterModels, and one false flag per model is
                    // appended to keep mBooleen aligned with it.
                    mRegisterModels = ChangeStrToRegistInfo(reMee);
                    for (int i = 0; i < mRegisterModels.size(); i++) {
                        mBooleen.add(false);
                    }
                    if (mRegisterModels != null) {
                        registerAdapter.addDatas(mRegisterModels);
                        registerAdapter.updateState(mBooleen);

                        // mNull is the empty-state text; it is shown only when the adapter ends up
                        // with no rows.
                        if (registerAdapter.getCount() <= 0) {
                            mNull.setVisibility(View.VISIBLE);
                        } else {
                            mNull.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        // Image loading pauses while the screen is not in front.
        Glide.with(MyRegisterActivity.this).pauseRequests();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // On return, the in-memory image cache is cleared before paused loads resume.
        Glide.get(MyRegisterActivity.this).clearMemory();
        Glide.with(MyRegisterActivity.this).resumeRequests();
        super.onResume();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initData();
        bindView();
    }

    private void initData() {
        mBooleen = new ArrayList<Boolean>();
        mDeleteItems = new ArrayList<>();
        // The request starts before mRegisterModels and the adapter exist. This works because the
        // reply is handled as a main-thread message only after onCreate finishes and bindView has
        // run.
        MatchHttpUtil.getRegistList(mHandler);
        mRegisterModels = new ArrayList<>();
    }

    private void bindView() {
        mNull = (TextView) findViewById(R.id.null_tv);

        myRegistTitleBar = (MyRegistTitleBar) findViewById(R.id.myregist_titlebar);
        assert myRegistTitleBar != null;
        mBack = (FrameLayout) myRegistTitleBar.findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mAction = (TextView) myRegistTitleBar.findViewById(R.id.jump);
        mAction.setOnClickListener(this);

        delete = (TextView) findViewById(R.id.delete_btn);
        delete.setOnClickListener(this);
        mRegistList = (ListView) findViewById(R.id.myregist_list);
        mRegistList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Browse mode reads the station name from mRegisterModels and the id from the
                // adapter item at the same position, so both must keep the same order.
                if (flag) {
                    Intent intent = new Intent(MyRegisterActivity.this, RegistDetailActivity.class);
                    intent.putExtra("examname", mRegisterModels.get(i).getExamStationName());
                    intent.putExtra("registID", ((RegisterModel) registerAdapter.getItem(i)).getId());
                    startActivity(intent);
                } else {
                    if (!flag) {
                        boolean is = mBooleen.get(i).booleanValue();
                        // Only TO_PAY rows move into or out of mDeleteItems; other rows still flip
                        // their check state but never reach the delete request. Example: tapping
                        // an unchecked TO_PAY row at index 2 adds it, enables delete and sets
                        // mBooleen[2] to true. Tapping it again removes it, and if nothing is
                        // left, delete is disabled.
                        if ("TO_PAY".equals(mRegisterModels.get(i).getPayOrderType())) {
                            if (is) {
                                mDeleteItems.remove(mRegisterModels.get(i));
                            } else {
                                mDeleteItems.add(mRegisterModels.get(i));
                            }
                        }

                        // Delete is enabled exactly while at least one TO_PAY row is selected.
                        if (mDeleteItems.size() <= 0) {
                            delete.setEnabled(false);
                        } else {
                            delete.setEnabled(true);
                        }
                        mBooleen.set(i, !mBooleen.get(i));
                        registerAdapter.updateState(mBooleen);
                    }
                }

            }
        });
        myRegistTitleBar.setTitleText(TITLE_TEXT);
        myRegistTitleBar.setActionText(ACTION_EDIT);
        // The adapter starts with the empty list; rows arrive later through addDatas in the
        // handler.
        registerAdapter = new RegisterAdapter(MyRegisterActivity.this, mRegisterModels);
        mRegistList.setAdapter(registerAdapter);
    }

    /**
     * Each array element is turned back into JSON text and given to Gson. A JSONException ends
     * parsing and returns the models read so far, so the result is never null, only possibly
     * empty.
     */
    private ArrayList<RegisterModel> ChangeStrToRegistInfo(String reMee) {
        ArrayList<RegisterModel> registerModels = new ArrayList<>();
        RegisterModel registerModel = null;
        try {
            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(reMee);
            for (int i = 0; i < jsonArray.length(); i++) {
                String temp = jsonArray.getString(i);
                registerModel = gson.fromJson(temp, RegisterModel.class);
                registerModels.add(registerModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return registerModels;
    }

    @Override
    public void onBackPressed() {
        // In edit mode Back leaves edit mode instead of closing the screen.
        if (!flag) {
            onCancle();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.delete_btn:
                // A copy is passed so that clearing mDeleteItems later, by onCancle or a
                // successful delete, does not change the list the dialog and the request work on.
                ShowDialog(new ArrayList<>(mDeleteItems));
                break;
            case R.id.jump:
                // The action label also marks the mode: Cancel leaves edit mode and Edit enters
                // it.
                if (mAction.getText().equals(ACTION_CANCLE)) {
                    onCancle();
                } else if (mAction.getText().equals(ACTION_EDIT)) {
                    onEdit();
                }
                break;
        }
    }

    /**
     * Returns to browse mode. It drops all selections, hides the delete button, and grows the list
     * back from 0.9 to full size around the parent's top-right corner. fillAfter keeps each
     * animation's end state after it finishes.
     */
    public void onCancle() {
        flag = true;
        mDeleteItems.clear();
        delete.setVisibility(View.GONE);
        myRegistTitleBar.setActionText(ACTION_EDIT);
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        delete.startAnimation(alphaAnimation);
        Animation animation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        mRegistList.startAnimation(animation);
        for (int i = 0; i < mBooleen.size(); i++) {
            mBooleen.set(i, false);
        }
        registerAdapter.updateState(mBooleen);
    }

    /**
     * Enters edit mode. The delete button is shown but disabled until a TO_PAY row is selected,
     * and the list shrinks to 0.9 toward the same top-right pivot that onCancle reverses.
     */
    public void onEdit() {
        flag = false;
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        delete.startAnimation(alphaAnimation);
        delete.setVisibility(View.VISIBLE);
        delete.setEnabled(false);
        myRegistTitleBar.setActionText(ACTION_CANCLE);
        Animation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        mRegistList.startAnimation(scaleAnimation);

    }

    /**
     * Only the positive button starts deleteItems; the negative button just closes the dialog.
     */
    public void ShowDialog(final ArrayList<RegisterModel> registerModels) {
        Dialog dialog = new AlertDialog.Builder(this).setMessage("确定删除所选报名记录吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteItems(registerModels);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create();
        dialog.show();

    }

    /**
     * Sends the ids of the given models in one request tagged "myregist". Each callback is posted
     * to mHandler, so the list and the toasts are touched on the main thread.
     */
    public void deleteItems(final ArrayList<RegisterModel> registerModels) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < registerModels.size(); i++) {
            String id = registerModels.get(i).getId();
            arrayList.add(id);
        }
        MatchHttpUtil.postRegistDelete("myregist", arrayList, new RequestListener() {
            @Override
            public void onSuccess(String tag, String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The models are removed from both the adapter and mRegisterModels, then
                        // mBooleen is rebuilt with one false flag per remaining model; for
                        // example, deleting 2 of 5 leaves 3 unchecked flags. The screen stays in
                        // edit mode with delete disabled.
                        registerAdapter.removeDatas(registerModels);
                        mRegisterModels.removeAll(registerModels);
                        registerAdapter.notifyDataSetChanged();
                        mDeleteItems.clear();
                        mBooleen.clear();
                        mBooleen = new ArrayList<Boolean>();
                        for (int i = 0; i < mRegisterModels.size(); i++) {
                            mBooleen.add(false);
                        }
                        registerAdapter.updateState(mBooleen);
                        Toast.makeText(MyRegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                        delete.setEnabled(false);
                    }
                });

            }

            @Override
            public void onFail(String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyRegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onFail(int fileCode) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This failure carries a numeric code, which is shown as plain number
                        // text.
                        Toast.makeText(MyRegisterActivity.this, fileCode + "", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

}
