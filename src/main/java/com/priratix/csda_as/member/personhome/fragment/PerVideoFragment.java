/*
 * Shows the signed-in user's videos as a list, newest first, with a floating button that opens the
 * upload screen and a per-row delete that goes through the server. The list comes from the
 * constructor or starts empty, and is reversed once when the view is first built. The list is
 * fetched again and replaced in the adapter in two cases: when the upload-success broadcast
 * arrives (registered in onCreate, unregistered in onDestroy), and each time the fragment becomes
 * invisible. Deletes and their replies pass through mDeleteItemListener, then MatchHttpUtil, then
 * this fragment's RequestListener callbacks, which post their UI work through mHandler.
 */
package com.priratix.csda_as.member.personhome.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.member.personhome.UploadVideoActivity;
import com.priratix.csda_as.member.personhome.adapter.PerVideoAdapter;
import com.priratix.csda_as.member.personhome.bean.PerResultModel_Person;
import com.priratix.csda_as.member.personhome.bean.PerUserVedio;
import com.priratix.csda_as.member.personhome.bean.VideoAdapterModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：个人主页视频展示
 */
@SuppressLint("ValidFragment")
public class PerVideoFragment extends BaseFragment implements View.OnClickListener, RequestListener {

    /**
     * Inflated once and kept for the fragment's life, so later onCreateView calls return the same
     * view with the same adapter and list order.
     */
    private View view;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Only set in onCreateView, so Get_PersonData and onSuccess need the view to have been created
     * first.
     */
    public PerVideoAdapter adapter;
    private ArrayList<PerUserVedio> userVedio;
    private FloatingActionButton mActionButton;
    private UploadSuccessReceiver mReceiver;
    private PerResultModel_Person resultModelPerson;
    /**
     * Bound to the thread that constructs the fragment; request callbacks post through it so
     * toasts and adapter changes run there.
     */
    private Handler mHandler = new Handler();

    /**
     * With this constructor, context and userVedio start null. onCreate then takes the activity as
     * context and an empty list as userVedio.
     */
    public PerVideoFragment() {
    }

    //接收传递过来的数据。
    @SuppressLint("ValidFragment")
    public PerVideoFragment(Context context, ArrayList<PerUserVedio> vedio) {
        this.context = context;
        userVedio = vedio;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        if (context == null) {
            context = getActivity();
        }
        if (userVedio == null) {
            userVedio = new ArrayList<>();
        }

        // The action string must match the one UploadVideoService broadcasts after the server
        // saves a video; the same context is used to unregister in onDestroy.
        mReceiver = new UploadSuccessReceiver();
        IntentFilter intentFilter = new IntentFilter("com.priratix.member.fragment.uploadsuccessreceiver");
        context.registerReceiver(mReceiver, intentFilter);//注册广播
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            // With a null parent, nothing is attached here; the framework adds the returned view
            // to the container.
            view = inflater.inflate(R.layout.fragment_per_video, null);

            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);

            mActionButton = (FloatingActionButton) view.findViewById(R.id.video_floatbar);
            mActionButton.setOnClickListener(this);

            recyclerView = (RecyclerView) view.findViewById(R.id.video_RecyclerView);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(mLinearLayoutManager);

            //反转一下顺序
            Collections.reverse(userVedio);
            // The reverse works in place on the list given to the constructor, so the caller's
            // list is reversed too.
            adapter = new PerVideoAdapter(getContext(), userVedio);

            // Field initializers run before any lifecycle method, so mDeleteItemListener is
            // already set here.
            adapter.setDeleteItemListener(mDeleteItemListener);
            recyclerView.setAdapter(adapter);

        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The full class name is the page key, and onPause ends the same key.
        MobclickAgent.onPageStart("" + getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("" + getClass().getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_floatbar:
                Intent intent = new Intent(context, UploadVideoActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(String TAG, String jsonString) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The tag and response body are ignored; which row disappears is left to the
                // adapter.
                adapter.deleteItem();
            }
        });
    }

    @Override
    public void onFail(String jsonString) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, jsonString, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(int errorCodeOrStatus) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The numeric code is shown as text, e.g. 404 appears as "404".
                Toast.makeText(context, errorCodeOrStatus + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    PerVideoAdapter.DeleteItemListener mDeleteItemListener = new PerVideoAdapter.DeleteItemListener() {
        @Override
        public void deleteItem(int pos, List<VideoAdapterModel> datas) {
            // The "deletevideo" tag and the row's video id go to the server, and the reply arrives
            // in this fragment's onSuccess or onFail.
            MatchHttpUtil.postDeleteVideo("deletevideo", datas.get(pos).getVideoID(), PerVideoFragment.this);
        }
    };

    public void Get_PersonData(String url) {
        final Get get = new Get(context, url, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String jsonString) {
                Type userResultType = new TypeToken<PerResultModel_Person>() {
                }.getType();
                Gson gson = new Gson();
                // Gson returns null for an empty body, which leaves the list unchanged.
                resultModelPerson = gson.fromJson(jsonString, userResultType);
                if (resultModelPerson != null) {
                    ArrayList<PerUserVedio> uservedio = resultModelPerson.getUserVedio();
                    // Reversed to match the order set in onCreateView, e.g. server order A, B, C
                    // is shown as C, B, A.
                    Collections.reverse(uservedio);
                    adapter.updateData(uservedio);
                }
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String message) {
                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshing while hidden (for instance when paged away) brings the list up to date before
        // it is seen again.
        if (!isVisibleToUser) {
            Get_PersonData(HttpUtil.HTTP_GET_PERSONZONE + ToolsUtil.logininfo.getUserid());
        }
    }

    class UploadSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; the broadcast only triggers a fresh fetch for the
            // logged-in user id.
            Get_PersonData(HttpUtil.HTTP_GET_PERSONZONE + ToolsUtil.logininfo.getUserid());
        }
    }
}
