/*
 * Drives a RecyclerView for one video post's detail screen: row 0 shows the post header, row 1 the
 * action bar with praise, comment, delete and praiser avatars, and rows from 2 on show one comment
 * each. The hosting screen fills it through updateDetail, updatePraiselist and updateComments or
 * AddComments, and must register an AdapterCallBack before the comment button is used. Row 1's
 * holder is stored when it binds and is then shared by changeStatus, getStatus,
 * ChangeEdittextStatue and the praise callbacks, so those need row 1 to have been bound first.
 * Network actions go through CircleActionPresenter and report back via ActionCallback. The context
 * is cast to CircleVideoDetailActivity and Activity, so it must be that activity.
 */
package com.priratix.csda_as.talentcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.talentcircle.activity.CircleVideoDetailActivity;
import com.priratix.csda_as.talentcircle.activity.PraiseListActivity;
import com.priratix.csda_as.talentcircle.fragment.CircleFragment;
import com.priratix.csda_as.talentcircle.listener.IconClickListener;
import com.priratix.csda_as.talentcircle.model.CircleListResult;
import com.priratix.csda_as.talentcircle.model.CommentInfo;
import com.priratix.csda_as.talentcircle.presenter.ActionCallback;
import com.priratix.csda_as.talentcircle.presenter.CircleActionPresenter;
import com.priratix.csda_as.talentcircle.viewholder.ActionViewHolder;
import com.priratix.csda_as.talentcircle.viewholder.BaseViewHolder;
import com.priratix.csda_as.talentcircle.viewholder.ComViewHolder;
import com.priratix.csda_as.talentcircle.viewholder.ViewHolder2_Video;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the praise, comment and delete buttons and for the avatar
 * row, and dispatches by view id in onClick.
 */
