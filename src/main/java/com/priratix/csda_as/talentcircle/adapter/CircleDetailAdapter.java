/*
 * Drives a list screen that shows one post in detail: row 0 is the post header, row 1 is an action
 * bar with praise, comment and delete controls plus a strip of praiser avatars, and every later
 * row is one comment. The hosting screen feeds data in through updateDetail, updatePraiselist,
 * updatePraise, updateComments and AddComments, each of which stores the data and refreshes rows.
 * Clicks are routed to CircleActionPresenter, whose success callbacks change the stored post or
 * comment list before views refresh. The holder bound for row 1 is kept in a field, so the praise
 * and comment-box helpers work only after that row has been bound. Several paths cast the context
 * to CircleDetailActivity or Activity.
 */
package com.priratix.csda_as.talentcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.Utils.ItemDecoration.CirclePictureDecoration;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.talentcircle.activity.CircleDetailActivity;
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
import com.priratix.csda_as.talentcircle.viewholder.ViewHolder1;
import com.priratix.csda_as.talentcircle.viewholder.ViewHolder2;
import com.priratix.csda_as.talentcircle.viewholder.ViewHolder3;
import com.priratix.csda_as.zone.PictureViewpageActivity;

import java.util.ArrayList;

public class CircleDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Comment list backing rows 2 and up; comment i is shown at adapter position i + 2.
     */
    private ArrayList<CommentInfo> objects = new ArrayList<>();
    /**
     * Image addresses of users who praised the post, drawn as avatars in the action row.
     */
    private ArrayList<String> iconlist = new ArrayList<>();
    private CircleListResult.ResultBean detail;
    private Context mContext;
    /**
     * Picks the header layout for row 0: 0 uses the picture grid, 1 uses the video still and 2
     * uses the single large image.
     */
    private int type;

    public CircleDetailAdapter(Context mContext, int type) {
        super();
        this.mContext = mContext;
        this.type = type;
    }

    private AdapterCallBack callback;

    /**
     * Holder of the action row, captured each time row 1 is bound; changeStatus, getStatus,
     * updatePraise, ChangeEdittextStatue and the praise callbacks all read it, so they need row 1
     * to have been bound first.
     */
    private ActionViewHolder actionViewHolder;
    private CircleActionPresenter presenter = new CircleActionPresenter();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case 0:
                if (type == 0) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.circle_item1, parent, false);
                    holder = new ViewHolder1(view);
                    break;
                } else if (type == 1) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.circle_item2, parent, false);
                    holder = new ViewHolder2(view);
                    break;
                } else if (type == 2) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.circle_item3, parent, false);
                    holder = new ViewHolder3(view);
                    break;
                }
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.circledetail_itemaction, parent, false);
                holder = new ActionViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
                holder = new ComViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Row 0 is drawn from the post detail and stays untouched until updateDetail has supplied
        // one.
        if (position == 0) {
            if (detail != null) {
                // Takes the shared menuBar view out of whatever parent holds it, so it is no
                // longer shown inside this header row.
                if (((BaseViewHolder) holder).menuBar != null) {
                    if (((BaseViewHolder) holder).menuBar.getParent() != null) {
                        ((ViewGroup) ((BaseViewHolder) holder).menuBar.getParent()).removeView(((BaseViewHolder) holder).menuBar);
                    }
                }
                if (holder instanceof ViewHolder1) {
                    ViewHolder1 temp = (ViewHolder1) holder;
                    // The grid is set up only on the first bind of this holder. Later binds just
                    // swap data, because calling addItemDecoration again would stack another
                    // spacing decoration on each rebind.
                    if (temp.recyclerView.getLayoutManager() == null) {
                        temp.gridLayoutManager = new GridLayoutManager(mContext, 3);
                        temp.decoration = new CirclePictureDecoration(5);
                        temp.adapter = new CirclePictureAdapter(mContext, detail.getTendencyAttachs());
                        temp.recyclerView.setLayoutManager(temp.gridLayoutManager);
                        temp.recyclerView.addItemDecoration(temp.decoration);
                        temp.recyclerView.setAdapter(temp.adapter);
                    } else {
                        temp.adapter.updateData(detail.getTendencyAttachs());
                    }
                } else if (holder instanceof ViewHolder2) {
                    ViewHolder2 temp = (ViewHolder2) holder;

                    // The video header shows only a still of the first attachment, so this path
                    // needs at least one attachment.
                    HttpUtil.loadimage(detail.getTendencyAttachs().get(0).getAttachAddress(), temp.videoimage, mContext, false);
                } else {
                    ViewHolder3 temp = (ViewHolder3) holder;
                    // With no attachments the large image is hidden and its click handler is
                    // cleared, so a recycled view cannot open a stale picture.
                    if (detail.getTendencyAttachs() == null || detail.getTendencyAttachs().size() == 0) {
                        temp.BigImage.setVisibility(View.GONE);
                        temp.BigImage.setOnClickListener(null);
                    } else {
                        temp.BigImage.setVisibility(View.VISIBLE);
                        temp.BigImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String[] images = new String[]{detail.getTendencyAttachs().get(0).getAttachAddress()};
                                Bundle bundle = new Bundle();
                                // This code runs only for row 0, so the position passed is always
                                // the string "0". It goes to the viewer together with a
                                // one-element array holding the first attachment address.
                                bundle.putString("position", position + "");
                                bundle.putStringArray("imageurl", images);
                                Intent intent = new Intent(mContext, PictureViewpageActivity.class);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        });
                        HttpUtil.loadimage(detail.getTendencyAttachs().get(0).getAttachAddress(), temp.BigImage, mContext, false);
                    }
                }
                initViewHolder((BaseViewHolder) holder, detail);

            }
        } else if (position == 1) {
            // Rebinding row 1 resets the comment button tag to "closed", so the input-box toggle
            // starts from closed again after any refresh of this row.
            actionViewHolder = (ActionViewHolder) holder;
            actionViewHolder.comment.setTag("closed");
            actionViewHolder.comment.setOnClickListener(this);
            actionViewHolder.praise.setOnClickListener(this);
            actionViewHolder.delete.setOnClickListener(this);
            actionViewHolder.delete.setVisibility(View.GONE);
            if (detail != null) {
                // The delete button is shown only when the post author's id equals the logged-in
                // user's id.
                if (detail.getUserInfo().getId().equals(ToolsUtil.logininfo.getUserid())) {
                    actionViewHolder.delete.setVisibility(View.VISIBLE);
                }
            }
            if (detail != null) {
                // The praise button state comes from the post's ifPraise flag, where "1" means the
                // current user has praised it. Before any detail arrives it shows as not praised.
                if ("1".equals(ToolsUtil.getNullString(detail.getIfPraise()))) {
                    changeStatus(true);
                } else {
                    changeStatus(false);
                }
            } else {
                changeStatus(false);
            }
            InitIconsView(actionViewHolder.icons_Layout, iconlist);
            return;
        } else {
            // Comment rows are offset by the two fixed rows, so position 2 shows objects.get(0).
            InitComments((ComViewHolder) holder, objects.get(position - 2));
        }
    }

    /**
     * Keeps the praise button's selected state and its tag in step; getStatus reads the tag, not
     * the selected state.
     */
    public void changeStatus(boolean focused) {
        if (focused) {
            actionViewHolder.praise.setSelected(true);
            actionViewHolder.praise.setTag("focused");
        } else {
            actionViewHolder.praise.setSelected(false);
            actionViewHolder.praise.setTag("unfocused");
        }
    }

    public boolean getStatus() {
        if (actionViewHolder.praise.getTag().equals("focused")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Toggles the comment input through the callback, using the comment button tag as the
     * open/closed flag. The callback must already be set through setAdapterCallBack. In both
     * branches the host activity gets the author of the comment being replied to, or null for a
     * reply to the post itself.
     */
    public void ChangeEdittextStatue(CommentInfo toSomeoneName) {
        if (actionViewHolder.comment.getTag().equals("closed")) {
            callback.open();
            actionViewHolder.comment.setTag("opened");
            ((CircleDetailActivity) mContext).setToSomeoneName(toSomeoneName != null ? toSomeoneName.getCommentUserInfo() : null);
        } else {
            callback.close();
            actionViewHolder.comment.setTag("closed");
            ((CircleDetailActivity) mContext).setToSomeoneName(toSomeoneName != null ? toSomeoneName.getCommentUserInfo() : null);
        }
    }

    /**
     * Request code passed to startActivityForResult when the login screen is opened.
     */
    private int GOTOLOGIN = 11;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.praise:
                // Praise and comment both need a logged-in user. Otherwise the login screen opens
                // and nothing else happens.
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                    return;
                }
                // The button is disabled right after the request starts and enabled again in
                // either callback, which blocks a second tap while a request is pending. On
                // success the local flag and count flip: ifPraise "1" with count 5 becomes "0"
                // with count 4, and the reverse adds one. The activity then reloads the praiser
                // list.
                presenter.Praise(detail, mContext, new ActionCallback() {
                    @Override
                    public void success() {
                        if ("1".equals(ToolsUtil.getNullString(detail.getIfPraise()))) {
                            detail.setIfPraise("0");
                            detail.setPraiseCount(detail.getPraiseCount() - 1);
                        } else {
                            detail.setIfPraise("1");
                            detail.setPraiseCount(detail.getPraiseCount() + 1);
                        }
                        ((CircleDetailActivity) mContext).SearchPraiseList();
                        actionViewHolder.praise.setEnabled(true);
                    }

                    @Override
                    public void fail() {
                        actionViewHolder.praise.setEnabled(true);
                    }
                });
                actionViewHolder.praise.setEnabled(false);
                break;
            case R.id.comment:
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                    return;
                }
                ChangeEdittextStatue(null);
                break;
            // Delete does not check login here, since the button is only visible to the post
            // author.
            case R.id.delete:
                showDialog("确定删除动态？");
                break;
            // InitIconsView makes the adapter the click listener of the praiser strip, so taps on
            // that strip arrive here and open the full praiser list for this post id.
            case R.id.icon_layout:
                Intent intent = new Intent(mContext, PraiseListActivity.class);
                intent.putExtra("id", detail.getId());
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showDialog(String text) {
        // The negative button runs the delete and the positive button only closes the dialog.
        // After a successful delete, a CircleFragment.UPDATEALL broadcast goes out so list screens
        // can refresh, and the hosting activity finishes.
        new AlertDialog.Builder(mContext)
                .setIcon(R.mipmap.icon)
                .setTitle(text)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.Delete(detail, mContext, new ActionCallback() {
                            @Override
                            public void success() {
                                Intent intent = new Intent(CircleFragment.UPDATEALL);
                                mContext.sendBroadcast(intent);
                                ((Activity) mContext).finish();
                            }

                            @Override
                            public void fail() {

                            }
                        });
                    }
                }).setPositiveButton("取消", null).create().show();
    }

    public void updateDetail(CircleListResult.ResultBean detail) {
        // Logs the incoming praise flag. A null detail is ignored, so the previous detail stays on
        // screen.
        Log.e("circleModel", "" + (detail != null ? detail.getIfPraise() : null));
        if (detail != null) {
            this.detail = detail;

            // Refreshes every row, because the header, the action bar state and the comment delete
            // buttons all depend on the detail.
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the avatar list and rebinds only row 1. That rebind also resets the comment button
     * tag to "closed".
     */
    public void updatePraiselist(ArrayList<String> iconlist) {
        this.iconlist = iconlist;
        notifyItemChanged(1);
    }

    /**
     * Redraws the avatars straight into the current action row without a rebind, so the comment
     * open/closed tag is kept. It needs row 1 to have been bound, and it ignores a null list.
     */
    public void updatePraise(ArrayList<String> iconlist) {
        if (iconlist != null) {
            this.iconlist = iconlist;
            InitIconsView(actionViewHolder.icons_Layout, iconlist);
        }

    }

    /**
     * Formats each comment's time before storing, then replaces the whole list and redraws all
     * rows. A null list is ignored.
     */
    public void updateComments(ArrayList<CommentInfo> objects) {
        if (objects != null) {
            changeTotime(objects);
            this.objects = objects;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a further page of comments, formatting times only for the new items.
     */
    public void AddComments(ArrayList<CommentInfo> objects) {
        if (objects != null) {
            changeTotime(objects);
            this.objects.addAll(objects);
            notifyDataSetChanged();
        }
    }

    /**
     * Changes each comment in place, turning its creation time in milliseconds into the display
     * string that the comment rows read through getTime.
     */
    public static void changeTotime(ArrayList<CommentInfo> objects) {
        for (int i = 0; i < objects.size(); i++) {
            objects.get(i).setTime(TimeUtil.mills2CusFormatTime(objects.get(i).getCreateDate()));
        }
    }

    public void InitIconsView(LinearLayout linearLayout, ArrayList<String> iconlist) {

        // Replacing a null or empty list here only swaps the local parameter; the iconlist field
        // is unchanged.
        if (iconlist == null || iconlist.size() == 0) {
            iconlist = new ArrayList<>();
        }
        // The layout is cleared before each redraw, so repeated binds do not pile up avatars.
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }
        int count;
        // At most six avatars are drawn, so a list of 10 addresses shows only the first 6.
        if (iconlist.size() > 6) {
            count = 6;
        } else {
            count = iconlist.size();
        }
        for (int i = 0; i < count; i++) {
            // Sizes scale with the screen factor; with a scale of 1.5 each avatar is (int)(88 *
            // 1.5) = 132 px square, with margins of 37 px on the left and top and 15 px on the
            // right and bottom.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int) (88 * ToolsUtil.screenParams.getScale())
                    , (int) (88 * ToolsUtil.screenParams.getScale()));
            layoutParams1.setMargins((int) (25 * ToolsUtil.screenParams.getScale()), (int) (25 * ToolsUtil.screenParams.getScale()), (int) (10 * ToolsUtil.screenParams.getScale()), (int) (10 * ToolsUtil.screenParams.getScale()));
            ImageView imageView = new ImageView(mContext);
            linearLayout.addView(imageView, layoutParams1);
            HttpUtil.Glide_loadRoundimage(iconlist.get(i), imageView, mContext, false);
        }
        // The count text and arrow appear only when there is at least one avatar and a detail. The
        // number shown is the post's praise count, not the number of avatars drawn.
        if (detail != null) {
            if (count != 0) {
                TextView textView = new TextView(mContext);
                textView.setText(detail.getPraiseCount() + "人赞过");
                textView.setTextColor(mContext.getResources().getColor(R.color.coachdancetextcolor));
                // Converts 45 px to dp and passes that number to setTextSize, which reads it as
                // sp.
                textView.setTextSize(DensityUtil.px2dip(mContext, 45));
                LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsText.setMargins((int) (10 * ToolsUtil.screenParams.getScale()), (int) (20 * ToolsUtil.screenParams.getScale()), (int) (10 * ToolsUtil.screenParams.getScale()), (int) (10 * ToolsUtil.screenParams.getScale()));
                linearLayout.addView(textView, layoutParamsText);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (45 * ToolsUtil.screenParams.getScale())
                        , (int) (45 * ToolsUtil.screenParams.getScale()));
                layoutParams.setMargins((int) (10 * ToolsUtil.screenParams.getScale()), (int) (20 * ToolsUtil.screenParams.getScale()), (int) (10 * ToolsUtil.screenParams.getScale()), (int) (10 * ToolsUtil.screenParams.getScale()));
                ImageView more = new ImageView(mContext);
                more.setImageResource(R.mipmap.icon_rightarr);
                linearLayout.addView(more, layoutParams);
                // Registers the adapter as the strip's click listener, which routes taps into
                // onClick.
                linearLayout.setOnClickListener(this);
            }
        }

    }


    /**
     * Fills the parts shared by all three header layouts. The detail and its user info must not be
     * null.
     */
    public void initViewHolder(BaseViewHolder baseViewHolder, CircleListResult.ResultBean detail) {

        baseViewHolder.Auth_mark.setVisibility((detail.getUserInfo().getIfAuthen() == 0) ? View.GONE : View.VISIBLE);
        // Each counter shows its label text when the count formats as "0", and the number itself
        // otherwise.
        if ("0".equals(ToolsUtil.get0String(detail.getCommentsCount() + ""))) {
            baseViewHolder.commentnum.setText("评论");
        } else {
            baseViewHolder.commentnum.setText(ToolsUtil.get0String(detail.getCommentsCount() + ""));
        }
        if ("0".equals(ToolsUtil.get0String(detail.getPraiseCount() + ""))) {
            baseViewHolder.praisenum.setText("赞");
        } else {
            baseViewHolder.praisenum.setText(ToolsUtil.get0String(detail.getPraiseCount() + ""));
        }
        if ("0".equals(ToolsUtil.get0String(detail.getShearCount() + ""))) {
            baseViewHolder.sharenum.setText("转发");
        } else {
            baseViewHolder.sharenum.setText(ToolsUtil.get0String(detail.getShearCount() + ""));
        }
        baseViewHolder.mark.setText(ToolsUtil.getNullString(detail.getUserInfo().getAuthenHoner() + ""));
        // Empty or null content hides the text view instead of leaving an empty gap.
        if (ToolsUtil.getNullString(detail.getContent()).equals("")) {
            baseViewHolder.text_context.setVisibility(View.GONE);
        } else {
            baseViewHolder.text_context.setText(ToolsUtil.getNullString(detail.getContent()));
            baseViewHolder.text_context.setVisibility(View.VISIBLE);
        }
        baseViewHolder.sendtime.setText(ToolsUtil.getNullString(detail.getTime()));
        baseViewHolder.username.setText(ToolsUtil.getNullString(detail.getUserInfo().getNickName()));
        HttpUtil.Glide_loadRoundimage(detail.getUserInfo().getIcon(), baseViewHolder.usericon, mContext, false);
        // The avatar click is handled by IconClickListener, which gets the post scope and the
        // author.
        baseViewHolder.usericon.setOnClickListener(new IconClickListener(detail.getTendencyScope(), detail.getUserInfo(), mContext));

    }

    public void InitComments(ComViewHolder comViewHolder, final CommentInfo commentModel) {

        // Fills one comment row. The commenter's user info must not be null.
        comViewHolder.username.setText(ToolsUtil.getNullString(commentModel.getCommentUserInfo().getNickName()));
        comViewHolder.sendtime.setText(ToolsUtil.getNullString(commentModel.getTime()));
        // A comment counts as a reply only if the reply target exists, has an id and has a
        // non-empty name. For any other comment the plain content is shown.
        if (commentModel.getReplyToUserInfo() == null || commentModel.getReplyToUserInfo().getId() == null
                || commentModel.getReplyToUserInfo().getName() == null || "".equals(commentModel.getReplyToUserInfo().getName())
                ) {
            String text = ToolsUtil.getNullString(commentModel.getContent());
            comViewHolder.text_comment.setText(text);
        } else {
            // The reply text is built from the target's nickname, for example nickname N with
            // content c gives "回复N:c". Only the leading prefix is then colored.
            String text = "回复" + commentModel.getReplyToUserInfo().getNickName() + ":" + ToolsUtil.getNullString(commentModel.getContent());
            initPartColor(text, comViewHolder.text_comment);
        }
        // Only the post author gets a click on the comment text, which opens the input box to
        // reply to that commenter.
        if (ToolsUtil.logininfo.isLogin() && ToolsUtil.logininfo != null
                && ToolsUtil.logininfo.getUserid() != null && detail != null && detail.getUserInfo() != null) {
            if (ToolsUtil.logininfo.getUserid().equals(detail.getUserInfo().getId())) {
                comViewHolder.text_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChangeEdittextStatue(commentModel);
                    }
                });

            }
        }
        HttpUtil.Glide_loadRoundimage(commentModel.getCommentUserInfo().getIcon(), comViewHolder.usericon, mContext, false);
        // The post author may delete any comment; the second branch lets the comment's own author
        // delete it. For anyone else the button is hidden, disabled and its listener cleared, so a
        // recycled row keeps no old handler.
        if (ToolsUtil.logininfo.isLogin() && ToolsUtil.logininfo != null
                && ToolsUtil.logininfo.getUserid() != null && detail != null && detail.getUserInfo().getId().equals(ToolsUtil.logininfo.getUserid())) {
            comViewHolder.delete_reply.setVisibility(View.VISIBLE);
            comViewHolder.delete_reply.setEnabled(true);
            comViewHolder.delete_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.DeleteReply(commentModel.getId(), mContext, new ActionCallback() {
                        @Override
                        public void success() {
                            // After the server confirms, the comment is removed from the local
                            // list. Passing that same list to updateComments formats the times
                            // again and redraws every row.
                            deleteDate(commentModel.getId(), objects);
                            updateComments(objects);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
            });
        } else if (ToolsUtil.logininfo.isLogin() && ToolsUtil.logininfo != null
                && ToolsUtil.logininfo.getUserid() != null && commentModel.getCommentUserInfo().getId().equals(ToolsUtil.logininfo.getUserid())) {
            comViewHolder.delete_reply.setVisibility(View.VISIBLE);
            comViewHolder.delete_reply.setEnabled(true);
            comViewHolder.delete_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.DeleteReply(commentModel.getId(), mContext, new ActionCallback() {
                        @Override
                        public void success() {
                            deleteDate(commentModel.getId(), objects);
                            updateComments(objects);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
            });
        } else {
            comViewHolder.delete_reply.setOnClickListener(null);
            comViewHolder.delete_reply.setVisibility(View.GONE);
            comViewHolder.delete_reply.setEnabled(false);
        }

    }

    /**
     * Scans the list and removes only the first comment whose id matches. A null or empty list, or
     * no match, leaves it unchanged.
     */
    public static void deleteDate(String id, ArrayList<CommentInfo> objects) {
        if (objects != null && objects.size() != 0) {
            for (int i = 0; i < objects.size(); i++) {
                if (objects.get(i).getId().equals(id)) {
                    objects.remove(i);
                    break;
                }
            }
        }

    }

    /**
     * Colors the first occurrence of the reply prefix red; for "回复N:c" the span covers indices 0
     * to 2. The text must contain the prefix.
     */
    public static void initPartColor(String str, TextView tvColor) {
        String target = str;
        int fstart = str.indexOf("回复");
        int fend = fstart + "回复".length();
        SpannableStringBuilder style = new SpannableStringBuilder(target);
        // highlight the reply prefix in red
        style.setSpan(new ForegroundColorSpan(0xffff0000), fstart, fend, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        tvColor.setText(style);
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
        }
        return 2;
    }
    @Override
    public int getItemCount() {
        // The header and action rows are always present, so the count is 2 even with no comments.
        if (objects == null || objects.size() <= 0)
            return 2;
        return objects.size() + 2;
    }


    /**
     * Must be called before the comment button is used, since ChangeEdittextStatue calls this
     * callback without a null check.
     */
    public void setAdapterCallBack(AdapterCallBack CallBack) {
        callback = CallBack;
    }

    /**
     * Implemented by the host so it can show or hide the comment input when the adapter toggles
     * it.
     */
    public interface AdapterCallBack {
        void close();

        void open();
    }

    /**
     * Expects the context to be an Activity so the login result can come back with code GOTOLOGIN.
     */
    private void gotoLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        ((Activity) mContext).startActivityForResult(intent, GOTOLOGIN);
    }


}
