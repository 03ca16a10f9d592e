/*
 * Shows a vertical list of UserVedio items in a RecyclerView through VideoAdapter. The list from
 * the constructor is also kept in the arguments, and onCreate copies it back into the field from
 * there, so the adapter gets it even after the fragment is re-created. The view is inflated once
 * per instance and detached from its parent in onDestroyView, so the same view can be attached
 * again later. Page start and end are reported to Umeng analytics in onResume and onPause.
 */
package com.priratix.csda_as.zone.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.zone.Bean.UserVedio;
import com.priratix.csda_as.zone.adapter.VideoAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class VideoFragment extends BaseFragment {

    private Context context;
    private View view;
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private ArrayList<UserVedio> userVedio = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public VideoFragment(Context context,ArrayList<UserVedio> userVedio) {
        this.context=context;
        this.userVedio = userVedio;
        // Kept in the arguments too, so a fragment that Android re-creates gets the list back.
        Bundle args = new Bundle();
        args.putSerializable("userVedio", userVedio);
        setArguments(args);
    }
    @SuppressLint("ValidFragment")
    public VideoFragment() {
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Overwrites the field with the argument list, the only source when the no-argument
            // constructor was used.
            userVedio = (ArrayList<UserVedio>) getArguments().getSerializable("userVedio");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Built only on the first call; later calls reuse this view together with its adapter.
        if (view==null) {
            view=inflater.inflate( R.layout.fragment_video, null);
            // The layout manager takes the constructor's context, while the adapter is given
            // getContext().
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView = (RecyclerView) view.findViewById(R.id.video_RecyclerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new VideoAdapter(getContext(), userVedio);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName()+""); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName()+""); // 统计页面结束
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //每次加载新的页面时需要移除原Parent
        if (view!=null){
            ViewGroup parent= (ViewGroup) view.getParent();
            parent.removeView(view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
