/*
 * Loads the news screen for a given id, then fetches the URL its WebView was given over HTTP. It
 * checks the content type and body for a known item and for an unknown one.
 */
package com.priratix.csda_as.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** A news banner's page is the stored news item, served as HTML. */
@RunWith(RobolectricTestRunner.class)
public class NewsPageTest extends OldServerTest {

    private String page(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LunboNewsActivity.class).putExtra("title", "新闻").putExtra("id", id);
        LunboNewsActivity news = Robolectric.buildActivity(LunboNewsActivity.class, intent).setup().get();
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf((WebView) news.findViewById(R.id.myWebView)).getLastLoadedUrl()).openConnection();
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token. The content type comes first, then a newline.
        return c.getContentType() + "\n" + new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void theNewsPageShowsTheStoredItem() throws Exception {
        String html = page("n2");
        assertTrue(html, html.startsWith("text/html") && html.contains("少儿街舞等级考试说明") && html.contains("北京街舞协会"));
        // getInputStream throws for an error status, so the unknown id n9 must still be answered
        // with a success page that says 文章不存在.
        assertTrue(page("n9").contains("文章不存在"));
    }
}
