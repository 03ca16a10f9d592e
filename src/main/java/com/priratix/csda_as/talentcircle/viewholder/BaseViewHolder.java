/*
 * Holds the views shared by the post rows built on it: author mark, name and avatar, time, text,
 * counters, menu bar and praise controls. Subclasses call this constructor first and then look up
 * their own media views in the same item view.
 */
package com.priratix.csda_as.talentcircle.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    //定义基本的数据
    public ImageView Auth_mark;
    public TextView username;
    public ImageView usericon;
    public TextView sendtime;
    public TextView mark;
    public TextView text_context;
    /**
     * Unlike the public fields, this one is private and is read only through getView; it holds the
     * view with the rootview id.
     */
    private LinearLayout view;
    public TextView praisenum, commentnum, sharenum;
    public LinearLayout menuBar;

    public LinearLayout getView() {
        return view;
    }

    //评论点赞
    public LinearLayout mPraisell;
    //评论是否点赞
    public ImageView mIsPraiseIv;



    /**
     * Each lookup runs once per holder, and any field whose id is missing from the inflated layout
     * stays null.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        Auth_mark = itemView.findViewById(R.id.auth_image);
        menuBar = itemView.findViewById(R.id.menuBar);
        username = itemView.findViewById(R.id.username);
        usericon = itemView.findViewById(R.id.user_icon);
        sendtime = itemView.findViewById(R.id.time_tv);
        mark = itemView.findViewById(R.id.talent_mark);
        text_context = itemView.findViewById(R.id.text_context);
        view = itemView.findViewById(R.id.rootview);
        praisenum = itemView.findViewById(R.id.praisenum);
        commentnum = itemView.findViewById(R.id.commentnum);
        sharenum = itemView.findViewById(R.id.sharenum);
        mPraisell = itemView.findViewById(R.id.praise_action_ll);
        mIsPraiseIv = itemView.findViewById(R.id.is_praise_iv);

    }


}
