/*
 * Shows a paged list of albums of one type and opens an album's detail page when a row is clicked.
 * Each requestData call posts a query for currentPage with page size 10, then advances the page.
 * The scroll listener asks for the next page when a downward scroll settles on the last row.
 * Responses tagged "DJ" or "MIX" are parsed on mHandler and appended to the adapter. A click adds
 * an AlbumFragment over R.id.music_layout under the tag "albumfragment", which that fragment's
 * back button looks up, and puts the transaction on the back stack.
 */
package com.priratix.csda_as.music.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseFragment;
import android.support.v7.widget.DividerItemDecoration;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.music.adapters.AlbumMoreAdapter;
import com.priratix.csda_as.music.model.AlbumList_Model;
import com.priratix.csda_as.music.model.QueryDJAlbumCondition;
import com.priratix.csda_as.music.model.QueryDjAlbumModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 专辑更多列表
 */

public class AlbumMoreFragment extends BaseFragment implements RequestListener {

    private RecyclerView mMoreAlbum;
    private LinearLayoutManager linearLayoutManager;
    private AlbumMoreAdapter mAlbumMoreAdapter;
    private List<AlbumList_Model.ResultBean> albumlist = new ArrayList<>();

    private FragmentManager fragmentManager;
    private Context mContext;
    /**
     * Direction of the last non-zero vertical scroll: true after scrolling down and false after
     * scrolling up, so only a downward scroll that ends on the last row loads more.
     */
    private boolean isScrollToBottom;
    /**
     * Next page to request. It starts at 1 and is advanced when a request is sent, not when it
     * succeeds, so after a failure the next request asks for the following page.
     */
    private int currentPage = 1;
    private String type;
    private Handler mHandler;
    private AlbumFragment mAlbumFragment;

    @SuppressLint({"NewApi", "ValidFragment"})
    public AlbumMoreFragment() {
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public AlbumMoreFragment(FragmentManager fragmentManager, String type) {
        this.type = type;
        this.fragmentManager = fragmentManager;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        // Read from the arguments, which the system keeps when it re-creates the fragment through
        // the no-argument constructor.
        type = getArguments().getString("type");
        mHandler = new Handler();
        View view = inflater.inflate(R.layout.fragment_more_album, container, false);
        bindView(view);
        requestData(type);
        return view;
    }

    private void requestData(String mType) {
        // The condition pairs an empty first value with the type. For example, the third call
        // sends page 3 with 10 rows.
        QueryDjAlbumModel queryDjAlbumModel = new QueryDjAlbumModel(currentPage, 10, new QueryDJAlbumCondition("", mType));
        String djson = new Gson().toJson(queryDjAlbumModel);
        MatchHttpUtil.postDjAlbum(mType, djson, this);
        currentPage++;
    }

    private void bindView(View view) {
        mMoreAlbum = (RecyclerView) view.findViewById(R.id.album_more_rv);
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mMoreAlbum.addItemDecoration(new DividerItemDecoration(mContext, 1));
        mMoreAlbum.setLayoutManager(linearLayoutManager);
        mAlbumMoreAdapter = new AlbumMoreAdapter(mContext, albumlist, type);
        mAlbumMoreAdapter.setOnItemClickListener(mOnItemclickListener);
        mMoreAlbum.setAdapter(mAlbumMoreAdapter);
        mMoreAlbum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 10 rows loaded, scrolling down until row 9 is the last visible and
                // then stopping gives 9 == 10 - 1, so page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollToBottom) {
                    int lastPos = linearLayoutManager.findLastVisibleItemPosition();
                    int totalAdapterItemCount = linearLayoutManager.getItemCount();
                    if (lastPos == totalAdapterItemCount - 1) {
                        requestData(type);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isScrollToBottom = true;
                } else if (dy < 0) {
                    isScrollToBottom = false;
                }
            }
        });
    }

    @Override
    public void onSuccess(String tag, String response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response != null && !response.isEmpty()) {
                    // Only the "DJ" and "MIX" tags are handled, so a response under any other tag,
                    // such as "addalbumcount", is ignored.
                    switch (tag) {
                        case "DJ":
                        case "MIX": {
                            parseAndUpdateDj(response);
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onFail(String call) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, call, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(int errorcode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "错误代码:" + errorcode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The albumlist field is overwritten with each new page, and the adapter's addAlbum appends
     * it; a response with no result list adds nothing.
     */
    private void parseAndUpdateDj(String json) {
        Type type = new TypeToken<AlbumList_Model>() {
        }.getType();
        Gson gson = new Gson();
        AlbumList_Model albumListModel = gson.fromJson(json, type);
        albumlist = albumListModel.getResult();
        if (albumlist != null) {
            mAlbumMoreAdapter.addAlbum(albumlist);
        }
    }

    private AlbumMoreAdapter.OnItemclickListener mOnItemclickListener = new AlbumMoreAdapter.OnItemclickListener() {
        @Override
        public void onClick(int postion, Bundle bundle) {
            // Reports the view to the server with the clicked album's id. The same bundle becomes
            // the AlbumFragment's arguments, so it must also carry the "albumbean" that fragment
            // reads.
            MatchHttpUtil.postAddAlbumCount("addalbumcount", bundle.getString("albumid"), AlbumMoreFragment.this);
            if (fragmentManager == null) {
                // An instance made by the no-argument constructor has no manager, so the one this
                // fragment is attached to is used.
                fragmentManager = getFragmentManager();
            }
            mAlbumFragment = new AlbumFragment(fragmentManager, AlbumMoreFragment.this);
            mAlbumFragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.music_layout, mAlbumFragment, "albumfragment");
            transaction.addToBackStack("albumid");
            transaction.commit();

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
