/*
 * Shows a list of recommendation results as article rows in a RecyclerView. setItems swaps in a
 * new list and asks the view to redraw. The RecyclerView then calls getItemCount,
 * onCreateViewHolder to inflate a row, and onBindViewHolder to fill that row from the result's
 * news record. Each row's views are reached through ArticleHolder, whose fields are filled by
 * ButterKnife when the holder is built.
 */
package com.priratix.csda_as.find.mvp.adapter;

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
import com.priratix.csda_as.find.mvp.entity.ChoiceArticleBean;
import com.priratix.csda_as.find.mvp.entity.ChoiceResultModel;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiseArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Starts empty, so the adapter reports zero rows before setItems is first called.
     */
    private List<ChoiceResultModel> items = new ArrayList<>();
    /**
     * Used both to inflate rows and to load cover images into them.
     */
    Context context;
    public ChoiseArticleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_article,parent,false);
        return new ChoiseArticleAdapter.ArticleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds ArticleHolder, so this check passes for every holder
        // made by this adapter.
        if (holder instanceof ArticleHolder) {
            ArticleHolder h = (ArticleHolder) holder;
            ChoiceResultModel choiceResultModel = items.get(position);
            // When the result has no news record the row is cleared, so it shows nothing from an
            // earlier item.
            ChoiceArticleBean choiceArticleBean = choiceResultModel.getNewsVo();
            if (choiceArticleBean != null) {
                h.mArticleName.setText(ToolsUtil.getNullString(choiceArticleBean.getTitle()));
                h.mArticleIntro.setText(ToolsUtil.getNullString(choiceArticleBean.getOrganizationName()));
                h.mRecommendReasonTv.setText(ToolsUtil.getNullString(choiceResultModel.getRecommendReason()));
                h.mRecommendReasonTv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(context, ToolsUtil.getNullString(choiceArticleBean.getThumbnail()), h.mArticleCover);
                // A new listener is set on every bind, so a recycled row acts on the article it
                // now shows, not the one it showed before.
                h.itemView.setOnClickListener(new ArticleClickListener(this, choiceArticleBean));
            } else {
                h.mArticleName.setText("");
                h.mArticleIntro.setText("");
                h.mRecommendReasonTv.setText("");
                h.mArticleCover.setImageDrawable(null);
                h.itemView.setOnClickListener(null);
            }


        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, for example after setItems(null).
        return items == null ? 0:items.size();
    }
    /**
     * Keeps the caller's list by reference, so later changes to that list reach the screen only
     * when the adapter is notified again.
     */
    public void setItems(List<ChoiceResultModel> items){
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields by their ids when the holder is built, so they are ready
     * before the first onBindViewHolder.
     */
    class ArticleHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.article_name)
        TextView mArticleName;
        @BindView(R.id.article_intro)
        TextView mArticleIntro;
        @BindView(R.id.article_cover)
        ImageView mArticleCover;
        @BindView(R.id.view_count)
        TextView mViewCount;
        @BindView(R.id.publish_time)
        TextView mViewTime;
        @BindView(R.id.recommend_reason_tv)
        TextView mRecommendReasonTv;
        public ArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
