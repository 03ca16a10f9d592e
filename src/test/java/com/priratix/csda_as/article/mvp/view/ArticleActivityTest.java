/*
 * Tests the article list and an article page against the server that OldServerTest provides,
 * polling with its waitFor. The row helper binds rows through the adapter, so counts can be read
 * without laying out the list. The first test opens an article, checks the WebView URL, and waits
 * for the list's view count to rise by one. The second test scrolls the list to its end and waits
 * until the next page is loaded. It then checks the search button.
 */
package com.priratix.csda_as.article.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.home.yorghome.activity.SearchResourceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The article list (opened from the curated page's 文章 entries) and an article's page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest extends OldServerTest {

    /**
     * Creates and binds a fresh holder for position, so each call shows the adapter's current
     * data; reading a row again after the article opens therefore sees the updated count.
     */
    private static View row(ArticleActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.article_list_rv);
        RecyclerView.ViewHolder holder = list.adapter.createViewHolder(rows, list.adapter.getItemViewType(position));
        list.adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void readingAnArticleCountsItInTheListAndBackClosesThePage() throws Exception {
        ArticleActivity list = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("全国街舞大赛报名开启", ((TextView) first.findViewById(R.id.article_name)).getText().toString());
        // The view count starts at 120; after the article is opened it must read 121 in a freshly
        // bound row.
        assertEquals("120人浏览", ((TextView) first.findViewById(R.id.view_count)).getText().toString());

        first.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        ArticleInnerActivity article = Robolectric.buildActivity(ArticleInnerActivity.class, open).setup().get();
        // The page URL is built from the server URL, the news path and the article's id, n1.
        assertEquals(server.url() + "/csda-web/base/news/mobile/con.spv?id=n1",
                shadowOf((WebView) article.findViewById(R.id.myWebView)).getLastLoadedUrl());
        waitFor(() -> "121人浏览".equals(((TextView) row(list, 0).findViewById(R.id.view_count)).getText().toString()));
        article.findViewById(R.id.back).performClick();
        assertTrue(article.isFinishing());
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPageAndSearchOpensTheSearchScreen() throws Exception {
        ArticleActivity list = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 2);
        RecyclerView rows = list.findViewById(R.id.article_list_rv);
        // The list is given a size, 1080 by 200, and laid out, so it has a window to scroll.
        // Scrolling 5000 then reaches the end and should load page 2.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 200);
        rows.scrollBy(0, 5000);
        waitFor(() -> list.page == 2 && !list.refreshing);
        // After page 2 has loaded, the list still holds two rows.
        assertEquals(2, list.adapter.getItemCount());

        list.findViewById(R.id.search_action).performClick();
        assertEquals(SearchResourceActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
