/*
 * Shows a vertical list of PictureInfo items in a RecyclerView through PictureAdapter. The list
 * given to the constructor is also stored in the arguments, and onCreate reads it back from there
 * into the field before the adapter is built. The view is inflated once and reused, and
 * onDestroyView detaches it from its parent so a later onCreateView can attach it again. onResume
 * and onPause report page start and end to Umeng analytics under the class name.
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
import com.priratix.csda_as.zone.Bean.PictureInfo;
import com.priratix.csda_as.zone.adapter.PictureAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PictureFragment extends BaseFragment {
    private Context context;
    private View view;
    private RecyclerView recyclerView;
    private PictureAdapter adapter;
    private ArrayList<PictureInfo> userAtths = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public PictureFragment(Context context, ArrayList<PictureInfo> userAtths) {
        this.context = context;
        this.userAtths = userAtths;
        // Kept in the arguments too, so a fragment that Android re-creates gets the list back.
        Bundle args = new Bundle();
        args.putSerializable("userAtths", userAtths);
        setArguments(args);
    }

    @SuppressLint("ValidFragment")
    public PictureFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the field with the list from the arguments, which is the only source when
            // the no-argument constructor was used.
            userAtths = (ArrayList<PictureInfo>) getArguments().getSerializable("userAtths");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated only on the first call; later calls return the same view with its adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_picture, null);
            // The layout manager uses the context passed to the constructor, while the adapter
            // gets getContext().
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView = (RecyclerView) view.findViewById(R.id.picture_RecyclerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new PictureAdapter(getContext(), userAtths);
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
        // Removing the cached view from its old container lets onCreateView hand back the same
        // view to a new one.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }




}
