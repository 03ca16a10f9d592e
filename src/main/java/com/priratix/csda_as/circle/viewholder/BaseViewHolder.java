/*
 * Holds the views of one post row in a RecyclerView list, so an adapter can fill them without
 * looking them up again on every bind; the constructor hands the row view to ButterKnife, which
 * sets each annotated field from the view with the matching id.
 */
package com.priratix.csda_as.circle.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;

/**
 * 正常显示动态的子cell
 *
 */

public class BaseViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.user_icon)
    public ImageView usericon;

    @BindView(R.id.auth_image)
    public ImageView Auth_mark;

    @BindView(R.id.menuBar)
    public LinearLayout menuBar;

    @BindView(R.id.item_menu_fl)
    public FrameLayout mItemMenuFl;

    @BindView(R.id.username)
    public TextView username;

    @BindView(R.id.talent_mark)
    public TextView mark;

    @BindView(R.id.time_tv)
    public TextView sendtime;

    @BindView(R.id.text_context)
    public TextView text_context;

    @BindView(R.id.commentnum)
    public TextView commentnum;

    @BindView(R.id.sharenum)
    public TextView sharenum;

    @BindView(R.id.is_praise_iv)
    public ImageView mIsPraiseIv;

    @BindView(R.id.praisenum)
    public TextView praisenum;

    @BindView(R.id.line)
    public View mLine;

    @BindView(R.id.praise_action_ll)
    public LinearLayout mPraisell;

    @BindView(R.id.rootview)
    public LinearLayout view;

    /**
     * Binding runs here, so every public field is set once construction returns; a row layout
     * missing any of these ids makes the bind throw rather than leave a field null.
     */
    public BaseViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }
}
