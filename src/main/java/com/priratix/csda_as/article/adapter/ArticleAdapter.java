/*
 * Supplies a RecyclerView with article rows taken from an in-memory list of
 * ArticleBean.ResultBean. setItems replaces the list and appendItems extends it; both ignore null
 * or empty input and redraw the whole list. onBindViewHolder fills each row from the bean at its
 * position. incrementViewCount raises the view count of entries with a given id and redraws only
 * those rows.
 */
package com.priratix.csda_as.article.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.article.entity.ArticleBean;
import com.priratix.csda_as.article.mvp.presenter.ArticlePresenter;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.priratix.csda_as.tools.tool.NumberFormatter;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate rows and as the context for ImageLoader.
     */
    Context context;


    /**
     * Backing list; it is replaced in place by setItems and never reassigned, so holders and
     * getItemCount read the same list.
     */
    private List<ArticleBean.ResultBean> items = new ArrayList<>();

    public ArticleAdapter(Context context, ArticlePresenter presenter) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
        return new
                ArticleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ArticleHolder rows are filled; a holder of any other type is left as it is.
        if (holder instanceof ArticleHolder) {
            ArticleHolder articleHolder = (ArticleHolder) holder;
            ArticleBean.ResultBean bean = items.get(position);
            articleHolder.mArticleName.setText(ToolsUtil.getNullString(bean.getTitle()));
            articleHolder.mArticleIntro.setText(ToolsUtil.getNullString(bean.getOrganizationName()));
            ImageLoader.getInstance().display(context, ToolsUtil.getNullString(bean.getThumbnail()), articleHolder.mArticleCover);
            // The formatted count gets the suffix "人浏览" appended.
            articleHolder.mViewCount.setText(NumberFormatter.format(bean.getViewCount()) + "人浏览");
            String newTime = ToolsUtil.getNullString(bean.getNewTime());
            // Keeps the first 10 characters of the time string; a 19-character value is cut to 10,
            // and anything shorter, including the empty string, is shown whole.
            articleHolder.mViewTime.setText(newTime.length() >= 10 ? newTime.substring(0, 10) : newTime);
            articleHolder.itemView.setOnClickListener(new ItemClickListener(this, bean));
            articleHolder.mElseMsgFl.setVisibility(View.VISIBLE);
        }
    }

    //增加阅读量
    public void incrementViewCount(String articleId) {
        // Scans every entry, so when several entries share the id each is incremented and redrawn;
        // null beans are skipped, and articleId must not be null.
        for (int i = 0; i < items.size(); i++) {
            ArticleBean.ResultBean bean = items.get(i);
            if (bean != null && articleId.equals(bean.getId())) {
                bean.setViewCount(bean.getViewCount() + 1);
                notifyItemChanged(i);
            }
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<ArticleBean.ResultBean> items) {
        // Null or empty input keeps the current rows instead of blanking the list.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void appendItems(List<ArticleBean.ResultBean> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through
     * ArticleAdapter$ArticleHolder_ViewBinding.
     */
    class ArticleHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.else_msg_fl)
        FrameLayout mElseMsgFl;

        public ArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
