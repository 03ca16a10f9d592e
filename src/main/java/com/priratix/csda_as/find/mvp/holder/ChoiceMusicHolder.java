/*
 * Shows the music section of the ChoiceAdapter list. The constructor binds the views and sets up
 * one nested vertical list backed by a ChoiseMusicAdapter, and bindData fills it from the parent
 * adapter's musicList. Tapping the album-home area checks the shared login state in
 * ToolsUtil.logininfo: a logged-out user is sent to LoginActivity for a result, and a logged-in
 * one goes straight to MusicActivity.
 */
package com.priratix.csda_as.find.mvp.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.find.mvp.adapter.ChoiceAdapter;
import com.priratix.csda_as.find.mvp.adapter.ChoiseMusicAdapter;
import com.priratix.csda_as.find.mvp.item.ChoiceItemTopic;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.tools.tool.TitleStyler;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

public class ChoiceMusicHolder extends BaseViewHolder2<ChoiceItemTopic,ChoiceAdapter> {


    @BindView(R.id.choice_music_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.album_home_fl)
    FrameLayout mAlbumHome;
    @BindView(R.id.title)
    TextView mTitle;

    private Context context;
    private ChoiseMusicAdapter musicAdapter;

    public ChoiceMusicHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        // Runs after binding, so mTitle and mRecyclerView are set before they are styled and given
        // the adapter.
        initView();
    }

    private void initView() {
        TitleStyler.setDrawable(context,mTitle, R.mipmap.ic_title_tag,32,44,20,2);
        musicAdapter = new ChoiseMusicAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(musicAdapter);
    }

    @Override
    public void bindData(ChoiceItemTopic item, int pos, ChoiceAdapter parentAdapter) {
        // A null or empty musicList leaves the nested adapter's previous rows in place, which
        // matters when a recycled holder is rebound.
        if (parentAdapter.musicList != null && parentAdapter.musicList.size() > 0){
            musicAdapter.setItems(parentAdapter.musicList);
        }
    }

    @OnClick({R.id.album_home_fl})
    public void onClick(View v){
        // The login state is read at click time, so a login completed after binding takes effect
        // on the next tap.
        if(!ToolsUtil.logininfo.isLogin()){
            openLogin();
        }else {
            context.startActivity(new Intent(context,MusicActivity.class));
        }
    }

    /**
     * 跳转至登陆界面
     */
    private void openLogin() {
        // The context must be an Activity or the cast throws. Request code 129 is the same one
        // ChoiceTopHolder uses.
        Intent intent = new Intent(context,
                LoginActivity.class);
        ((Activity)context).startActivityForResult(intent,129);
    }

}
