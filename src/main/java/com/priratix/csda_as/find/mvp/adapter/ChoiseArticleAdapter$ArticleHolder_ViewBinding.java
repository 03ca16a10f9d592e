/*
 * Connects an ArticleHolder's view fields to the views of its row and later releases them. The
 * constructor looks up each view by id in the given source view and assigns it to the matching
 * field of the target. unbind sets those same six fields to null and then drops the target, so a
 * holder's views can be released only once.
 */
package com.priratix.csda_as.find.mvp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class ChoiseArticleAdapter$ArticleHolder_ViewBinding<T extends ChoiseArticleAdapter.ArticleHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChoiseArticleAdapter$ArticleHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source view
    // or belongs to a view of another type, so the row layout must contain all six ids.
    target.mArticleName = Utils.findRequiredViewAsType(source, R.id.article_name, "field 'mArticleName'", TextView.class);
    target.mArticleIntro = Utils.findRequiredViewAsType(source, R.id.article_intro, "field 'mArticleIntro'", TextView.class);
    target.mArticleCover = Utils.findRequiredViewAsType(source, R.id.article_cover, "field 'mArticleCover'", ImageView.class);
    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'mViewCount'", TextView.class);
    target.mViewTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'mViewTime'", TextView.class);
    target.mRecommendReasonTv = Utils.findRequiredViewAsType(source, R.id.recommend_reason_tv, "field 'mRecommendReasonTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is copied to a local before it is cleared, so a second unbind finds null here and
    // throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mArticleName = null;
    target.mArticleIntro = null;
    target.mArticleCover = null;
    target.mViewCount = null;
    target.mViewTime = null;
    target.mRecommendReasonTv = null;

    this.target = null;
  }
}