public class CircleVideoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    /**
     * The post being shown. It stays null until updateDetail gets a non-null value, and the header
     * row is left unbound while it is null.
     */
    private CircleListResult.ResultBean detail;
    /**
     * Comments in display order; adapter position p shows objects.get(p - 2).
     */
    private ArrayList<CommentInfo> objects = new ArrayList<>();

    /**
     * Image URLs of users who praised the post; only the first six are drawn.
     */
    private ArrayList<String> iconlist = new ArrayList<>();

    private Context mContext;
    /**
     * Publicly exposed video holder and its inflated view, overwritten each time a type-0 row is
     * created.
     */
    public ViewHolder2_Video videoviewholder;
    public View testView;
    private CircleActionPresenter presenter = new CircleActionPresenter();
    /**
     * Opens or closes the comment input; ChangeEdittextStatue calls it without a null check, so it
     * must be set through setAdapterCallBack first.
     */
    private AdapterCallBack callback;
    /**
     * Request code passed to startActivityForResult when the login screen is opened.
     */
    private int GOTOLOGIN = 11;
    public CircleVideoDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewholder;


        // The view types come from getItemViewType: 0 is the video header, 1 is the action bar,
        // and any other value is a comment row.
        switch (viewType) {
            case 0:
                testView = LayoutInflater.from(mContext).inflate(R.layout.circle_itemvideo2, parent, false);
                videoviewholder = new ViewHolder2_Video(testView);
                viewholder = videoviewholder;
                break;
            case 1:
                View view = LayoutInflater.from(mContext).inflate(R.layout.circledetail_itemaction, parent, false);
                viewholder = new ActionViewHolder(view);

                break;
            default:
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
                viewholder = new ComViewHolder(view1);

                break;
        }

        return viewholder;
    }

    /**
     * Keeps the praise state twice, as the selected look and as a "focused"/"unfocused" tag;
     * getStatus reads the tag, so the two must be set together.
     */
    public void changeStatus(boolean isfocused) {

        if (isfocused) {
            //已点赞
            actionViewHolder.praise.setSelected(true);
            actionViewHolder.praise.setTag("focused");
        } else {
            //未点赞
            actionViewHolder.praise.setSelected(false);
            actionViewHolder.praise.setTag("unfocused");
        }
    }

    /**
     * True only when the tag set by changeStatus is "focused"; it reads the stored action holder,
     * so row 1 must already be bound.
     */
    public boolean getStatus() {
        return (actionViewHolder.praise.getTag().equals("focused")) ? true : false;
    }

    /**
     * The single action-bar holder, captured in onBindViewHolder for position 1 and used by every
     * method that touches praise or comment state.
     */
    private ActionViewHolder actionViewHolder;


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Rows are chosen by position, not by view type: 0 is the header, 1 is the action bar, and
        // the rest are comments shifted by two.
        if (position == 0) {
            //每动态列表第一项
            //绑定动态基础信息
            if (detail != null) {

                //  防止复用出现异常情况
                if (((BaseViewHolder) holder).menuBar != null) {
                    // A reused holder's menuBar can still be attached to an earlier parent, so it
                    // is detached before the header is bound again.
                    if (((BaseViewHolder) holder).menuBar.getParent() != null)
                        ((ViewGroup) ((BaseViewHolder) holder).menuBar.getParent()).removeView(((BaseViewHolder) holder).menuBar);

                }

                // Runs only once detail is loaded; before that the header keeps whatever it showed
                // before.
                initViewHolder(((BaseViewHolder) holder), detail);

            }

        } else if (position == 1) {
            // Each rebind resets the comment toggle to "closed", so a notifyItemChanged(1) from
            // updatePraiselist also resets it even if the input is currently open.
            actionViewHolder = (ActionViewHolder) holder;
            actionViewHolder.comment.setTag("closed");
            actionViewHolder.comment.setOnClickListener(this);
            actionViewHolder.delete.setOnClickListener(this);
            actionViewHolder.praise.setOnClickListener(this);
            // Delete is hidden first and shown only when the post's author id equals the logged-in
            // user id, because reused holders may still show it from an earlier bind.
            actionViewHolder.delete.setVisibility(View.GONE);
            if(detail!=null &&detail.getUserInfo().getId().equals(ToolsUtil.logininfo.getUserid())){
                actionViewHolder.delete.setVisibility(View.VISIBLE);
            }
            
            //初始化当前页面按钮状态
            if (detail != null) {

                // ifPraise "1" means the current user has praised; null or any other value counts
                // as not praised.
                if (("1".equals(ToolsUtil.getNullString(detail.getIfPraise())))) {//已点赞
                    changeStatus(true);
                } else {//未点赞
                    changeStatus(false);
                }

            } else {
                changeStatus(false);
            }
            // The avatar strip is rebuilt on every bind of row 1 from the latest iconlist.
            InitIconsView(actionViewHolder.icons_Layout, iconlist);
        } else {
            //绑定动态评论信息
            InitComments(((ComViewHolder) holder), objects.get(position - 2));
        }

    }

    public interface AdapterCallBack {
        void close();

        void open();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.praise:
                // A logged-out user is sent to login and no praise request is made.
                if(!ToolsUtil.logininfo.isLogin()){
                    //跳转到登录页
                    gotoLogin();
                    break;
                }
                // The same request both praises and unpraises. On success the local flag flips and
                // the count moves by one, for example ifPraise "1" with count 5 becomes "0" with
                // 4, and then the activity reloads the praiser list.
                presenter.Praise(detail, mContext, new ActionCallback() {
                    @Override
                    public void success() {
                        if (("1".equals(ToolsUtil.getNullString(detail.getIfPraise())))) {//点过赞
                            detail.setIfPraise("0");
                            detail.setPraiseCount(detail.getPraiseCount() - 1);
                            //有可能点赞了有有可能取消赞
                        } else {
                            detail.setIfPraise("1");
                            detail.setPraiseCount(detail.getPraiseCount() + 1);
                        }
                        //重新加载点赞用户列表
                        ((CircleVideoDetailActivity) mContext).SearchPraiseList();
                         actionViewHolder.praise.setEnabled(true);
                    }

                    @Override
                    public void fail() {
                         actionViewHolder.praise.setEnabled(true);
                    }
                });
                // The button is disabled right after the request is issued so repeated taps cannot
                // send a second toggle; both success and fail enable it again.
                actionViewHolder.praise.setEnabled(false);
                break;
            case R.id.comment:

                // Comment is login-gated like praise; when logged in, the toggle runs with a null
                // target so the new comment is not addressed to anyone.
                if(!ToolsUtil.logininfo.isLogin()){
                    //跳转到登录页
                    gotoLogin();
                    break;
                }
                    //清空toSomeoneName数据，否则输入评论会直接带上toSome
                ChangeEdittextStatue(null);

                break;
            // Deleting the post asks for confirmation first; the actual request runs from the
            // dialog.
            case R.id.delete:
                //删除该动态
                showDialog("确定删除动态？");
                break;

            case R.id.icon_layout:
                //显示点过赞的用户列表
                Intent intent = new Intent(mContext, PraiseListActivity.class);
                // Opens the full praiser list for this post's id.
                intent.putExtra("id", detail.getId());
                mContext.startActivity(intent);
                break;
            default:

                break;
        }
    }


    /**
     * 改变repeyedittext状态
     * @param toSomeoneName 给谁的评论
     */
    public void ChangeEdittextStatue(CommentInfo toSomeoneName) {
        // Flips between "closed" and "opened" using the comment button's tag. For example, tapping
        // a comment while the input is closed opens it and sets that commenter as reply target;
        // tapping again closes it. Both branches pass the target, or null, to the activity.
        if (actionViewHolder.comment.getTag().equals("closed")) {
            //如果当前是收起状态，点击变成打开状态，输入框展开
            callback.open();
            actionViewHolder.comment.setTag("opened");
            ((CircleVideoDetailActivity)mContext).setToSomeoneName(toSomeoneName!=null?toSomeoneName.getCommentUserInfo():null);
        } else {
            //如果当前是打开状态，点击变成收起状态
            callback.close();
            actionViewHolder.comment.setTag("closed");
            ((CircleVideoDetailActivity)mContext).setToSomeoneName(toSomeoneName!=null?toSomeoneName.getCommentUserInfo():null);
        }
    }

    /**
     * The negative button, labelled confirm, runs the delete and the positive one, labelled
     * cancel, only dismisses. A successful delete broadcasts CircleFragment.UPDATEALL and then
     * finishes this activity.
     */
    private void showDialog(String text) {
        new AlertDialog.Builder(mContext)
                .setIcon(R.mipmap.icon)
                .setTitle(text)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.Delete(detail, mContext, new ActionCallback() {
                            @Override
                            public void success() {
                                //删除成功，跳转页面
                                Intent intent = new Intent(CircleFragment.UPDATEALL);
                                mContext.sendBroadcast(intent);
                                ((Activity) mContext).finish();

                            }

                            @Override
                            public void fail() {

                            }
                        });
                    }
                })
                .setPositiveButton("取消", null)
                .create().show();

    }


    /**
     * A null post is ignored; otherwise every row rebinds.
     */
    public void updateDetail(CircleListResult.ResultBean list) {
        if (list != null) {
            this.detail = list;
            notifyDataSetChanged();
        }

    }

    //更新点赞用户列表
    public void updatePraiselist(ArrayList<String> list) {
        // Only row 1 rebinds. A null list is stored as is, and InitIconsView treats it as empty.
        this.iconlist = list;
        //刷新动态信息页和点赞列表
        notifyItemChanged(1);

    }

    /**
     * Replaces the comments after passing them through CircleDetailAdapter.changeTotime; null is
     * ignored. Comment deletion also calls this with the trimmed list.
     */
    public void updateComments(ArrayList<CommentInfo> list) {
        if (list != null) {
            CircleDetailAdapter.changeTotime(list);
            this.objects = list;
            notifyDataSetChanged();
        }
    }


    /**
     * Appends a further page of comments to the current list after the same changeTotime step;
     * null is ignored.
     */
    public void AddComments(ArrayList<CommentInfo> list) {
        if (list != null) {
            //刷新评论列表时间
            CircleDetailAdapter.changeTotime(list);
            this.objects.addAll(list);
            notifyDataSetChanged();
        }

    }


    /**
     * 初始化点赞用户头像组件
     *
     * @param linearLayout
     */
    public void InitIconsView(LinearLayout linearLayout, ArrayList<String> iconlist) {
        // A null or empty list becomes an empty one, so the loop below draws nothing and count
        // ends at 0.
        if (iconlist == null || iconlist.size() == 0) {
            iconlist = new ArrayList<>();
        }
        // The row is rebound many times, so earlier avatars, text and arrow are removed before
        // drawing again.
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }

                int count;
                // Drawing is capped at six avatars; with nine praisers, six are drawn, while the
                // text still shows detail's praise count, not the list size.
                if (iconlist.size() > 6) {
                    count = 6;
                } else {
                    count = iconlist.size();
                }
                for (int i = 0; i < count; i++) {
                    // Each size and margin is a base value multiplied by the screen scale, for
                    // example 88 × scale for the avatar's width and height.
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int) (88 * ToolsUtil.screenParams.getScale()), (int) (88 * ToolsUtil.screenParams.getScale()));
                    layoutParams1.setMargins((int) (25 * ToolsUtil.screenParams.getScale()), (int) (25 * ToolsUtil.screenParams.getScale()), (int) (10 * ToolsUtil.screenParams.getScale()), (int) (10 * ToolsUtil.screenParams.getScale()));
                    ImageView userimageview = new ImageView(mContext);
                    linearLayout.addView(userimageview, layoutParams1);
                    HttpUtil.Glide_loadRoundimage(iconlist.get(i), userimageview, mContext, false);

                }
        if (detail != null) {
            // The praise text, the arrow and the row's click handler are added only when the post
            // is loaded and at least one avatar was drawn.
            if (count!=0) {
                //显示点赞数量
                TextView praise_text = new TextView(mContext);
                praise_text.setText(detail.getPraiseCount() + "人赞过");
                praise_text.setTextColor(mContext.getResources().getColor(R.color.coachdancetextcolor));
                // Converts 45 px to dp and uses that number as the text size.
                praise_text.setTextSize(DensityUtil.px2dip(mContext,45));

                LinearLayout.LayoutParams layoutParams_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams_text.setMargins((int) (10 * ToolsUtil.screenParams.getScale()), (int) (20 * ToolsUtil.screenParams.getScale()), (int) (10 * ToolsUtil.screenParams.getScale()), (int) (10 * ToolsUtil.screenParams.getScale()));
                linearLayout.addView(praise_text, layoutParams_text);


                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (45 * ToolsUtil.screenParams.getScale()), (int) (45 * ToolsUtil.screenParams.getScale()));
                layoutParams.setMargins((int) (10 * ToolsUtil.screenParams.getScale()), (int) (20 * ToolsUtil.screenParams.getScale()), (int) (10 * ToolsUtil.screenParams.getScale()), (int) (10 * ToolsUtil.screenParams.getScale()));
                ImageView more = new ImageView(mContext);
                more.setImageResource(R.mipmap.icon_rightarr);
                linearLayout.addView(more, layoutParams);
                linearLayout.setOnClickListener(this);
            }
        }
    }



    /**
     * Fills the header from one post: an authentication value of 0 hides the badge, and each count
     * goes through ToolsUtil.get0String.
     */
    public void initViewHolder(BaseViewHolder viewHolder1, CircleListResult.ResultBean item) {
        viewHolder1.Auth_mark.setVisibility(item.getUserInfo().getIfAuthen()==0?View.GONE:View.VISIBLE);
        viewHolder1.commentnum.setText(ToolsUtil.get0String("" + item.getCommentsCount()));
        viewHolder1.praisenum.setText(ToolsUtil.get0String("" + item.getPraiseCount()));
        viewHolder1.sharenum.setText(ToolsUtil.get0String("" + item.getShearCount()));

        viewHolder1.mark.setText(ToolsUtil.getNullString("" + item.getUserInfo().getAuthenHoner()));
        // Empty or null content hides the text view instead of leaving a blank line.
        if (ToolsUtil.getNullString(item.getContent()).equals("")) {
            viewHolder1.text_context.setVisibility(View.GONE);
        } else {
            viewHolder1.text_context.setText(ToolsUtil.getNullString(item.getContent()));
            viewHolder1.text_context.setVisibility(View.VISIBLE);
        }
        viewHolder1.text_context.setText(ToolsUtil.getNullString(item.getContent()));

        viewHolder1.sendtime.setText(ToolsUtil.getNullString(item.getTime()));
        viewHolder1.username.setText(ToolsUtil.getNullString(item.getUserInfo().getNickName()));
        HttpUtil.Glide_loadRoundimage(item.getUserInfo().getIcon(), viewHolder1.usericon, mContext, false);

        // Tapping the author's avatar is handled by IconClickListener with the post's scope and
        // author.
        viewHolder1.usericon.setOnClickListener(new IconClickListener(item.getTendencyScope(), item.getUserInfo(), mContext));

    }

    /**
     * Binds one comment row: its text, avatar, optional reply prefix, reply-on-tap for the post's
     * author and a delete button that depends on who is logged in.
     */
    public void InitComments(ComViewHolder viewHolder, final CommentInfo commentModel) {

        viewHolder.username.setText(ToolsUtil.getNullString(commentModel.getCommentUserInfo().getNickName()));
        viewHolder.sendtime.setText(ToolsUtil.getNullString(commentModel.getTime()));
        // The reply form needs a reply-to user with an id and a non-empty name; the text then
        // shows that user's nickname, for example "回复X:hello", and part of it is recoloured.
        if (commentModel.getReplyToUserInfo() != null && (commentModel.getReplyToUserInfo().getId() != null) && (commentModel.getReplyToUserInfo().getName() != null) && !"".equals(commentModel.getReplyToUserInfo().getName())) {

            String content = "回复" + commentModel.getReplyToUserInfo().getNickName() + ":" + ToolsUtil.getNullString(commentModel.getContent());
            //初始化部分字符颜色
            CircleDetailAdapter.initPartColor(content, viewHolder.text_comment);
        } else {
            String content = ToolsUtil.getNullString(commentModel.getContent());
            viewHolder.text_comment.setText(content);

        }
        // Only the post's author gets tap-to-reply on comment text; the tapped comment becomes the
        // reply target.
        if(ToolsUtil.logininfo != null && ToolsUtil.logininfo.getUserid() != null && detail != null && detail.getUserInfo() != null ){
            if(ToolsUtil.logininfo.getUserid().equals(detail.getUserInfo().getId())){
                viewHolder.text_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChangeEdittextStatue(commentModel);
                    }

                });

            }
        }

        HttpUtil.Glide_loadRoundimage(commentModel.getCommentUserInfo().getIcon(), viewHolder.usericon, mContext, false);

        //自己动态下所有评论可以删除
        if (!ToolsUtil.logininfo.isLogin() || ToolsUtil.logininfo == null || ToolsUtil.logininfo.getUserid() == null) {
            // Logged out: the delete button is hidden, disabled and loses its listener, since the
            // holder may have had one from an earlier bind.
            viewHolder.delete_reply.setOnClickListener(null);
            viewHolder.delete_reply.setVisibility(View.GONE);
            viewHolder.delete_reply.setEnabled(false);
        } else if (detail != null && detail.getUserInfo().getId().equals(ToolsUtil.logininfo.getUserid())) {
            // The post's author may delete any comment under the post.
            viewHolder.delete_reply.setVisibility(View.VISIBLE);
            viewHolder.delete_reply.setEnabled(true);
            viewHolder.delete_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.DeleteReply(commentModel.getId(), mContext, new ActionCallback() {
                        @Override
                        public void success() {
                            // After the server confirms, the comment is removed by id from the
                            // local list and the whole list rebinds.
                            CircleDetailAdapter.deleteDate(commentModel.getId(), objects);
                            updateComments(objects);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
            });
        } else if (commentModel.getCommentUserInfo().getId().equals(ToolsUtil.logininfo.getUserid())) {
            //自己发的评论可以删除
            viewHolder.delete_reply.setVisibility(View.VISIBLE);
            // A commenter who is not the post's author may delete only their own comments.
            viewHolder.delete_reply.setEnabled(true);
            viewHolder.delete_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.DeleteReply(commentModel.getId(), mContext, new ActionCallback() {
                        @Override
                        public void success() {
                            //删除成功数据更新
                            CircleDetailAdapter.deleteDate(commentModel.getId(), objects);
                            updateComments(objects);
                        }
                        @Override
                        public void fail() {
                        }
                    });


                }
            });
        } else {
            // Anyone else sees no delete button; the listener is cleared because the holder is
            // reused.
            viewHolder.delete_reply.setOnClickListener(null);
            viewHolder.delete_reply.setVisibility(View.GONE);
            viewHolder.delete_reply.setEnabled(false);
        }


    }

    /**
     * Type 0 for the header, 1 for the action bar and 2 for every comment, matching the cases in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        int status;
        switch (position) {
            case 0: {
                status = 0;
                break;
            }
            case 1: {
                status = 1;
                break;
            }
            default: {
                status = 2;
                break;

            }
        }
        return status;
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The header and action rows are always present, so with no comments the count is 2, and
        // with three comments it is 5.
        return (objects == null || objects.size() <= 0) ? 2 : objects.size() + 2; // 正常来说 我们的RecycleView能展示至少展示头部1行  评论控件一行
    }

    /**
     * Must be called before the comment button or tap-to-reply is used.
     */
    public void setAdapterCallBack(AdapterCallBack CallBack) {
        this.callback = CallBack;

    }
    /**
     * Opened for a result with request code 11, so the context must be an Activity.
     */
    private void gotoLogin() {
        Intent intent = new Intent(mContext,LoginActivity.class);
        ((Activity) mContext).startActivityForResult(intent,GOTOLOGIN);
    }

}
