/*
 * Shows the article section of a list whose rows are driven by ChoiceAdapter. The constructor
 * binds the views and builds one nested vertical list with its own ChoiseArticleAdapter, and each
 * bindData call fills that list from the parent adapter's articleList. Tapping the load-more area
 * opens ArticleActivity with no extras. The nested adapter lives as long as the holder, so a
 * recycled holder reuses it on rebind instead of creating a new one.
 */
package com.priratix.csda_as.find.mvp.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.csda_as.R;
import com.priratix.csda_as.article.mvp.view.ArticleActivity;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.find.mvp.adapter.ChoiceAdapter;
import com.priratix.csda_as.find.mvp.adapter.ChoiseArticleAdapter;
import com.priratix.csda_as.find.mvp.item.ChoiceArticleModel;
import com.priratix.csda_as.find.mvp.entity.ChoiceResultModel;
import com.priratix.csda_as.tools.tool.ActivityNavigator;
import com.priratix.csda_as.tools.tool.TitleStyler;

import java.util.List;

public class ChoiceArticleHolder extends BaseViewHolder2<ChoiceArticleModel,ChoiceAdapter> {

    @BindView(R.id.choice_article_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.load_more)
    FrameLayout mLoadMore;

    private Context context;
    private ChoiseArticleAdapter articleAdapter;

    public ChoiceArticleHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        // initView must run after ButterKnife.bind, because it uses mTitle and mRecyclerView,
        // which stay null until binding.
        initView();
    }

    private void initView() {
        TitleStyler.setDrawable(context,mTitle, R.mipmap.ic_title_tag,32,44,20,2);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        articleAdapter = new ChoiseArticleAdapter(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(articleAdapter);
    }

    @Override
    public void bindData(ChoiceArticleModel item, int pos, ChoiceAdapter parentAdapter) {
        // The rows come from the parent adapter's shared articleList, not from the item argument.
        // When that list is null or empty, the nested adapter keeps whatever rows it showed
        // before.
        List<ChoiceResultModel> results = parentAdapter.articleList;
        if (results != null && results.size() > 0) articleAdapter.setItems(results);
    }


    @OnClick(R.id.load_more)
    public void onClick(){
        ActivityNavigator.startActivity(context, ArticleActivity.class,null);
    }
}
