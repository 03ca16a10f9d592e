/*
 * Shows collected topics as rows and handles opening and removing them. Data arrives through
 * setTopics, which replaces the list, or appendTopics, which adds a page at the end;
 * onBindViewHolder fills each TopicHolder and attaches a click that opens the topic detail and a
 * long click that asks for confirmation in a dialog. Confirming goes through deleteAt and
 * requestDelete to the repository, and only its success callback removes the row. The dialog field
 * is shared between the long-click handler and the delete callbacks, which dismiss it.
 */
package com.priratix.csda_as.collection.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.SimpleCallback;
import com.priratix.csda_as.collection.model.CollectionRepository;
import com.priratix.csda_as.find.mvp.topic.mvp.view.TopicDetailActivity;
import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.priratix.csda_as.tools.tool.NumberFormatter;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Backing list for all rows; positions passed to deleteAt index into it.
     */
    List<TopicBean> topics = new ArrayList<>();
    Context context;
    /**
     * Holds the most recently opened confirmation dialog so the delete callbacks can close it.
     */
    Dialog dialog;
    private CollectionRepository repository;

    public CollectionAdapter(Context context, CollectionRepository repository){
        this.context = context;
        this.repository = repository;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_all_topic, parent, false);
        return new TopicHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof TopicHolder){
            final TopicBean topicBean = topics.get(position);
            if(topicBean != null){
                TopicHolder topicHolder = (TopicHolder) holder;
                ImageLoader.getInstance().displayImage(context, topicBean.getThumbnail(), topicHolder.mTopicCover);
                topicHolder.mTopicKey.setText("#" + ToolsUtil.getNullString(topicBean.getTopicTitle()) + "#");
                // Prefixing "0" keeps the text parseable when the count string is empty, e.g. ""
                // becomes "0" and parses as 0, while "125" becomes "0125" and parses as 125.
                topicHolder.mTopicNumber.setText(NumberFormatter.format(Integer.valueOf("0"+ToolsUtil.getNullString(topicBean.getShowUserCount())).intValue()) + "人参与");
                topicHolder.mTopicIntro.setText(ToolsUtil.getNullString(topicBean.getTopicDesc()));
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                // getCreateDate is taken as milliseconds since the epoch and shown as year, month
                // and day joined by dots.
                topicHolder.mTopicTime.setText(format.format(new Date(topicBean.getCreateDate())));
                topicHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopicDetailActivity.establish(context, topicBean, "");
                    }
                });
                topicHolder.mItemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A new dialog is built on each long press and stored in the shared field,
                        // so later callbacks dismiss whichever dialog was opened last.
                        dialog = new Dialog(context,
                                R.style.dialog_select_pic);
                        View view = LayoutInflater
                                .from(context)
                                .inflate(R.layout.yes_or_no_dialog,
                                        null);
                        TextView dialogMsg = (TextView) view
                                .findViewById(R.id.dialog_message_tv);
                        dialogMsg.setText("您确定要删除该话题吗？");
                        view.findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The yes button leaves the dialog open; requestDelete's callbacks
                                // close it once the repository answers.
                                deleteAt(position);
                            }
                        });
                        view.findViewById(R.id.no_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.setContentView(view);
                        dialog.show();
                        // Returning true consumes the long press, so the plain click listener does
                        // not also fire.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * A null entry has nothing to delete, so the dialog is simply closed.
     */
    public void deleteAt(int position) {
        TopicBean topicBean = topics.get(position);
        if(topicBean != null)
            requestDelete(topicBean.getId(), position);
        else
            dialog.dismiss();
    }

    private void requestDelete(String id, final int pos) {
        repository.deleteCollection(context, id, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String payload) {
                ToolsUtil.showToast(context, "删除收藏成功");
                // The row is removed only after the repository reports success; e.g. deleting
                // position 2 of 5 leaves 4 rows and redraws them all.
                topics.remove(pos);
                notifyDataSetChanged();
                if(dialog != null){
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToolsUtil.showToast(context, e.getMessage());
                if(dialog != null){
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    public void setTopics(List<TopicBean> data) {
        // Clearing and copying keeps the same list object the adapter reads from.
        topics.clear();
        topics.addAll(data);
        notifyDataSetChanged();
    }

    public void appendTopics(List<TopicBean> data){
        int start = topics.size();
        topics.addAll(data);
        // Only the new range is announced: appending 20 topics to 40 inserts positions 40 to 59.
        notifyItemRangeInserted(start, data.size());
    }

    public class TopicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_cover_iv)
        ImageView mTopicCover;

        @BindView(R.id.topic_key)
        TextView mTopicKey;

        @BindView(R.id.join_topic_count)
        TextView mTopicNumber;

        @BindView(R.id.topic_intro)
        TextView mTopicIntro;

        @BindView(R.id.topic_time)
        TextView mTopicTime;

        @BindView(R.id.item_view)
        View mItemView;

        @BindView(R.id.delete_ac_iv)
        public ImageView mDeleteIv;

        /**
         * All seven fields are bound from itemView at construction, so they are set before
         * onBindViewHolder uses them.
         */
        public TopicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
