/*
 * Binds the six views of an article row to the fields of an ArticleHolder by resource id, and
 * clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails
 * at bind time when a view is missing or has the wrong type. unbind may run only once: it nulls
 * target, so a second call finds null and throws.
 */
package com.priratix.csda_as.article.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class ArticleAdapter$ArticleHolder_ViewBinding<T extends ArticleAdapter.ArticleHolder> implements Unbinder
{
	protected T target;

	@UiThread
	public ArticleAdapter$ArticleHolder_ViewBinding(T target, View source)
	{
		this.target = target;

		// The quoted string names the field and is used only in the error raised when the view is
		// missing or of the wrong type.
		target.mArticleName = Utils.findRequiredViewAsType(source, R.id.article_name, "field 'mArticleName'", TextView.class);
		target.mArticleIntro = Utils.findRequiredViewAsType(source, R.id.article_intro, "field 'mArticleIntro'", TextView.class);
		target.mArticleCover = Utils.findRequiredViewAsType(source, R.id.article_cover, "field 'mArticleCover'", ImageView.class);
		target.mViewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'mViewCount'", TextView.class);
		target.mViewTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'mViewTime'", TextView.class);
		target.mElseMsgFl = Utils.findRequiredViewAsType(source, R.id.else_msg_fl, "field 'mElseMsgFl'", FrameLayout.class);
	}


	@Override
	public void unbind()
	{
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		

		target.mArticleName = null;
		target.mArticleIntro = null;
		target.mArticleCover = null;
		target.mViewCount = null;
		target.mViewTime = null;
		target.mElseMsgFl = null;


		// Clearing target marks the bindings as released, which makes a repeated unbind throw at
		// the null check above.
		this.target = null;
	}
}
