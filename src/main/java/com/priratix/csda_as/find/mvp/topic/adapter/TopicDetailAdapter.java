/*
 * Feeds a RecyclerView for a topic's detail page: an optional header row from a TopicDetailBean,
 * then one row per circle post. Raw posts live in circleList, and rows are read from a flattened
 * items list of MultiTypeModel entries. refreshItems rebuilds items from topicDetail and
 * circleList, while append and remove edit both lists directly. Each post row picks one of three
 * layouts from the post's own type, and bindCommon then fills author, counters, text with a
 * clickable leading topic tag, time and praise state. A RxBus subscription for RefreshPraiseRx
 * opens in the constructor and stays open until unsubscribe is called.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscription;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.base.model.MultiTypeModel;
import com.priratix.csda_as.circle.adapter.TendencyAttachAdapter;
import com.priratix.csda_as.circle.listener.UserIconClickListener;
import com.priratix.csda_as.circle.helper.CircleHelper;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.circle.entity.RefreshPraiseRx;
import com.priratix.csda_as.circle.viewholder.AttachGridHolder;
import com.priratix.csda_as.circle.viewholder.BaseViewHolder;
import com.priratix.csda_as.circle.viewholder.ImageAttachHolder;
import com.priratix.csda_as.circle.viewholder.VideoHolder;
import com.priratix.csda_as.custom.WindowChooseDialog;
import com.priratix.csda_as.find.mvp.topic.entity.TopicDetailBean;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.priratix.csda_as.tools.tool.IntentKeys;
import com.priratix.csda_as.tools.tool.NumberFormatter;
import com.priratix.csda_as.tools.tool.TitleStyler;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.utils.decoration.GridSpacingDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    CircleHelper circleHelper = new CircleHelper();
    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    /**
     * Tags for items entries. 257 is also returned as the header's view type. 258 only marks post
     * entries, because getItemViewType swaps it for the post's own type, so 258 never reaches
     * onCreateViewHolder.
     */
    private final int viewTypeHeader = 257;
    private final int viewTypeItem = 258;
    Context context;
    /**
     * Rows indexed by adapter position: the header first if one is set, then the posts in
     * circleList order.
     */
    List<MultiTypeModel> items = new ArrayList<>();
    /**
     * Source list of posts, kept apart so refreshItems can rebuild items whenever the header
     * changes.
     */
    private List<CircleListBean.ResultBean> circleList = new ArrayList<>();
    /**
     * Held so that unsubscribe can end the RxBus subscription opened in the constructor.
     */
    private Subscription subscription;
    private TopicDetailBean topicDetail;
    WindowChooseDialog chooseDialog;
    String topicKey,topicName;

    /**
     * Subscribing here means each adapter listens for praise refresh events from creation on. The
     * owner must call unsubscribe to end it.
     */
    public TopicDetailAdapter(Context context) {
        this.context = context;
        subscribeRxBus();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // viewType is either a post type returned by getItemViewType (0 attachment grid, 1 video
        // thumbnail, 2 single image) or the header tag 257.
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.circle_item3, parent, false);
                holder = new ImageAttachHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.circle_item2, parent, false);
                holder = new VideoHolder(view);
                break;
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.circle_item1, parent, false);
                holder = new AttachGridHolder(view);
                break;
            case viewTypeHeader:
                view = LayoutInflater.from(context).inflate(R.layout.header_topic_detail, parent, false);
                holder = new TopicDetailHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicDetailHolder) {
            TopicDetailHolder holder1 = (TopicDetailHolder) holder;
            // Header entries carry a TopicDetailBean. A null bean leaves the holder's views as
            // they were.
            TopicDetailBean dataSource = (TopicDetailBean) items.get(position).getDataSource();
            if (dataSource != null) {
                ImageLoader.getInstance().loadImage(context, ToolsUtil.getNullString(dataSource.getThumbnail()), holder1.mTopicCover);
                holder1.mTopicIntro.setText(ToolsUtil.getNullString(dataSource.getTopicDesc()));
                holder1.mTopicJoinCount.setText(NumberFormatter.format(dataSource.getShowUserCount()) + "人参与");
                TitleStyler.setTextIcon(context, holder1.mTopicJoinCount, R.mipmap.icon_topic_join, 40, 40, 10, 2);
                holder1.mTopicTime.setText(ToolsUtil.getNullString(dataSource.getBeginDate()));
            }

        } else {

            // Every non-header entry carries a post. The click listener is replaced on each bind,
            // so a recycled row always points at its current post.
            final CircleListBean.ResultBean dataSource = (CircleListBean.ResultBean) items.get(position).getDataSource();
            ((BaseViewHolder) holder).itemView.setOnClickListener(new ResultItemClickListener(this, dataSource));
            if (!(holder instanceof AttachGridHolder)) {
                if (holder instanceof VideoHolder) {
                    VideoHolder holder2 = (VideoHolder) holder;
                    // Only the first video's thumbnail is shown, so a video post needs at least
                    // one entry in getVedioInfos.
                    String thumbnail1 = dataSource.getVedioInfos().get(0).getThumbnail1();
                    ApiUrls.loadImage(thumbnail1, holder2.thumbnail, context, false);
                } else {
                    ImageAttachHolder imageAttachHolder = (ImageAttachHolder) holder;
                    // A post with no attachments hides the image. The other branch sets VISIBLE
                    // again because the holder may be reused from a row that hid it.
                    if (dataSource.getTendencyAttachs() == null || dataSource.getTendencyAttachs().size() == 0) {
                        imageAttachHolder.image.setVisibility(View.GONE);
                    } else {
                        imageAttachHolder.image.setVisibility(View.VISIBLE);
                        ApiUrls.loadImage((dataSource.getTendencyAttachs()).get(0).getAttachAddress(), imageAttachHolder.image, context, false);
                    }

                }
            } else {
                AttachGridHolder holder2 = (AttachGridHolder) holder;
                // A null layout manager marks a holder's first bind. The grid, its spacing
                // decoration and the nested adapter are created once; later binds only swap data,
                // because adding the decoration on each bind would stack the spacing.
                if (holder2.recyclerView.getLayoutManager() == null) {
                    holder2.layoutManager = new GridLayoutManager(context, 3);
                    holder2.decoration = new GridSpacingDecoration(3);
                    holder2.adapter = new TendencyAttachAdapter(context, dataSource.getTendencyAttachs());
                    holder2.recyclerView.setLayoutManager(holder2.layoutManager);
                    holder2.recyclerView.addItemDecoration(holder2.decoration);
                    holder2.recyclerView.setAdapter(holder2.adapter);
                } else {
                    holder2.adapter.setData(dataSource.getTendencyAttachs());
                }
            }
            bindCommon((BaseViewHolder) holder, dataSource, position);
        }

    }

    /**
     * Fills the views that every post layout shares. position and the holder go to
     * PraiseClickListener so that a praise tap can refer back to this row.
     */
    public void bindCommon(BaseViewHolder holder1, CircleListBean.ResultBean resultBean, int position) {
        // Without userInfo, the author views keep whatever the recycled holder last showed.
        if (resultBean.getUserInfo() != null) {
            int ifAuthen = resultBean.getUserInfo().getIfAuthen();
            holder1.Auth_mark.setVisibility(ifAuthen == 0 ? View.GONE : View.VISIBLE);
            holder1.mark.setText(ToolsUtil.getNullString(resultBean.getUserInfo().getAuthenHoner()));
            holder1.usericon.setOnClickListener(new UserIconClickListener(resultBean.getTendencyScope(), resultBean.getUserInfo(), context));
            holder1.username.setText(ToolsUtil.getNullString(resultBean.getUserInfo().getNickName()));
            ApiUrls.loadAvatar(resultBean.getUserInfo().getIcon(), holder1.usericon, context, false);
        }

        holder1.mItemMenuFl.setVisibility(View.VISIBLE);
        holder1.mItemMenuFl.setOnClickListener(new MenuClickListener(this, resultBean));

        // Each counter shows a word label instead of a number when the count, as a string passed
        // through ToolsUtil.get0String, equals "0". Otherwise NumberFormatter formats the count.
        if ("0".equals(ToolsUtil.get0String(resultBean.getCommentsCount() + ""))) {
            holder1.commentnum.setText("评论");
        } else {
            holder1.commentnum.setText(NumberFormatter.format(resultBean.getCommentsCount()));
        }

        if ("0".equals(ToolsUtil.get0String(resultBean.getPraiseCount() + ""))) {
            holder1.praisenum.setText("赞");
        } else {
            holder1.praisenum.setText(NumberFormatter.format(resultBean.getPraiseCount()));
        }

        if ("0".equals(ToolsUtil.get0String(resultBean.getShearCount() + ""))) {
            holder1.sharenum.setText("转发");
        } else {
            holder1.sharenum.setText(NumberFormatter.format(resultBean.getShearCount()));
        }
        // Missing or empty content hides the text view. The else branch makes it visible again for
        // reused holders.
        if (ToolsUtil.getNullString(resultBean.getContent()).equals("")) {
            holder1.text_context.setVisibility(View.GONE);
        } else {
            // The tag is made clickable only when the post has a topic id and its content starts
            // with "#". LinkMovementMethod is needed for the ClickableSpan to receive touches.
            if (!"".equals(ToolsUtil.getNullString(resultBean.getTopicId())) && ToolsUtil.getNullString(resultBean.getContent()).startsWith("#")) {
                String content = resultBean.getContent();
                holder1.text_context.setMovementMethod(LinkMovementMethod.getInstance());
                holder1.text_context.setText(buildTopicSpan(content, resultBean.getTopicId()));
            } else {
                holder1.text_context.setText(ToolsUtil.getNullString(resultBean.getContent()));
            }
            holder1.text_context.setVisibility(View.VISIBLE);
        }
        // The creation time is shown to the second, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder1.sendtime.setText(sdf.format(resultBean.getCreateDate()));

        // Only the string "1" counts as praised. Any other value, null included, unselects the
        // icon, which also resets a recycled holder.
        if ("1".equals(resultBean.getIfPraise())) {
            holder1.mIsPraiseIv.setSelected(true);
        } else {
            holder1.mIsPraiseIv.setSelected(false);
        }
        holder1.mPraisell.setOnClickListener(new PraiseClickListener(this, resultBean, holder1, position));

    }

    /**
     * Colours and makes clickable the text from the first "#" through the next "#" at or after
     * index 1. For "#tea# good", i is 0 and j is 4, so the span covers 0 to 5, which is "#tea#".
     */
    private SpannableString buildTopicSpan(String content, String topicId) {
        int i = content.indexOf("#", 0);
        int j = content.indexOf("#", 1);

        TopicSpanClickListener listener = new TopicSpanClickListener(this, topicId, content, i, j);
        SpannableString spanText = new SpannableString(content);
        spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.credits_color)), i, j + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //这里只允许部分负责设置 点击事件 ， 否者整个字符串都将被点击
        spanText.setSpan(new ClickSpan(listener), i, j + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanText;
    }

    /**
     * The error handler is passed together with the subscriber; with no onError, RxJava 1 would
     * throw OnErrorNotImplementedException when the stream fails.
     */
    private void subscribeRxBus() {
        final RefreshPraiseSubscriber praiseSubscriber = new RefreshPraiseSubscriber(this);

        subscription = RxBus.getInstance().toObservable(RefreshPraiseRx.class)
                .subscribe(praiseSubscriber, new RefreshPraiseErrorHandler(this));
    }


    /**
     * Header and list setters can be called in either order, since each rebuilds items from both
     * fields.
     */
    public void setTopicDetail(TopicDetailBean topicDetail) {
        this.topicDetail = topicDetail;
        refreshItems();
    }

    /**
     * Copies the elements, so later edits to the caller's list don't reach the adapter. data must
     * not be null.
     */
    public void setCircleList(List<CircleListBean.ResultBean> data) {
        circleList.clear();
        circleList.addAll(data);
        refreshItems();
    }

    /**
     * Adds the posts to both lists without a rebuild, which keeps the header at the top.
     * notifyDataSetChanged still redraws every row.
     */
    public void appendCircleList(List<CircleListBean.ResultBean> beans) {
        circleList.addAll(beans);

        for (CircleListBean.ResultBean resultBean : beans) {
            items.add(new MultiTypeModel(viewTypeItem, resultBean));
        }

        notifyDataSetChanged();

    }

    private void refreshItems() {
        items.clear();
        if (topicDetail != null) {
            items.add(new MultiTypeModel(viewTypeHeader, topicDetail));
        }
        for (CircleListBean.ResultBean resultBean : circleList) {
            items.add(new MultiTypeModel(viewTypeItem, resultBean));
        }

        notifyDataSetChanged();
    }

    /**
     * Removes the first post whose id matches, from both lists, then stops. id must not be null,
     * since equals is called on it. When nothing matches, nothing changes and no notification is
     * sent.
     */
    public void removeCircleById(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (viewTypeItem == items.get(i).getType()) {
                if (id.equals(((CircleListBean.ResultBean) items.get(i).getDataSource()).getId())) {
                    // items.remove(i) returns the removed entry, and its post is then removed from
                    // circleList by equals.
                    circleList.remove(items.remove(i).getDataSource());
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Posts report their own type (0, 1 or 2), while the header returns its tag 257 unchanged.
        if (viewTypeItem == items.get(position).getType()) {//列表
            CircleListBean.ResultBean resultBean = (CircleListBean.ResultBean) items.get(position).getDataSource();
            return resultBean.getType();
        } else {
            return items.get(position).getType();//头部
        }
    }

    /**
     * context must be an Activity: the login screen is started for a result under
     * IntentKeys.REQUEST_LOGIN, and that Activity receives the result.
     */
    final void startLogin() {
        Intent   loginIntent = new Intent(context, LoginActivity.class);
        ((Activity) context).startActivityForResult(loginIntent, IntentKeys.REQUEST_LOGIN);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on the row so it does not carry over once the view is
        // detached and reused.
        holder.itemView.clearAnimation();
    }

    /**
     * Once the subscription is unsubscribed, further calls do nothing.
     */
    public void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Header row views, filled by TopicDetailAdapter$TopicDetailHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    public class TopicDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_cover_iv)
        ImageView mTopicCover;
        @BindView(R.id.topic_join_count)
        TextView mTopicJoinCount;
        @BindView(R.id.topic_intro_tv)
        TextView mTopicIntro;
        @BindView(R.id.topic_time_tv)
        TextView mTopicTime;

        public TopicDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lets a View.OnClickListener serve as a ClickableSpan: clicks on the span go to the wrapped
     * listener.
     */
    private class ClickSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }

        // left empty so the span gets no underline or link color
        @Override
        public void updateDrawState(TextPaint paint) {}
    }

}
